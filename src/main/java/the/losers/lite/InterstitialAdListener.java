/*
 * Keeps an interstitial ready. After the ad is closed, or when a load fails, a new AdRequest is
 * loaded into the activity's interstitialAd so the next show() has an ad pending.
 */
package the.losers.lite;

import com.google.android.gms.ads.AdRequest;

class InterstitialAdListener extends com.google.android.gms.ads.AdListener {
    final SocialApps activity;

    InterstitialAdListener(SocialApps activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
