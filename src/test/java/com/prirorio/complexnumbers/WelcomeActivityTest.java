/*
 * Robolectric tests of the welcome screen's two reading buttons. Each test stores a user name and
 * a saved page number in the preference files the screen reads, then builds WelcomeActivity. It
 * clicks a button and follows the intent that click started into ReadActivity. The test then asks
 * the reader's WebView which raw resource it loaded last.
 */
package com.prirorio.complexnumbers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void animationsOff() {
        // As a device's developer option does: each animation ends at once. The reader's "get
        // coins" buttons otherwise pulse for days, and the looper never goes idle.
        ValueAnimator.setDurationScale(0);
    }

    private WelcomeActivity welcomeWithSavedPage(String page) {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so both values are stored before the activity is built and
        // reads them.
        app.getSharedPreferences("fusername", Context.MODE_PRIVATE).edit().putString("user", "Ada").commit();
        app.getSharedPreferences("fprogress", Context.MODE_PRIVATE).edit().putString("progress", page).commit();
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    private String pageShownAfterClicking(WelcomeActivity welcome, int button) {
        welcome.findViewById(button).performClick();
        // Pops the intent the click started; it is null if the click started nothing.
        Intent read = shadowOf(welcome).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, read).setup().get();
        // The shadow records the URL passed to the WebView's last load.
        return shadowOf((WebView) reader.findViewById(R.id.webview1)).getLastLoadedUrl();
    }

    @Test
    public void showsTheSavedNameAndContinueReopensTheSavedPage() {
        WelcomeActivity welcome = welcomeWithSavedPage("9");

        assertEquals("Ada", ((TextView) welcome.findViewById(R.id.username_key)).getText().toString());
        // With "9" stored, the reader loads resource img9, the saved number appended to img.
        assertEquals("file:///android_res/raw/img9", pageShownAfterClicking(welcome, R.id.continue_btn));
    }

    @Test
    public void restartOpensTheReaderAtPageOne() {
        WelcomeActivity welcome = welcomeWithSavedPage("9");

        // The stored page 9 is ignored here: the reader starts at img1.
        assertEquals("file:///android_res/raw/img1", pageShownAfterClicking(welcome, R.id.restart_btn));
    }
}
