/*
 * Drives the consent screen through Robolectric. A first launch shows the policy text with four
 * links and both buttons and starts no ad SDK; agreeing stores userPrivate=1 in the user_info
 * preferences, initialises both SDKs and starts SplashActivity; disagreeing kills the process and
 * stores nothing; stored consent skips straight to the splash. SDK inits are checked through the
 * lines the SDK classes log.
 */
package com.pribenix.daojiandazhan.nearme.gamecenter.ad.activity;

import static com.pribenix.daojiandazhan.nearme.gamecenter.AppTest.logs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.pribenix.daojiandazhan.nearme.gamecenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    private static SharedPreferences userInfo() {
        // Mode 0 is MODE_PRIVATE; the file name and key must match what PrivacyActivity reads and
        // writes.
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0);
    }

    private static PrivacyActivity launch() {
        return Robolectric.buildActivity(PrivacyActivity.class).setup().get();
    }

    private static void assertSdksInitialisedAndSplashStarted(PrivacyActivity activity) {
        // Only the start of the context is matched, since its string ends in a hash; the ids are
        // the values the activity passes, as they stand.
        assertTrue(logs("MobAdManager").contains("appId=YOUR_AD_APP_ID debug=false context=com.pribenix"));
        assertTrue(logs("GameCenterSDK").contains("appSecret=YOUR_APP_SECRET context=com.pribenix"));
        // getNextStartedActivity() takes the intent off Robolectric's queue, so each test reads it
        // once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchShowsTheFourLinksAndBothButtons() {
        PrivacyActivity activity = launch();
        TextView privacy = activity.findViewById(R.id.privacy);
        URLSpan[] links = ((Spanned) privacy.getText()).getSpans(0, privacy.length(), URLSpan.class);
        assertEquals(4, links.length);
        // Without LinkMovementMethod the URL spans would not respond to taps.
        assertTrue(privacy.getMovementMethod() instanceof LinkMovementMethod);
        TextView agree = activity.findViewById(R.id.privacy_agree);
        TextView disagree = activity.findViewById(R.id.privacy_disagree);
        assertTrue(agree.isClickable() && agree.isShown() && agree.length() > 0);
        assertTrue(disagree.isClickable() && disagree.isShown() && disagree.length() > 0);
        // An empty log means the ad SDK was not started before consent.
        assertEquals("", logs("MobAdManager"));
    }

    @Test
    public void agreeStoresConsentInitialisesBothSdksAndOpensTheSplash() {
        PrivacyActivity activity = launch();
        activity.findViewById(R.id.privacy_agree).performClick();
        assertEquals(1, userInfo().getInt("userPrivate", 0));
        assertSdksInitialisedAndSplashStarted(activity);
    }

    @Test
    public void disagreeKillsTheProcessAndStoresNothing() {
        PrivacyActivity activity = launch();
        activity.findViewById(R.id.privacy_disagree).performClick();
        // Robolectric records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // contains() rather than getInt(), whose default 0 cannot tell a missing key from a stored
        // 0.
        assertFalse(userInfo().contains("userPrivate"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storedConsentSkipsTheScreenAndOpensTheSplash() {
        // commit() writes synchronously, so the value is in place before the activity reads it.
        userInfo().edit().putInt("userPrivate", 1).commit();
        PrivacyActivity activity = launch();
        assertEquals(0, ((TextView) activity.findViewById(R.id.privacy)).length());
        assertSdksInitialisedAndSplashStarted(activity);
    }
}
