package the.losers.lite;

/**
 * Retries the pending download URL once, if there is one, then clears it.
 */
class DownloadRetryListener implements android.view.View.OnClickListener {
    final SocialApps activity;

    DownloadRetryListener(SocialApps activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        if (!activity.pendingDownloadUrl.equals(""))
            activity.downloadFile(activity.pendingDownloadUrl);
        activity.pendingDownloadUrl = "";
    }
}
