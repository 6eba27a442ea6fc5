package the.losers.lite.util;

import android.view.View;
import android.webkit.WebView;

import the.losers.lite.SocialApps;

/**
 * Readies the WebView to be drawn into a bitmap.
 */
public class WebViewUtils {

    /**
     * Runs any pending layout pass at the size the WebView has on screen, so the capture that
     * follows draws the current page and the visible screenshot keeps that size.
     */
    public static void prepareForCapture(SocialApps activity) {
        WebView webView = activity.webView;
        // EXACTLY at the current width and height, so measuring can neither grow nor shrink the
        // view.
        webView.measure(
                View.MeasureSpec.makeMeasureSpec(webView.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(webView.getHeight(), View.MeasureSpec.EXACTLY));
        // Laid out again at its current bounds, so its place on screen doesn't change.
        webView.layout(webView.getLeft(), webView.getTop(), webView.getRight(), webView.getBottom());
    }
}
