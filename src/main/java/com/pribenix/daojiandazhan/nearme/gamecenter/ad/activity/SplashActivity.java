/*
 * Shows a full-screen splash ad and then launches the game's AppActivity. onCreate applies the
 * cutout and immersive layout. On API 23 and above it asks for READ_PHONE_STATE when needed (only
 * below Q) and loads the ad once the request is answered; on older versions it loads the ad
 * directly. A load exception, a failed-load callback, a denied permission and a dismissal each end
 * in enterMainActivity. The resumed flag ties SDK dismissal callbacks to the activity lifecycle,
 * so the game is entered only while this screen is in front.
 */
package com.pribenix.daojiandazhan.nearme.gamecenter.ad.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.pribenix.daojiandazhan.nearme.gamecenter.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;

public class SplashActivity extends Activity implements ISplashAdListener {


    private static final String TAG="SplashActivity";
    private SplashAd splashAd;

    private static final int REQUEST_CODE = 100;
    private static final int FETCH_TIMEOUT = 5 * 1000;
    private static final String AD_SOURCE_TITLE = "HEYTAP广告联盟";
    private static final String AD_SLOGAN = "让天下没有难做的广告";

    /**
     * Filled by requestPermissions. An empty list means there is nothing to ask for, and the ad
     * loads at once.
     */
    private List<String> permissionsToRequest = new ArrayList<>();

    // 是否已经恢复
    private boolean resumed = false;

    /**
     * Reflection is used for the cutout mode and IMMERSIVE_STICKY. If any of these fields is
     * missing, the exception is caught and none of the system-UI flags are applied, because they
     * share one try block.
     */
    private void setFullscreenLayout() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        try {
            Field layoutInDisplayCutoutMode = lp.getClass().getField("layoutInDisplayCutoutMode");
            Field shortEdges = lp.getClass().getDeclaredField("LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES");

            layoutInDisplayCutoutMode.setInt(lp, shortEdges.getInt(null));
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            Field viewFlags = View.class.getDeclaredField("SYSTEM_UI_FLAG_IMMERSIVE_STICKY");
            flags |= viewFlags.getInt(null);
            getWindow().getDecorView().setSystemUiVisibility(flags);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    private void loadSplashAd() {
        Log.d("==========", "=====加载开屏====");


        try {

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent and handed to the SDK as the strip shown below the ad.
            View bottomView = inflater.inflate(R.layout.splash_bottom_area, null);
            final SplashAdParams adParams = new SplashAdParams.Builder()
                    .setFetchTimeout(FETCH_TIMEOUT)
                    .setShowPreLoadPage(false)
                    .setBottomArea(bottomView)
                    .build();
            // This activity is the listener, so load results and dismissal arrive in the onAd
            // callbacks below.
            splashAd=new SplashAd(this,"YOUR_SPLASH_POS_ID",this,adParams);
        }
        catch (Exception e)
        {
            Log.w("===========","====开屏加载异常===="+e);
            // If building or requesting the ad throws, the game starts without it.
            enterMainActivity();
        }
    }

    /**
     * Example: the ad is dismissed while the activity is in front, so resumed is true and the game
     * starts at once. If the user has left, for example after tapping the ad, onPause cleared the
     * flag. The dismissal then only sets it to true, and onResume later sees true and calls back
     * here, which enters the game.
     */
    private void handleAdDismissed() {
        if (resumed) {
            enterMainActivity();
        } else {
            resumed = true;
        }
    }

    private void requestPermissions() {
        // READ_PHONE_STATE is requested only below Q, and only when it is not yet granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (permissionsToRequest.size()==0) {
            loadSplashAd();
        } else {
            ActivityCompat.requestPermissions(this, permissionsToRequest.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /**
     * 判断是否已经获取必要权限
     *
     * @return 返回判断结果
     */
    private boolean hasPhoneStatePermission() {
        // From Q on this returns true without checking, which matches requestPermissions never
        // asking there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void enterMainActivity() {
        Log.e("========","====进入主程序=====");

        startActivity(new Intent(this, AppActivity.class));
        // finish() keeps the splash out of the back stack once the game starts.
        finish();
    }

    @Override
    public void onAdClick() {
        Log.d(TAG, "onAdClick");
    }

    @Override
    public void onAdDismissed() {
        handleAdDismissed();
    }

    @Override
    @Deprecated
    public void onAdFailed(String s) {

    }

    @Override
    public void onAdFailed(int resultCode, String message) {
        Log.d("============", "====开屏加载失败===="+resultCode+",msg:"+message);
        // A failed load goes straight to the game instead of waiting for a dismissal.
        enterMainActivity();
    }

    @Override
    public void onAdShow() {
        Log.d(TAG, "onAdShow");
    }

    @Override
    public void onAdShow(String ad_source) {
       Log.d("=======","=====开屏显示=====:"+ad_source);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreenLayout();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // 设置使用区域包括刘海
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }


        setContentView(R.layout.activity_splash);
        // Android 6.0动态权限处理
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // 申请动态权限
            Log.d("==========", "=====申请权限====");
            requestPermissions();
        } else {
            // 6.0以下直接加载开屏页面
             Log.d("==========", "=====有权限直接加载开屏====");
            loadSplashAd();
        }
    }

    @Override
    protected void onDestroy() {
        if (splashAd != null) {
            splashAd.destroyAd();
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the Back and Home key events that reach this activity, so they
        // do not close the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            Log.e("========","===申请权限code==");
            // Checks the permission again instead of reading grantResults. A denial still enters
            // the game, just without the ad.
            if (hasPhoneStatePermission()) {
                loadSplashAd();
            } else {
                enterMainActivity();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True here means a dismissal arrived while the activity was paused (see
        // handleAdDismissed), so the game is entered now.
        if (resumed) {
            handleAdDismissed();
        }
        resumed = true;
    }
}
