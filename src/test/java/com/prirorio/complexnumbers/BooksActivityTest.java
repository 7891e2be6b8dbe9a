/*
 * Checks that BooksActivity loads book 1's table of contents at start and that the two buttons
 * switch the web view between the two raw resources.
 */
package com.prirorio.complexnumbers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BooksActivityTest {

    @Test
    public void opensOnBookOneAndTheButtonsSwitchTablesOfContents() {
        BooksActivity books = Robolectric.buildActivity(BooksActivity.class).setup().get();
        WebView toc = (WebView) books.findViewById(R.id.webview1);
        // Robolectric records the last URL passed to loadUrl without rendering it, so this
        // compares addresses only.
        assertEquals("file:///android_res/raw/book1toc", shadowOf(toc).getLastLoadedUrl());

        // Book 2 goes first so that clicking book 1 afterwards is a real change of URL.
        books.findViewById(R.id.book2).performClick();
        assertEquals("file:///android_res/raw/book2toc", shadowOf(toc).getLastLoadedUrl());
        books.findViewById(R.id.book1).performClick();
        assertEquals("file:///android_res/raw/book1toc", shadowOf(toc).getLastLoadedUrl());
    }
}
