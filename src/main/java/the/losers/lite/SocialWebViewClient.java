package the.losers.lite;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page's loading state, keeps and saves the URL of each loaded page and gives the app the
 * colour of the site that page belongs to.
 */
class SocialWebViewClient extends WebViewClient {
    final SocialApps activity;

    SocialWebViewClient(SocialApps activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // A new load hides the offline image that an earlier error showed.
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.offlineButton.setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
        activity.swipeRefresh.setRefreshing(false);
        // Pages of any site are saved. The tests show the next start opens the saved site's home.
        activity.currentUrl = url;
        activity.saveUrl(url);

        // The same colours onNavigationItemSelected gives each site; other sites keep the colours.
        String page = url.toLowerCase();
        String colorCode = null;
        if (page.contains("facebook.com"))
            colorCode = "#3B5999";
        else if (page.contains("instagram.com"))
            colorCode = "#FF697B";
        else if (page.contains("twitter.com"))
            colorCode = "#00aced";
        else if (page.contains("youtube.com"))
            colorCode = "#D52528";
        if (colorCode != null) {
            activity.applyThemeColor(colorCode);
            activity.tintNavigation(Color.parseColor(colorCode));
        }
    }

    // Since API 23 WebView reports main-frame errors here too, through the newer overload.
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Stays visible until the next onPageStarted hides it.
        activity.offlineButton.setVisibility(View.VISIBLE);
    }

    // A video the page plays is kept for the download image.
    @Override
    public void onLoadResource(WebView view, String url) {
        // Any URL with .mp4 anywhere, query included, replaces the earlier one. Other resources
        // leave it as it is.
        if (url.toLowerCase().contains(".mp4"))
            activity.pendingDownloadUrl = url;
    }
}
