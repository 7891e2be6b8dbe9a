/*
 * Opens AboutActivity under Robolectric, clicks each social icon and checks its toast and its view
 * intent, then checks that the back button finishes the screen.
 */
package com.prirorio.complexnumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void eachLinkOpensItsAddressAndBackCloses() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        int[] icons = {R.id.meles, R.id.fb, R.id.twitter, R.id.youtube};
        String[] addresses = {"tutorsite.example", "facebook.com/examplepage", "twitter.com/exampleuser", "youtube.com/exampleuser"};
        for (int i = 0; i < icons.length; i++) {
            about.findViewById(icons[i]).performClick();
            assertEquals(addresses[i], ShadowToast.getTextOfLatestToast());
            // getNextStartedActivity removes the intent it returns, so each round reads only the
            // intent from its own click.
            Intent opened = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("https://" + addresses[i], opened.getDataString());
        }

        about.findViewById(R.id.back_btn).performClick();
        assertTrue(about.isFinishing());
    }
}
