/*
 * Hands each download the WebView starts to the activity's downloadFile. Only the URL is passed;
 * the user agent, disposition, type and length are dropped.
 */
package the.losers.lite;

// Download Resolve
class DownloadStartListener implements android.webkit.DownloadListener {
    final SocialApps activity;

    DownloadStartListener(SocialApps activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
        activity.downloadFile(url);
    }
}
