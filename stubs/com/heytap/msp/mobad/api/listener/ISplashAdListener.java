// Stand-in for the HeyTap ad SDK: the splash ad's callbacks.
package com.heytap.msp.mobad.api.listener;

public interface ISplashAdListener {

    void onAdClick();

    void onAdDismissed();

    @Deprecated
    void onAdFailed(String message);

    void onAdFailed(int code, String message);

    void onAdShow();

    void onAdShow(String source);
}
