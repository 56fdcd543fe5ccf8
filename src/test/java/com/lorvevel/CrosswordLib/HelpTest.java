/*
 * Checks the Help and About screens under Robolectric by reading what they load, start or draw.
 * The Help test reads the page loaded into the static Help.helpWebView. It then clicks menu items
 * 0, 1 and 2 in turn and takes each started intent from the shadow's queue, so each click needs
 * its own getNextStartedActivity. The About test draws the page onto a recording canvas and looks
 * for the version string among the drawn texts.
 */
package com.lorvevel.CrosswordLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Help (the bundled pages, feedback mail, FAQ, About) and the About page. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void helpShowsTheBundledPageAndItsMenuOpensTheRest() {
        // setup() runs create, start and resume, so the bundled page is already in the web view
        // when the assertion reads its last loaded data.
        Help help = Robolectric.buildActivity(Help.class).setup().get();
        assertTrue(shadowOf(Help.helpWebView).getLastLoadData().data.contains("<h2>Crosswords Help</h2>"));

        shadowOf(help).clickMenuItem(0);
        // The started intent carries the mail intent inside its EXTRA_INTENT extra, so the send
        // action and the address are read from the inner intent.
        Intent mail = shadowOf(help).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Android OS: "));

        shadowOf(help).clickMenuItem(1);
        Intent faq = shadowOf(help).getNextStartedActivity();
        assertEquals(WebSite.class.getName(), faq.getComponent().getClassName());
        // The FAQ address travels in the "puzzleId" extra of the WebSite intent, not in the
        // intent's data.
        assertEquals("http://www.puzzles.example/android/crosswords/faq", faq.getStringExtra("puzzleId"));

        shadowOf(help).clickMenuItem(2);
        assertEquals(About.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutDrawsItsPage() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        // The page view is the first child of the content frame; the cast throws if another view
        // type was set as the content.
        AboutPageView page = (AboutPageView) ((android.view.ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        List<String> texts = new ArrayList<>();
        // The subclass records each string and then calls super, so the page's real drawing still
        // runs on a bitmap of About.screenWidth by About.screenHeight.
        page.draw(new Canvas(Bitmap.createBitmap(About.screenWidth, About.screenHeight, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                super.drawText(text, x, y, paint);
            }
        });
        // A failure while drawing closes the screen.
        assertFalse(about.isFinishing());
        // The list of drawn texts is the failure message, so a missing version string shows
        // everything that was drawn.
        assertTrue(texts.toString(), texts.contains("v1.0"));
    }
}
