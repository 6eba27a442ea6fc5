// Stand-in for Google's ads SDK, which no registry here serves: nothing loads and nothing is shown,
// and no listener is called; it only counts the requests and show calls made, so a run can tell.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;
    private int requestCount;
    private int showCount;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored; the SDK requires it before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        requestCount++;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void show() {
        showCount++;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public int getShowCount() {
        return showCount;
    }
}
