// Stand-in for the HeyTap ad SDK (no ad network here): loadAd() answers on the main looper with
// the ads that a caller queued, or fails with no fill when none are queued.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;

public class NativeAd {

    private static final Queue<List<INativeAdData>> QUEUED = new ArrayDeque<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final INativeAdListener listener;

    public NativeAd(Context context, String posId, INativeAdListener listener) {
        this.listener = listener;
    }

    /** Queues the ads that the next loadAd() serves. */
    public static void queue(INativeAdData... ads) {
        QUEUED.add(Arrays.asList(ads));
    }

    public void loadAd() {
        List<INativeAdData> ads = QUEUED.poll();
        handler.post(() -> {
            if (ads == null) {
                listener.onAdFailed(new NativeAdError(-1, "no fill"));
            } else {
                listener.onAdSuccess(ads);
            }
        });
    }

    /** Drops an answer that has not been delivered yet. */
    public void destroyAd() {
        handler.removeCallbacksAndMessages(null);
    }
}
