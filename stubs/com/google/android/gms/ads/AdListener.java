// Stand-in for Google's ads SDK, which no registry here serves: the ad events an app may handle.
// The stand-in never reports one itself.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
