/*
 * Application subclass that stores itself in a static field when created. The two static
 * initializers use that field to pass the application context to the ad SDK and the game-center
 * SDK. Neither SDK is started here: callers run initAdSdk and initGameCenterSdk later, once the
 * application object exists.
 */
package com.pribenix.daojiandazhan.nearme.gamecenter;

import android.app.Application;
import android.util.Log;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.nearme.game.sdk.GameCenterSDK;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class OppoApp extends Application{

    /**
     * Assigned in onCreate. Both init methods read it, so calling either one earlier would pass
     * null.
     */
    private static OppoApp instance;

    public static void initAdSdk() {
        Log.d("==============","=======初始化广告sdk======");
        // SDK debug mode follows BuildConfig.DEBUG, which is false in this release build.
        InitParams params = new InitParams.Builder()
                .setDebug(BuildConfig.DEBUG)
                .build();
        MobAdManager.getInstance().init(instance, "YOUR_AD_APP_ID", params, new IInitListener() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(String s) {
            }
        });
    }


    public static void initGameCenterSdk()
    {
        Log.i("========","====初始化联运sdk==");

        GameCenterSDK.init("YOUR_APP_SECRET",OppoApp.instance);
    }

    /**
     * Uses reflection to set ActivityThread's mHiddenApiWarningShown to true, so the platform
     * treats its hidden-API warning as already shown. Any lookup or access failure is printed and
     * startup continues.
     */
    private void disableHiddenApiWarning() {
        try {
            Class runtimeClass = Class.forName("android.app.ActivityThread");
            Method m_currentActivityThread = runtimeClass.getDeclaredMethod("currentActivityThread");
            m_currentActivityThread.setAccessible(true);
            Object currentActivityThread = m_currentActivityThread.invoke(null);
            Field m_mHiddenApiWarningShown = runtimeClass.getDeclaredField("mHiddenApiWarningShown");
            m_mHiddenApiWarningShown.setAccessible(true);
            m_mHiddenApiWarningShown.setBoolean(currentActivityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance=this;
        disableHiddenApiWarning();
    }
}
