/*
 * Tests the native banner that the game's script shows and hides through NativeAdFragment's static
 * calls. AppActivity registers itself as host in onCreate; show() adds the fragment into the
 * activity's content, and loadAd() asks NativeAd, which answers on the main looper with the next
 * list put in its static queue, or with no fill. Fragment transactions and ad answers both wait on
 * the looper, so each step is followed by idle(). The fragment's static state is cleared before
 * every test.
 */
package com.pribenix.daojiandazhan.nearme.gamecenter.ad.nativead;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.pribenix.daojiandazhan.nearme.gamecenter.R;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class NativeAdFragmentTest {

    /** A served ad, and the impressions and clicks it was told of. */
    private static class ServedAd implements INativeAdData {
        /**
         * The defaults make a valid ad with all three texts; imageUrl stays null unless a test
         * sets it.
         */
        boolean valid = true;
        String title = "title", desc = "desc", clickBnText = "install", imageUrl;
        View shownIn;
        int clicks;

        @Override public boolean isAdValid() { return valid; }
        /**
         * The single image is the logo file, so both ImageViews load the same URL.
         */
        @Override public List<INativeAdFile> getImgFiles() { return Collections.singletonList(getLogoFile()); }
        @Override public INativeAdFile getLogoFile() { return () -> imageUrl; }
        @Override public String getTitle() { return title; }
        @Override public String getDesc() { return desc; }
        @Override public String getClickBnText() { return clickBnText; }
        /**
         * Counts clicks and keeps the view the impression was reported for, for the assertions.
         */
        @Override public void onAdClick(View view) { clicks++; }
        @Override public void onAdShow(View view) { shownIn = view; }
    }

    private AppActivity game;

    /** The fragment keeps its state in static fields, which outlive a test here; each test starts clean. */
    @Before
    public void startTheGame() throws IllegalAccessException {
        // Resets booleans to false and every other static non-final field to null; a primitive
        // field of any other type would make set() throw IllegalArgumentException.
        for (Field field : NativeAdFragment.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                field.set(null, field.getType() == boolean.class ? false : null);
            }
        }
        // Built after the reset, so the host it registers in onCreate is not cleared.
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static void idle() {
        // Runs everything posted to the main looper: pending fragment transactions and ad answers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void serve(ServedAd ad) {
        // loadAd() takes from the queue when it is called, not when the answer is delivered, so
        // the ad is queued first.
        NativeAd.queue(ad);
        NativeAdFragment.loadAd();
        idle();
    }

    /** show() as the game's script calls it, then an ad served once the fragment is there. */
    private static void showAndServe(ServedAd ad) {
        // The transaction only runs in idle(), so the banner's views exist before the ad is
        // served.
        NativeAdFragment.show();
        idle();
        serve(ad);
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private View container() {
        return game.findViewById(R.id.native_ad_container);
    }

    @Test
    public void gameActivityHostsTheBannerTheScriptShows() {
        NativeAdFragment.show();
        idle();
        assertTrue(game.getFragmentManager().findFragmentById(android.R.id.content) instanceof NativeAdFragment);
    }

    @Test
    public void aGameOpenedAgainAfterItsDestroyGetsTheBannerAgain() {
        // The first game is destroyed with the fragment shown; the second must register as host
        // again for show() to reach it.
        ActivityController<AppActivity> first = Robolectric.buildActivity(AppActivity.class).setup();
        NativeAdFragment.show();
        idle();
        first.destroy();
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
        NativeAdFragment.show();
        idle();
        assertNotNull(container());
    }

    @Test
    public void servedAdFillsTheBannerAndReportsItsImpression() throws Exception {
        File image = new File(game.getCacheDir(), "ad.png");
        // A real 64 by 32 PNG in the cache directory, so the file URL decodes to an image.
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "png", image);
        ServedAd ad = new ServedAd();
        ad.imageUrl = "file://" + image.getPath();
        showAndServe(ad);
        assertEquals("title", text(R.id.title_tv));
        assertEquals("desc", text(R.id.desc_tv));
        assertEquals("install", text(R.id.click_bn));
        assertEquals(View.VISIBLE, container().getVisibility());
        assertTrue(game.findViewById(R.id.show_native_ad_bn).isEnabled());
        assertTrue(NativeAdFragment.hasValidAd());
        assertEquals(container(), ad.shownIn);
        ImageView img = game.findViewById(R.id.img_iv);
        ImageView logo = game.findViewById(R.id.logo_iv);
        // The images arrive off the main thread: polls up to 200 times at 25 ms, about 5 seconds,
        // idling each time so results are delivered.
        for (int i = 0; i < 200 && (img.getDrawable() == null || logo.getDrawable() == null); i++) {
            Thread.sleep(25);
            idle();
        }
        assertNotNull(img.getDrawable());
        assertNotNull(logo.getDrawable());
    }

    @Test
    public void noFillLeavesNothingShown() {
        NativeAdFragment.show();
        idle();
        // Nothing is queued, so the answer is a no-fill failure.
        NativeAdFragment.loadAd();
        idle();
        assertEquals(View.GONE, container().getVisibility());
        assertFalse(game.findViewById(R.id.show_native_ad_bn).isEnabled());
        assertFalse(NativeAdFragment.hasValidAd());
    }

    @Test
    public void hideCloseAndClicksActOnAShownBanner() {
        ServedAd ad = new ServedAd();
        showAndServe(ad);
        game.findViewById(R.id.img_iv).performClick();
        game.findViewById(R.id.click_bn).performClick();
        // Both the image and the button report to onAdClick, one click each.
        assertEquals(2, ad.clicks);
        // hide() takes effect without idling.
        NativeAdFragment.hide();
        assertEquals(View.GONE, container().getVisibility());
        // An ad served while hidden leaves the banner hidden.
        serve(ad);
        assertEquals(View.GONE, container().getVisibility());

        // show() itself asks for an ad here, so the ad is queued before it.
        NativeAd.queue(ad);
        NativeAdFragment.show();
        idle();
        assertEquals(View.VISIBLE, container().getVisibility());
        game.findViewById(R.id.close_iv).performClick();
        assertEquals(View.GONE, container().getVisibility());
        assertFalse(game.findViewById(R.id.show_native_ad_bn).isEnabled());
    }

    @Test
    public void missingTextsShowEmptyAndAnInvalidAdIsNotRendered() {
        showAndServe(new ServedAd());
        ServedAd noTexts = new ServedAd();
        // Null texts render as empty strings.
        noTexts.title = noTexts.desc = noTexts.clickBnText = null;
        serve(noTexts);
        assertEquals("", text(R.id.title_tv));
        assertEquals("", text(R.id.desc_tv));
        assertEquals("", text(R.id.click_bn));

        ServedAd invalid = new ServedAd();
        invalid.valid = false;
        // An invalid ad is neither rendered nor reported, so the texts stay empty and hasValidAd()
        // turns false.
        serve(invalid);
        assertEquals("", text(R.id.title_tv));
        assertNull(invalid.shownIn);
        assertFalse(NativeAdFragment.hasValidAd());
    }
}
