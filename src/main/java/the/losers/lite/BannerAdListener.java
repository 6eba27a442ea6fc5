/*
 * Keeps the banner retrying: whenever a banner request fails, a fresh AdRequest is loaded into the
 * activity's bannerAd. A successful load does nothing beyond the base listener.
 */
package the.losers.lite;

import com.google.android.gms.ads.AdRequest;

class BannerAdListener extends com.google.android.gms.ads.AdListener {
    final SocialApps activity;

    BannerAdListener(SocialApps activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        activity.bannerAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }
}
