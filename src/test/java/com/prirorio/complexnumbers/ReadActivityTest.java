/*
 * Exercises ReadActivity under Robolectric: page turns and their coin cost, the go-to fields, the
 * table-of-contents spinners, the seek bar, reward dialogs, the side menu, the chapter preview,
 * the exit dialogs and full screen. Each test opens the reader through WelcomeActivity's continue
 * button, usually after open(page, coins) has seeded the saved page, the coins and the intro flag.
 * assertPage checks one page at once across the web view, the saved progress, both page fields,
 * the seek bar and both coin counters. Class setup sends HTTPS to a refused local port, and each
 * test sets animation durations to zero.
 */
package com.prirorio.complexnumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {

    /**
     * Sixteen chapter app names; the leaving test installs each under the com.prirorio. prefix so
     * that the exit dialog takes its installed branch.
     */
    private static final String[] CHAPTER_APPS = {"differentiation1", "differentiation2", "integration", "furtherdifferentiation", "algebra1",
        "binomial", "algebra2", "series", "trigonometry1", "trigonometry2", "furtherintegration1", "logarithm", "partialfraction",
        "furtherintegration2", "differentialequations", "vectorsin3d"};

    /**
     * Set by open() and used by click, text and the other helpers, which always act on the most
     * recently opened reader.
     */
    private ReadActivity read;

    @BeforeClass
    public static void noNetwork() throws Exception {
        // "Watch" also sends a request to find out whether there is a connection: route it to a
        // closed port on this machine, so that it fails here as it does with no network.
        try (ServerSocket closed = new ServerSocket(0)) {
            // Port 0 asks for any free port; the try-with-resources closes the socket right away,
            // so nothing listens there and connections to it are refused.
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        // System properties are JVM-wide, so every HTTPS URL connection in this JVM goes through
        // this proxy until network() clears them.
        System.setProperty("https.proxyHost", "127.0.0.1");
    }

    @AfterClass
    public static void network() {
        // Clearing restores direct connections for any later test classes in the same JVM.
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    @Before
    public void animationsOff() {
        // As a device's developer option does: each animation ends at once. The reader's "get
        // coins" buttons otherwise pulse for days, and the looper never goes idle.
        ValueAnimator.setDurationScale(0);
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Opens the reader the way the app does, from the welcome screen's continue button. */
    private ReadActivity open() {
        // continue_btn puts ReadActivity on its intent; passing that intent to buildActivity
        // starts the reader with what the app would give it.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.continue_btn).performClick();
        read = Robolectric.buildActivity(ReadActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        return read;
    }

    private ReadActivity open(String page, String coins) {
        // commit writes synchronously, so the reader reads these values in its own setup.
        prefs("fprogress").edit().putString("progress", page).commit();
        prefs("coins").edit().putString("coins", coins).commit();
        // "1" marks the intro as dismissed, so tests that seed this way get no intro dialog.
        prefs("fIntro_mssg").edit().putString("fIntro_mssg", "1").commit();
        return open();
    }

    private void click(int id) {
        // performClick runs the listener at once; idle then runs anything it posted to the main
        // looper.
        read.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the activity's timer tasks run, then the UI work that they post. */
    private static void settle(long millis) throws InterruptedException {
        // A real sleep, because the timer tasks run on their own threads on the wall clock, which
        // idling the looper does not advance.
        Thread.sleep(millis);
        idle();
    }

    private String text(int id) {
        return ((TextView) read.findViewById(id)).getText().toString();
    }

    private void assertPage(int page, String coins) {
        // Pages load from raw resources named img plus the number, so page 7 is img7.
        assertEquals("file:///android_res/raw/img" + page, shadowOf((WebView) read.findViewById(R.id.webview1)).getLastLoadedUrl());
        // Progress is stored as a string, "7" for page 7.
        assertEquals(String.valueOf(page), prefs("fprogress").getString("progress", ""));
        assertEquals(String.valueOf(page), text(R.id.enterpage));
        assertEquals(String.valueOf(page), text(R.id.enterpage_fs));
        assertEquals(page, ((SeekBar) read.findViewById(R.id.seekbar1)).getProgress());
        // Coins are strings too; both counters and the stored value must all agree.
        assertEquals(coins, text(R.id.coincount));
        assertEquals(coins, text(R.id.coincount_fs));
        assertEquals(coins, prefs("coins").getString("coins", ""));
    }

    private static AlertDialog dialog() {
        // The latest dialog whether still showing or not; tests compare instances to tell whether
        // a click made a new one.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    private String opened() {
        // Removes the next started intent and returns its data; for an activity started by class
        // this would be null.
        return shadowOf(read).getNextStartedActivity().getDataString();
    }

    private int image(int id) {
        return shadowOf(((ImageView) read.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registers the package with Robolectric's package manager so the activity's lookup finds
        // it.
        shadowOf(read.getPackageManager()).installPackage(info);
    }

    @Test
    public void opensAtTheSavedPageGivesTheFirstCoinsAndShowsTheIntroUntilGotIt() {
        // Only the page is seeded: coins start at 100 and the intro flag is unset, so the intro
        // dialog shows.
        prefs("fprogress").edit().putString("progress", "7").commit();
        open();
        assertPage(7, "100");
        assertTrue(ShadowAlertDialog.getShownDialogs().contains(dialog()));
        assertTrue(String.valueOf(shadowOf(dialog()).getMessage()).contains("Get all 20 Pure Math apps"));
        // The neutral button opens the store page of the ad-free edition.
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("http://play.google.com/store/apps/details?id=com.adfreepuremath.complexnumbers", opened());

        // Reopening before Got it shows the intro again; after positive stores "1", a further open
        // makes no dialog, so dialog() still returns the earlier one, and coins stay at 100 rather
        // than being granted again.
        open();
        AlertDialog intro = dialog();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("1", prefs("fIntro_mssg").getString("fIntro_mssg", ""));
        open();
        assertSame(intro, dialog());
        assertEquals("100", text(R.id.coincount));
    }

    @Test
    public void forwardAndBackTurnOnePageWithinTheBookForTenCoinsEach() {
        // From page 2 with 100: back to 1 costs 10 (90), back again stays on 1 yet costs 10 (80),
        // then forward twice reaches pages 2 and 3 at 70 and 60.
        open("2", "100");
        click(R.id.back_btn);
        assertPage(1, "90");
        click(R.id.back_fs);
        assertPage(1, "80");
        click(R.id.forward_btn);
        assertPage(2, "70");
        click(R.id.forward_fs);
        assertPage(3, "60");

        // 58 is the last page: forward stays on 58 but still takes 10 coins.
        open("58", "100");
        click(R.id.forward_btn);
        assertPage(58, "90");
    }

    @Test
    public void withNoCoinsTurningAPageOpensTheRewardsDialogInstead() {
        // With 0 coins each control, go included, opens a new Keep Math Free! dialog and leaves
        // page and coins unchanged.
        open("5", "0");
        for (int control : new int[] {R.id.forward_btn, R.id.back_btn, R.id.forward_fs, R.id.back_fs, R.id.go_btn}) {
            AlertDialog before = dialog();
            click(control);
            assertNotSame(before, dialog());
            assertEquals("Keep Math Free! ", String.valueOf(shadowOf(dialog()).getTitle()));
            assertPage(5, "0");
        }
    }

    @Test
    public void goToAPageFromEitherFieldWithinOneToFiftyEight() {
        open("1", "100");
        EditText field = (EditText) read.findViewById(R.id.enterpage);
        field.setText("12");
        click(R.id.go_btn);
        assertPage(12, "90");

        // 0 and 59 fall outside 1 to 58 and "." is not a number; each must toast Invalid Input.
        // ShadowToast.reset clears earlier toasts so an old one cannot pass the check.
        for (String wrong : new String[] {"0", "59", "."}) {
            ShadowToast.reset();
            field.setText(wrong);
            click(R.id.go_btn);
            assertEquals("Invalid Input", ShadowToast.getTextOfLatestToast());
        }
        // An empty field does nothing: no charge, coins stay at 90.
        field.setText("");
        click(R.id.go_btn);
        assertEquals("90", text(R.id.coincount));

        EditText fullScreenField = (EditText) read.findViewById(R.id.enterpage_fs);
        // The full-screen field works the same: page 30 for another 10, and both fields then show
        // 30.
        fullScreenField.setText("30");
        click(R.id.gobtn_fs);
        assertPage(30, "80");
        fullScreenField.setText("");
        click(R.id.gobtn_fs);
        assertEquals("80", text(R.id.coincount));
        ShadowToast.reset();
        fullScreenField.setText(".");
        click(R.id.gobtn_fs);
        assertEquals("Invalid Input", ShadowToast.getTextOfLatestToast());
        assertEquals("80", text(R.id.coincount));
    }

    @Test
    public void aTableOfContentsRowJumpsToItsPageFromEitherSpinner() {
        // Row 5 of the first spinner leads to page 8, row 23 of the full-screen spinner to page
        // 52; each jump costs 10.
        open("1", "100");
        ((Spinner) read.findViewById(R.id.spinner1)).setSelection(5);
        // Spinner selection callbacks arrive through the main looper, so idle before checking.
        idle();
        assertPage(8, "90");

        // fullscreen then fab are needed first, because fab is what shows the floating spinner.
        click(R.id.fullscreen);
        click(R.id.fab);
        ((Spinner) read.findViewById(R.id.spinner_fs)).setSelection(23);
        idle();
        assertPage(52, "80");
    }

    @Test
    public void aSeekBarDragChargesOnceAndLoadsThePageItReaches() {
        open("1", "100");
        SeekBar seekBar = (SeekBar) read.findViewById(R.id.seekbar1);
        // The listener is called by hand for start and stop, since setProgress does not call them;
        // two progress steps and one stop make a single 10-coin charge and load page 30.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(20);
        seekBar.setProgress(30);
        listener.onStopTrackingTouch(seekBar);
        assertPage(30, "90");
    }

    @Test
    public void theFirstRewardsAreFreeOnceThenWatchPaysTheAdAndReportsNoConnection() throws InterruptedException {
        // From 0 coins: the first reward adds 100 free and re-enables the seek bar; the next,
        // titled More Coins, adds 100 more and also sends the connection check, which fails
        // against the refused port.
        open("1", "0");
        click(R.id.getcoins_btn);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("100", text(R.id.coincount));
        assertTrue(((SeekBar) read.findViewById(R.id.seekbar1)).isEnabled());

        click(R.id.getcoins_fs);
        assertEquals("More Coins", String.valueOf(shadowOf(dialog()).getTitle()));
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("200", text(R.id.coincount));
        // Polls up to 100 times 50 ms, about five seconds, for the toast from the failed request.
        for (int wait = 0; wait < 100 && !"No Internet Connection".equals(ShadowToast.getTextOfLatestToast()); wait++) {
            settle(50);
        }
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bonusCoinsFollowTheSecondRewardAndAgainAtFive() {
        // "1" marks the free first reward as used, so every reward here is a More Coins or Bonus
        // Coins one.
        prefs("freeCoins").edit().putString("freeCoins", "1").commit();
        open("1", "100");
        // From 100: More +100 gives 200, More 300, Bonus +50 350, More 450, More 550, Bonus 600,
        // and the seventh dialog is More Coins again.
        String[] titles = {"More Coins", "More Coins", "Bonus Coins", "More Coins", "More Coins", "Bonus Coins", "More Coins"};
        String[] coins = {"200", "300", "350", "450", "550", "600"};
        for (int i = 0; i < coins.length; i++) {
            click(R.id.getcoins_btn);
            assertEquals(titles[i], String.valueOf(shadowOf(dialog()).getTitle()));
            press(AlertDialog.BUTTON_POSITIVE);
            assertEquals(coins[i], text(R.id.coincount));
        }
        click(R.id.getcoins_btn);
        assertEquals(titles[6], String.valueOf(shadowOf(dialog()).getTitle()));
    }

    @Test
    public void theMenuButtonOpensAndClosesTheSideMenu() throws InterruptedException {
        open("1", "100");
        View menu = read.findViewById(R.id.vscroll_menu);
        // The side menu starts invisible, not gone.
        assertEquals(View.INVISIBLE, menu.getVisibility());

        click(R.id.menu_btn);
        // idleFor runs main-looper work due within the next 600 ms, enough for the slide-in to
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Slid in means translated left by the whole display width, within half a pixel.
        assertEquals(-SketchwareUtil.getDisplayWidthPixels(read), menu.getTranslationX(), 0.5f);
        // While open, menu_btn shows the back arrow; closing swaps it back to the menu icon at
        // once.
        assertEquals(R.drawable.ic_arrow_back_white, shadowOf(read.findViewById(R.id.menu_btn).getBackground()).getCreatedFromResId());

        click(R.id.menu_btn);
        assertEquals(R.drawable.ic_menu_white, shadowOf(read.findViewById(R.id.menu_btn).getBackground()).getCreatedFromResId());
        // The icon changes at once, but hiding waits on a timer, hence the real wait before
        // checking INVISIBLE.
        settle(700);
        assertEquals(View.INVISIBLE, menu.getVisibility());
    }

    @Test
    public void eachMenuEntryOpensItsTargetAndClosesTheMenu() throws InterruptedException {
        open("1", "100");
        // Parallel arrays: most targets are the data of view intents, feedback is a mailto
        // address, share is the send action inside a chooser, and the last three are activity
        // class names.
        int[] entries = {R.id.adsfree, R.id.more_apps, R.id.rate_btn, R.id.feedback_btn, R.id.share_btn, R.id.home_btn, R.id.books_btn, R.id.about_btn};
        String[] targets = {"http://play.google.com/store/apps/details?id=com.adfreepuremath.complexnumbers",
            "https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID", "http://play.google.com/store/apps/details?id=com.prirorio.complexnumbers",
            "mailto:feedback@mathcourse.example", Intent.ACTION_SEND, HomeActivity.class.getName(), BooksActivity.class.getName(),
            AboutActivity.class.getName()};
        for (int i = 0; i < entries.length; i++) {
            click(R.id.menu_btn);
            assertEquals(View.VISIBLE, read.findViewById(R.id.vscroll_menu).getVisibility());
            click(entries[i]);
            Intent started = shadowOf(read).getNextStartedActivity();
            // Share goes through a chooser, so the send intent sits in EXTRA_INTENT, and its text
            // must name this app's package.
            if (Intent.ACTION_CHOOSER.equals(started.getAction())) {
                Intent shared = started.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(targets[i], shared.getAction());
                assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("com.prirorio.complexnumbers"));
            } else {
                // Intents that name a component are matched by class name, the rest by data
                // string.
                assertEquals(targets[i], started.getComponent() != null ? started.getComponent().getClassName() : started.getDataString());
            }
            // Any entry resets the menu icon at once, before the menu itself hides.
            assertEquals(R.drawable.ic_menu_white, shadowOf(read.findViewById(R.id.menu_btn).getBackground()).getCreatedFromResId());
            // The menu hides 500ms after the entry: let it, before the next round opens it again.
            settle(700);
            assertEquals(View.INVISIBLE, read.findViewById(R.id.vscroll_menu).getVisibility());
        }
    }

    @Test
    public void eachTapOnThePreviewShowsTheNextChapterWithOpenOrDownload() throws InterruptedException {
        open("1", "100");
        // Each tap moves the preview on one chapter; the new image and title arrive from a timer,
        // hence the 400 ms settle.
        click(R.id.menu_imgdisplay);
        settle(400);
        assertEquals("CHAPTER 1: DIFFERENTIATION 1", text(R.id.menu_display_item));
        assertEquals(R.drawable.differentiation01, image(R.id.menu_imgdisplay));
        // Chapter 1's app is not installed, so download shows and open hides; installing the next
        // chapter's package before the second tap swaps them.
        assertEquals(View.VISIBLE, read.findViewById(R.id.download).getVisibility());
        assertEquals(View.GONE, read.findViewById(R.id.open).getVisibility());
        click(R.id.download);
        assertEquals("http://play.google.com/store/apps/details?id=com.prirorio.differentiation1", opened());

        install("com.prirorio.differentiation2");
        click(R.id.menu_imgdisplay);
        settle(400);
        assertEquals(R.drawable.differentiation2, image(R.id.menu_imgdisplay));
        assertEquals(View.GONE, read.findViewById(R.id.download).getVisibility());
        assertEquals(View.VISIBLE, read.findViewById(R.id.open).getVisibility());
        click(R.id.open);
        // open starts an android-app URI naming the installed package.
        assertEquals("android-app://com.prirorio.differentiation2", opened());

        // Taps 3 to 16 bring the preview to the sixteenth chapter, whose image is vectors; one
        // more tap wraps round to chapter 1.
        for (int tap = 3; tap <= 16; tap++) {
            click(R.id.menu_imgdisplay);
            // A timer runs tasks due in the same millisecond in no set order: keep the taps apart.
            Thread.sleep(2);
        }
        settle(400);
        assertEquals(R.drawable.vectors, image(R.id.menu_imgdisplay));
        click(R.id.menu_imgdisplay);
        settle(400);
        assertEquals(R.drawable.differentiation01, image(R.id.menu_imgdisplay));
    }

    @Test
    public void leavingAsksMoreAppsWhenTheChapterIsInstalledAndExitCloses() {
        open("1", "100");
        for (String app : CHAPTER_APPS) {
            install("com.prirorio." + app);
        }
        // With every chapter installed, the exit dialog advertises more apps, and positive opens
        // the developer's store page.
        click(R.id.exit_btn);
        assertEquals(" Do you want to exit?  More chapters for download on the Playstore! ", String.valueOf(shadowOf(dialog()).getMessage()));
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID", opened());

        // exit opens the same choice; negative only dismisses, and the reader stays open.
        click(R.id.exit);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(read.isFinishing());

        AlertDialog before = dialog();
        // While the web view can go back, back navigates it and makes no dialog: the same dialog
        // as before and one goBack.
        shadowOf((WebView) read.findViewById(R.id.webview1)).setCanGoBack(true);
        read.onBackPressed();
        assertSame(before, dialog());
        assertEquals(1, shadowOf((WebView) read.findViewById(R.id.webview1)).getGoBackInvocations());

        shadowOf((WebView) read.findViewById(R.id.webview1)).setCanGoBack(false);
        // Once it cannot go back, back opens the exit dialog; idle lets it show, and its neutral
        // button finishes the reader.
        read.onBackPressed();
        idle();
        press(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(read.isFinishing());
    }

    @Test
    public void leavingOffersTheChapterDownloadWhenItIsNotInstalled() {
        open("1", "100");
        // With the reader's own package removed from the package manager, the exit dialog takes
        // the download branch instead of the more-apps one.
        shadowOf(read.getPackageManager()).removePackage(read.getPackageName());
        click(R.id.exit_btn);
        String message = String.valueOf(shadowOf(dialog()).getMessage());
        // The message doubles as the failure text, so a mismatch shows what was actually shown.
        assertTrue(message, message.startsWith("Chapter ") && message.endsWith("  is now available on the Playstore. Download it now? "));
        press(AlertDialog.BUTTON_POSITIVE);
        String download = opened();
        assertTrue(download, download.startsWith("http://play.google.com/store/apps/details?id=com.prirorio."));
        press(AlertDialog.BUTTON_NEGATIVE);
    }

    @Test
    public void fullScreenHidesTheBarsAndFabTogglesTheFloatingControls() {
        open("1", "100");
        // The six floating controls that fab toggles in full screen.
        int[] floating = {R.id.exit_fs, R.id.forward_fs, R.id.back_fs, R.id.linearh_go_btn, R.id.linearh_spinner, R.id.linearv_fabscoin};
        click(R.id.fullscreen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, read.findViewById(R.id.linearh_title).getVisibility());
        assertEquals(View.GONE, read.findViewById(R.id.linearv_ctrls).getVisibility());
        View controls = read.findViewById(R.id.linearh_mainfabs);
        assertEquals(View.VISIBLE, controls.getVisibility());
        // The floating container slides in like the side menu, by the whole display width.
        assertEquals(-SketchwareUtil.getDisplayWidthPixels(read), controls.getTranslationX(), 0.5f);
        // Two rounds check that fab hides as well as shows: shown, hidden, shown again, and the
        // second round leaves them shown for exit_fs.
        for (int round = 0; round < 2; round++) {
            for (int id : floating) {
                assertEquals(View.GONE, read.findViewById(id).getVisibility());
            }
            assertEquals(R.drawable.ic_add_circle_black, image(R.id.fab));
            click(R.id.fab);
            for (int id : floating) {
                assertEquals(View.VISIBLE, read.findViewById(id).getVisibility());
            }
            assertEquals(R.drawable.ic_cancel_black, image(R.id.fab));
            if (round == 0) {
                click(R.id.fab);
            }
        }

        // exit_fs brings back the title and control bars and hides the floating container.
        click(R.id.exit_fs);
        assertEquals(View.VISIBLE, read.findViewById(R.id.linearh_title).getVisibility());
        assertEquals(View.VISIBLE, read.findViewById(R.id.linearv_ctrls).getVisibility());
        assertEquals(View.GONE, controls.getVisibility());

        click(R.id.fullscreen);
        // In full screen, back leaves full screen, as exit_fs does.
        read.onBackPressed();
        assertEquals(View.VISIBLE, read.findViewById(R.id.linearh_title).getVisibility());
        assertEquals(View.GONE, controls.getVisibility());
    }
}
