/*
 * Robolectric checks on the application: that the manifest's OppoApp is created and passes itself
 * to the game-center init, and that the ad permission named from the package is declared with
 * signature protection and requested; logs() hands other tests what the SDK classes logged under a
 * tag.
 */
package com.pribenix.daojiandazhan.nearme.gamecenter;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** Logged lines of a stand-in SDK, joined. */
    public static String logs(String tag) {
        StringBuilder all = new StringBuilder();
        // Each message ends with a newline, so an empty result means nothing was logged under the
        // tag, and split("\n") yields one part per message.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }

    @Test
    public void startsTheManifestsApplicationEvenThoughTheHiddenApiSwitchFails() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof OppoApp);
        OppoApp.initGameCenterSdk();
        // The context prints as its class name and hash, so a contains check is used.
        assertTrue(logs("GameCenterSDK").contains("context=" + app));
    }

    @Test
    public void adPermissionIsNamedFromTheApplicationIdAndDeclared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String permission = AdPermissions.PangolinPermissions.PERMISSION;
        assertEquals(app.getPackageName() + ".openadsdk.permission.TT_PANGOLIN", permission);
        PackageManager pm = app.getPackageManager();
        // getPermissionInfo throws NameNotFoundException when the manifest does not declare the
        // permission.
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, pm.getPermissionInfo(permission, 0).getProtection());
        assertTrue(Arrays.asList(pm.getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(permission));
    }
}
