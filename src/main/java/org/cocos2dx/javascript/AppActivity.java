package org.cocos2dx.javascript;

import android.os.Bundle;

import com.pribenix.daojiandazhan.nearme.gamecenter.ad.nativead.NativeAdFragment;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's main activity; it hosts the native ad that the game's scripts show and hide.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NativeAdFragment.setHostActivity(this);
    }
}
