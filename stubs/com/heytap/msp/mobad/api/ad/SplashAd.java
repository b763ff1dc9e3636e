// Stand-in for the HeyTap ad SDK (no ad network here): shows the bottom area, reports the show,
// and reports the dismissal once the fetch timeout has passed on the main looper.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

public class SplashAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismiss;

    public SplashAd(Activity activity, String posId, ISplashAdListener listener, SplashAdParams params) {
        Log.i("SplashAd", "load posId=" + posId + " fetchTimeout=" + params.fetchTimeout
                + " showPreLoadPage=" + params.showPreLoadPage);
        if (params.bottomArea != null) {
            activity.addContentView(params.bottomArea, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        listener.onAdShow("stand-in");
        dismiss = listener::onAdDismissed;
        handler.postDelayed(dismiss, params.fetchTimeout);
    }

    public void destroyAd() {
        Log.i("SplashAd", "destroyAd");
        handler.removeCallbacks(dismiss);
    }
}
