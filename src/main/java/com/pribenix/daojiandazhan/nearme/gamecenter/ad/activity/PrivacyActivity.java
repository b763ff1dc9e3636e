/*
 * Gates entry to the game on a stored privacy consent flag. On creation it reads the flag. If the
 * flag is set, it starts the ad and game-center SDKs and moves to the splash screen. Otherwise it
 * shows the agreement links with agree and disagree buttons. Agreeing stores the flag and takes
 * the same path, and declining kills the process, so within this activity the SDKs start only
 * after consent.
 */
package com.pribenix.daojiandazhan.nearme.gamecenter.ad.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;

import com.pribenix.daojiandazhan.nearme.gamecenter.OppoApp;
import com.pribenix.daojiandazhan.nearme.gamecenter.R;

public class PrivacyActivity extends Activity {

    private static PrivacyActivity instance;


    private void showPrivacyText() {
        Log.e("======","====初始化链接===");
        TextView tv = findViewById(R.id.privacy);
        String leftStr = "请您阅读并同意";
        String userProtocol = "<a href='https://static.example/game_general/other/eula.html'>《用户协议》</a>";
        String privacyText = "<a href='https://static.example/game_general/other/privacy_detail.html'>《隐私政策》</a>";
        String childProtection = "<a href='https://static.example/game_general/other/childrenPrivacy.html'>《儿童隐私保护声明》</a>";
        String permission="<a href='https://static.example/game_general/other/permission.html'>《权限说明》</a>";
        // Html.fromHtml turns the anchors into link spans. The LinkMovementMethod set on the next
        // line is what makes them respond to taps.
        tv.setText(Html.fromHtml(leftStr + userProtocol + privacyText+childProtection+permission + "。"));
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initAgreeButtons() {
        Log.e("=======", "===初始化隐私协议按钮====");
        TextView agreeBn = findViewById(R.id.privacy_agree);
        agreeBn.setClickable(true);
        agreeBn.setOnClickListener(v -> {
            Log.e("=======", "====用户同意隐私====");
            saveAgreement();
            enterGame();
        });

        TextView donotAgreeBn = findViewById(R.id.privacy_disagree);
        donotAgreeBn.setClickable(true);
        donotAgreeBn.setOnClickListener(v -> {
            Log.e("========", "===用户不同意隐私协议===直接退出游戏====");
            Process.killProcess(Process.myPid());
        });
    }

    private boolean isAgreed() {
        // A missing key reads as 0, meaning not agreed; any positive value counts as agreed.
        int isAgree = instance.getSharedPreferences("user_info", MODE_PRIVATE).getInt("userPrivate", 0);
        Log.i("========","====isAgree=="+isAgree);
        return isAgree > 0;
    }

    private void saveAgreement() {
        Log.i("========","====更新隐私政策同意状态==");
        // commit() writes synchronously, so the flag is stored before enterGame runs. On the next
        // launch isAgreed sees 1 and skips the prompt.
        instance.getSharedPreferences("user_info", MODE_PRIVATE).edit()
                .putInt("userPrivate", 1).commit();
    }

    private void goToSplash() {
       startActivity(new Intent(instance,SplashActivity.class));
        // finish() drops this screen, so pressing back from the splash does not return to the
        // consent prompt.
        finish();
    }


    private void enterGame()
    {
        Log.i("========","==enterGame==进入游戏==");
        OppoApp.initAdSdk();
        OppoApp.initGameCenterSdk();

        goToSplash();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // instance must be assigned before isAgreed runs, because isAgreed reads preferences
        // through it.
        instance=this;

        if(isAgreed())
        {
            enterGame();
        }else
        {
            showPrivacyText();
            initAgreeButtons();
        }
    }
}
