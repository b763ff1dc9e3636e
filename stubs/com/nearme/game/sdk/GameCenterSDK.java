// Stand-in for the game-center SDK: logs what init was given; sign-in and payment are not rebuilt.
package com.nearme.game.sdk;

import android.content.Context;
import android.util.Log;

public class GameCenterSDK {

    public static void init(String appSecret, Context context) {
        Log.i("GameCenterSDK", "init appSecret=" + appSecret + " context=" + context);
    }
}
