/*
 * Tests HomeActivity's three tabs, its download buttons, its social icons and its back button.
 * assertTab checks one tab's image, first line and download button, and returns its six text
 * lines; the next call takes them as previous, so every tab switch must change every line. opened
 * takes the next started intent and checks that it is a view intent before returning its data.
 */
package com.prirorio.complexnumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Text views compared across tabs; after each switch every one must differ from the tab
     * before.
     */
    private static final int[] TEXTS = {R.id.textview1, R.id.textview2, R.id.textview3, R.id.textview5, R.id.textview6, R.id.textview7};
    /**
     * One download button per tab: assertTab expects the tab's own button VISIBLE and the other
     * two GONE.
     */
    private static final int[] DOWNLOADS = {R.id.more_apps, R.id.download_tutor, R.id.windows_apps};

    /**
     * JUnit makes a new instance for each test method, so each test gets a freshly set up activity
     * on its first tab.
     */
    private final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private String[] texts() {
        String[] lines = new String[TEXTS.length];
        for (int i = 0; i < TEXTS.length; i++) {
            lines[i] = text(TEXTS[i]);
        }
        return lines;
    }

    /** Checks the image, that the six lines all changed from the previous tab, and the one download button. */
    private String[] assertTab(int image, String firstLine, String[] previous, int shownDownload) {
        // getCreatedFromResId gives the resource the drawable was made from, so the tab's picture
        // is compared by id.
        assertEquals(image, shadowOf(((ImageView) home.findViewById(R.id.profile_px)).getDrawable()).getCreatedFromResId());
        assertEquals(firstLine, text(R.id.textview1));
        String[] lines = texts();
        for (int i = 0; i < lines.length; i++) {
            // previous is null for the first tab, which has nothing to differ from.
            assertTrue(previous == null || !lines[i].equals(previous[i]));
        }
        for (int id : DOWNLOADS) {
            assertEquals(id == shownDownload ? View.VISIBLE : View.GONE, home.findViewById(id).getVisibility());
        }
        return lines;
    }

    private String opened() {
        // Removes and returns the oldest started intent; if a click started nothing this is null
        // and getAction throws.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void opensOnTheFirstTabAndEachTabSwapsImageTextsAndDownloadButton() {
        // Order books, tutor, pc, books: each result becomes the next call's previous, and the
        // last step shows that the first tab can be restored.
        String[] books = assertTab(R.drawable.smart_book, "Study Pure Mathematics like a pro!", null, R.id.more_apps);

        home.findViewById(R.id.smart_tt_btn).performClick();
        String[] tutor = assertTab(R.drawable.smart_tutor, "Tutorial apps with video, audio and captions: ", books, R.id.download_tutor);
        home.findViewById(R.id.pc_tt_btn).performClick();
        String[] pc = assertTab(R.drawable.pc_tutor, "Our apps are also available for Windows PCs. ", tutor, R.id.windows_apps);
        home.findViewById(R.id.smart_bk_btn).performClick();
        assertTab(R.drawable.smart_book, "Study Pure Mathematics like a pro!", pc, R.id.more_apps);
    }

    @Test
    public void downloadButtonsAndSocialIconsOpenTheirAddresses() {
        // Each download button starts a view intent for its own page; the expected schemes differ,
        // the tutor link being plain http.
        home.findViewById(R.id.more_apps).performClick();
        assertEquals("https://play.google.com/store/apps/dev?id=DEVELOPER_ID", opened());
        home.findViewById(R.id.download_tutor).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.example.tutorapp", opened());
        home.findViewById(R.id.windows_apps).performClick();
        assertEquals("https://tutorsite.example/download", opened());

        int[] icons = {R.id.meles, R.id.fb, R.id.twitter, R.id.youtube};
        String[] addresses = {"tutorsite.example", "facebook.com/examplepage", "twitter.com/exampleuser", "youtube.com/exampleuser"};
        for (int i = 0; i < icons.length; i++) {
            home.findViewById(icons[i]).performClick();
            assertEquals(addresses[i], ShadowToast.getTextOfLatestToast());
            assertEquals("https://" + addresses[i], opened());
        }
    }

    @Test
    public void backClosesTheScreen() {
        // Like the about screen, back only finishes this activity.
        home.findViewById(R.id.back_btn).performClick();
        assertTrue(home.isFinishing());
    }
}
