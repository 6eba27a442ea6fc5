/*
 * Scrolls the activity's WebView to its top-left corner; unlike the floating-button version, it
 * does not collapse the menu.
 */
package the.losers.lite;

class ScrollTopListener implements android.view.View.OnClickListener {
    final SocialApps activity;

    ScrollTopListener(SocialApps activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.webView.scrollTo(0, 0);
    }
}
