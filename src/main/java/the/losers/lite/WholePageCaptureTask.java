/*
 * Runs a whole-page capture around a saved WebView state. onPreExecute prepares the activity and
 * saves the WebView state into savedState on the main thread. doInBackground only posts
 * CaptureRunnable to the main looper and returns. onPostExecute then restores the saved state on
 * the main thread.
 */
package the.losers.lite;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import the.losers.lite.util.WebViewUtils;

class WholePageCaptureTask extends android.os.AsyncTask<Void, Void, Void> {
    final SocialApps activity;
    Bundle savedState = new Bundle();

    WholePageCaptureTask(SocialApps activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        WebViewUtils.prepareForCapture(activity);
        activity.webView.saveState(savedState);
    }

    @Override
    protected Void doInBackground(Void... params) {
        new Handler(Looper.getMainLooper()).post(new CaptureRunnable(this));
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        restoreWebState(result);
    }

    protected void restoreWebState(Void p) {
        activity.webView.restoreState(savedState);
    }
}
