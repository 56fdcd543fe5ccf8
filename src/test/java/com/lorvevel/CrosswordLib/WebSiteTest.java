/*
 * Builds WebSite with an address in the "puzzleId" extra and checks what its WebView loads. An
 * address as short as "x" is replaced by the home page, and the view sits inside a RelativeLayout.
 */
package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebSiteTest {

    /**
     * Returns the activity's webView field so tests can read the last loaded URL from its shadow.
     */
    private WebView start(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebSite.class).putExtra("puzzleId", url);
        WebSite site = Robolectric.buildActivity(WebSite.class, intent).setup().get();
        return site.webView;
    }

    @Test
    public void opensTheAddressItIsGiven() {
        // Robolectric's WebView only records the URL passed to it, so nothing is fetched from this
        // address.
        WebView view = start("http://127.0.0.1:1/faq");
        assertEquals("http://127.0.0.1:1/faq", shadowOf(view).getLastLoadedUrl());
        assertEquals(RelativeLayout.class, view.getParent().getClass());
    }

    @Test
    public void aShortAddressOpensTheHomePage() {
        assertEquals("http://www.puzzles.example", shadowOf(start("x")).getLastLoadedUrl());
    }
}
