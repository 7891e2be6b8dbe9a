/*
 * Covers LoginActivity: an empty name only warns, a name is saved to fusername before
 * WelcomeActivity opens, the remember-me checkbox skips login on later starts only while checked,
 * and back must be pressed twice to exit. Activities built in one test share the same preference
 * files, which the remember-me test relies on.
 */
package com.prirorio.complexnumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity start() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Opens the same named preference files that the activity writes, through the test
     * application.
     */
    private SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void emptyNameOnlyWarnsAndANameIsSavedBeforeWelcomeOpens() {
        LoginActivity login = start();

        // With the field still empty: a toast only, no user key saved, nothing started and the
        // screen stays open.
        login.findViewById(R.id.start_btn).performClick();
        assertEquals("Please put Username", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs("fusername").contains("user"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.username)).setText("Ada");
        login.findViewById(R.id.start_btn).performClick();
        // Stored under key user in fusername, the file and key WelcomeActivity reads for its
        // greeting.
        assertEquals("Ada", prefs("fusername").getString("user", ""));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void rememberMeSkipsLoginOnTheNextStartOnlyWhileChecked() {
        LoginActivity first = start();
        ((CheckBox) first.findViewById(R.id.checkbox1)).setChecked(true);
        ((EditText) first.findViewById(R.id.username)).setText("Ada");
        first.findViewById(R.id.start_btn).performClick();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // A second activity built in the same test sees the remembered choice, starts
        // WelcomeActivity at once and finishes itself.
        LoginActivity again = start();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());

        ((CheckBox) again.findViewById(R.id.checkbox1)).setChecked(false);
        LoginActivity third = start();
        assertNull(shadowOf(third).getNextStartedActivity());
        assertFalse(third.isFinishing());
        // On a fresh start the checkbox shows the stored, now unchecked, state.
        assertFalse(((CheckBox) third.findViewById(R.id.checkbox1)).isChecked());
    }

    @Test
    public void onlyASecondBackPressWithinThreeSecondsCloses() throws InterruptedException {
        LoginActivity login = start();

        // The first press only shows the toast; the screen stays open.
        login.onBackPressed();
        assertEquals("Click again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        // The timer arms the exit from its own thread through the UI thread's queue.
        Thread.sleep(200);
        // Runs what the timer posted to the main looper, so that the second press then counts as
        // within the window.
        shadowOf(Looper.getMainLooper()).idle();
        login.onBackPressed();
        // Only this second press finishes the activity.
        assertTrue(login.isFinishing());
    }
}
