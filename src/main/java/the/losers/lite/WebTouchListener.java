/*
 * On any touch on the WebView, collapses an expanded floating menu and hides the progress bar.
 * Because the bar was just hidden, it returns false, so the touch still reaches the WebView.
 */
package the.losers.lite;

// Listen on touch
class WebTouchListener implements android.view.View.OnTouchListener {
    final SocialApps activity;

    WebTouchListener(SocialApps activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(android.view.View v, android.view.MotionEvent event) {
        if (activity.fabMenu.isExpanded())
            activity.fabMenu.collapse();
        activity.progressBar.setVisibility(android.view.View.GONE);
        return activity.progressBar.getVisibility() == android.view.View.VISIBLE;
    }
}
