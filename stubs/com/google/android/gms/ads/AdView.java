// Stand-in for Google's ads SDK, which no registry here serves: an empty banner view. Nothing
// loads and no listener is called; it only counts the requests made, so a run can tell.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;
    private int requestCount;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Skips the SDK's size and unit-id check.
     */
    public void loadAd(AdRequest request) {
        requestCount++;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public int getRequestCount() {
        return requestCount;
    }
}
