package the.losers.lite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.webkit.WebView;

/**
 * Draws the whole page, as wide as the WebView and as tall as its scaled content (never shorter
 * than the WebView), into a bitmap and saves it as a screenshot.
 */
class CaptureRunnable implements Runnable {
    final WholePageCaptureTask task;

    CaptureRunnable(WholePageCaptureTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Runs on the main thread, where WholePageCaptureTask posts it, because the WebView may
        // only be drawn there.
        WebView webView = task.activity.webView;
        // For example, content 2000 tall at scale 1.5 gives 3000, so a WebView 1800 tall gets a
        // bitmap 3000 pixels tall.
        int height = Math.max(Math.round(webView.getContentHeight() * webView.getScale()),
                webView.getHeight());
        // At 4 bytes a pixel, 1080 × 3000 takes about 13 MB.
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), height, Bitmap.Config.ARGB_8888);
        webView.draw(new Canvas(bitmap));
        task.activity.saveScreenshot(bitmap);
    }
}
