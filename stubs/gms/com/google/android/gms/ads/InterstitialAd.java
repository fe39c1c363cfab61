// Stand-in for Google ads: no ad shows (README).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    // No ad fills here: the failed load reaches the listener that is set by then
    public void loadAd(AdRequest request) {
        handler.post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(3); // no fill
            }
        });
    }

    public void show() {
    }
}
