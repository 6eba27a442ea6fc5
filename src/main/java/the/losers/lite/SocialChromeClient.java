/*
 * Connects WebView's chrome callbacks to the SocialApps activity, keeping all state in that
 * activity's fields rather than in this client. onShowCustomView stores the video view, its
 * callback, the requested orientation and the window's UI flags, and onHideCustomView reads them
 * back, so a hide relies on an earlier show. The file chooser's callback is parked on the activity
 * until the picker's result comes back under request code 100.
 */
package the.losers.lite;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Shows the page's progress, plays video full screen and opens the page's file chooser.
 */
class SocialChromeClient extends WebChromeClient {
    final SocialApps activity;

    SocialChromeClient(SocialApps activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        // A progress of 100 hides the bar, and any lower value such as 40 shows it.
        activity.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        activity.customView = view;
        activity.customViewCallback = callback;
        // The orientation and the UI flags are saved before either is changed, so that
        // onHideCustomView can put both back.
        activity.savedOrientation = activity.getRequestedOrientation();
        View decorView = activity.getWindow().getDecorView();
        activity.savedVisibility = decorView.getSystemUiVisibility();
        ((FrameLayout) decorView).addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Immersive sticky mode hides the status and navigation bars for as long as the video
        // covers the window.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public void onHideCustomView() {
        View decorView = activity.getWindow().getDecorView();
        ((FrameLayout) decorView).removeView(activity.customView);
        decorView.setSystemUiVisibility(activity.savedVisibility);
        activity.setRequestedOrientation(activity.savedOrientation);
        // WebView is told that the view is gone, and then both fields are cleared so that the next
        // show starts fresh.
        activity.customViewCallback.onCustomViewHidden();
        activity.customView = null;
        activity.customViewCallback = null;
    }

    // Answered in SocialApps.onActivityResult under request code 100.
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        activity.filePathCallback = filePathCallback;
        activity.startActivityForResult(fileChooserParams.createIntent(), 100);
        // Returning true tells WebView that the app will answer filePathCallback itself.
        return true;
    }
}
