/*
 * Collapses the floating button menu, then saves a screenshot of the WebView's visible area
 * through the activity's takeScreenshot.
 */
package the.losers.lite;

import android.view.View;

// Screen Shot
class FabScreenshotListener implements android.view.View.OnClickListener {
    final SocialApps activity;

    FabScreenshotListener(SocialApps activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fabMenu.collapse();
        activity.takeScreenshot();
    }
}
