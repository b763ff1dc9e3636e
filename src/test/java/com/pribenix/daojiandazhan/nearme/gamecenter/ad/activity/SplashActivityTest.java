/*
 * Tests the splash screen that hosts the splash ad. Each test gets its own activity, set up
 * through resume, whose SplashAd here adds the bottom strip at once and reports dismissal after
 * the fetch timeout on the main looper. The game activity must start after dismissal or failure,
 * but only once resumed; only permission request 100 loads the ad again; back and home are
 * swallowed; destroying the activity destroys the ad.
 */
package com.pribenix.daojiandazhan.nearme.gamecenter.ad.activity;

import static com.pribenix.daojiandazhan.nearme.gamecenter.AppTest.logs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.pribenix.daojiandazhan.nearme.gamecenter.R;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * JUnit makes a new instance for each test, so these fields give every test a fresh activity.
     */
    private final ActivityController<SplashActivity> controller =
            Robolectric.buildActivity(SplashActivity.class).setup();
    private final SplashActivity activity = controller.get();

    private static void waitOutTheAd() {
        // Advances the paused main looper by 5 seconds, which runs the dismissal posted with the
        // 5000 ms fetch timeout; a longer timeout would leave it pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private void assertGameStarted() {
        assertEquals(AppActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private void assertGameNotStarted() {
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void adIsShownFullScreenWithItsBottomStripThenTheGameStarts() {
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        assertTrue(logs("SplashAd").contains("fetchTimeout=5000 showPreLoadPage=false"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // addContentView appends, so the bottom area is the content's last child.
        TextView strip = (TextView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(activity.getString(R.string.app_name), strip.getText().toString());
        assertTrue(strip.isShown());
        assertGameNotStarted();
        waitOutTheAd();
        assertGameStarted();
    }

    @Test
    public void dismissalWhilePausedEntersTheGameOnlyOnResume() {
        // Paused before the timeout runs, so the dismissal arrives while the activity is not
        // resumed.
        controller.pause();
        waitOutTheAd();
        assertGameNotStarted();
        controller.resume();
        assertGameStarted();
    }

    @Test
    public void adFailureEntersTheGame() {
        // Calls the listener callback directly, as the ad SDK does on a failure.
        activity.onAdFailed(-1, "no fill");
        assertGameStarted();
    }

    @Test
    public void onlyItsOwnPermissionResultLoadsTheAd() {
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        // setup logged one load line; request code 1 adds none, so the count stays 1, while code
        // 100 makes it 2.
        assertEquals(1, logs("SplashAd").split("\n").length);
        activity.onRequestPermissionsResult(100, new String[0], new int[0]);
        assertEquals(2, logs("SplashAd").split("\n").length);
    }

    @Test
    public void backAndHomeAreConsumedOtherKeysAreNot() {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, 0);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, down));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_HOME, down));
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, down));
    }

    @Test
    public void destroyingTheActivityDestroysTheAd() {
        assertFalse(logs("SplashAd").contains("destroyAd"));
        // destroyAd also removes the pending dismissal from the main looper.
        controller.pause().stop().destroy();
        assertTrue(logs("SplashAd").contains("destroyAd"));
    }
}
