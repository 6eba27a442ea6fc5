/*
 * Collapses the floating button menu, then starts the activity's whole-page capture, which runs as
 * a background task.
 */
package the.losers.lite;

// Whole-page screenshot
class FabCaptureListener implements android.view.View.OnClickListener {
    final SocialApps activity;

    FabCaptureListener(SocialApps activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.fabMenu.collapse();
        activity.captureWholePage();
    }
}
