/*
 * Collapses the floating button menu and scrolls the activity's WebView back to its top-left
 * corner.
 */
package the.losers.lite;

import android.view.View;

class FabScrollTopListener implements android.view.View.OnClickListener {
    final SocialApps activity;

    FabScrollTopListener(SocialApps activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fabMenu.collapse();
        activity.webView.scrollTo(0, 0);
    }
}
