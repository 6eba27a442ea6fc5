package the.losers.lite;

/**
 * Downloads the pending download URL, if there is one, then clears it.
 */
class PendingDownloadListener implements android.view.View.OnClickListener {
    final SocialApps activity;

    PendingDownloadListener(SocialApps activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        if (!activity.pendingDownloadUrl.equals(""))
            activity.downloadFile(activity.pendingDownloadUrl);
        // Cleared even when nothing was downloaded, so a second tap does nothing until another
        // .mp4 resource loads.
        activity.pendingDownloadUrl = "";
    }
}
