// Stand-in for the HeyTap ad SDK (no ad network here): logs what init was given and answers success.
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.mobad.api.listener.IInitListener;

public class MobAdManager {

    private static final MobAdManager INSTANCE = new MobAdManager();

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams params, IInitListener listener) {
        Log.i("MobAdManager", "init appId=" + appId + " debug=" + params.debug + " context=" + context);
        listener.onSuccess();
    }
}
