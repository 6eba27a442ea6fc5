/*
 * Lets pull-to-refresh start only at the top of the page, because the child counts as scrollable
 * up whenever the activity's WebView has any vertical offset.
 */
package the.losers.lite;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

class ChildScrollListener implements android.support.v4.widget.SwipeRefreshLayout.OnChildScrollUpCallback {
    final SocialApps activity;

    ChildScrollListener(SocialApps socialApps) {
        activity = socialApps;
    }

    @Override
    public boolean canChildScrollUp(SwipeRefreshLayout swipe, View child) {
        return activity.webView.getScrollY() > 0;
    }
}
