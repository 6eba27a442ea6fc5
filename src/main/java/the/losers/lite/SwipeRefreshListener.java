/*
 * Reloads the activity's WebView when the user pulls to refresh; ChildScrollListener decides when
 * that pull is allowed.
 */
package the.losers.lite;

import android.support.v4.widget.SwipeRefreshLayout;

class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final SocialApps activity;

    SwipeRefreshListener(SocialApps socialApps) {
        activity = socialApps;
    }

    @Override
    public void onRefresh() {
        activity.webView.reload();
    }
}
