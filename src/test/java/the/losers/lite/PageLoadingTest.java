/*
 * Robolectric tests of how the activity follows the WebView. A page load hides the progress bar,
 * stops the pull refresh and saves the URL, and for the four known sites it also recolours the
 * controls. A load error shows the offline image. The chrome callbacks drive the progress bar,
 * full-screen video and the file chooser, and a touch on the page collapses the menu. Page loads
 * run through the shadow's client callbacks on the main looper. A shadow supplies
 * FileChooserParams.parseResult, so that the answer given to the page can be checked.
 */
package the.losers.lite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.getbase.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import the.softcodes.lite.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageLoadingTest.ShadowFileChooserParams.class)
public class PageLoadingTest extends StartedApp {

    /**
     * The host has no WebView provider behind FileChooserParams.parseResult; this gives its
     * platform answer: the picked file on RESULT_OK, else null.
     */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ShadowFileChooserParams {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            // RESULT_OK with a content URI gives a one-element array, while RESULT_CANCELED or
            // missing data gives null.
            return resultCode == Activity.RESULT_OK && data != null && data.getData() != null
                    ? new Uri[] {data.getData()} : null;
        }
    }

    /** Loads a page as the WebView reports it: its client callbacks run on the main looper. */
    private void loadPage(String url) {
        // This must be set before loadUrl so that the shadow posts the page-start and page-finish
        // callbacks for this load.
        shadowOf(activity.webView).performSuccessfulPageLoadClientCallbacks();
        activity.webView.loadUrl(url);
        // Running the posted callbacks here matters, because without it the assertions would still
        // see the state from before the load.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadedSitePageIsSavedTakesSiteColourAndReopensOnNextStart() {
        start();
        // Refreshing is switched on first, so the test can see the finished load turn it off.
        activity.swipeRefresh.setRefreshing(true);
        loadPage("https://www.instagram.com/explore/");
        assertFalse(activity.swipeRefresh.isRefreshing());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals("https://www.instagram.com/explore/", activity.currentUrl);
        int pink = Color.parseColor("#FF697B");
        // The header gradient is expected to be the site colour darkened three times, by factors
        // 0.5, 0.7 and 0.9.
        int[] header = {activity.darkenColor(pink, 0.5f), activity.darkenColor(pink, 0.7f),
                activity.darkenColor(pink, 0.9f)};
        assertEquals(pink, ((FloatingActionButton) activity.findViewById(R.id.fab_capture)).getColorNormal());
        assertArrayEquals(header,
                ((GradientDrawable) activity.findViewById(R.id.ll_nav).getBackground()).getColors());

        // A page of another site keeps the colours.
        loadPage("https://example.com/");
        // Pink stays on the buttons because the page-finish handler changes nothing for sites
        // outside its four.
        assertEquals(pink, ((FloatingActionButton) activity.findViewById(R.id.fab_up)).getColorNormal());
        loadPage("https://www.instagram.com/explore/");

        start();
        // The restart loads the site's home URL, not the full path of the saved page.
        assertEquals("https://www.instagram.com", lastLoadedUrl());
    }

    @Test
    public void failedLoadShowsOfflineImageUntilPageLoads() {
        start();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // This is called directly, the way WebView reports a failed main-frame load.
        client.onReceivedError(activity.webView, WebViewClient.ERROR_HOST_LOOKUP, "offline",
                "https://www.facebook.com");
        assertEquals(View.VISIBLE, activity.offlineButton.getVisibility());
        loadPage("https://www.facebook.com");
        // The next load's page-start callback hides the offline image again.
        assertEquals(View.GONE, activity.offlineButton.getVisibility());
    }

    @Test
    public void progressShowsBarUntilDone() {
        start();
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        chrome.onProgressChanged(activity.webView, 40);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(40, activity.progressBar.getProgress());
        chrome.onProgressChanged(activity.webView, 100);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void fullScreenVideoCoversWindowAndRestoresOnHide() {
        start();
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        View decorView = activity.getWindow().getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        // The flags and the orientation are recorded before the show, so the test can check that
        // the hide restores both.
        int orientation = activity.getRequestedOrientation();
        View video = new View(activity);
        boolean[] hidden = {false};
        // The lambda stands in for CustomViewCallback and records that onCustomViewHidden was
        // called.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertSame(decorView, video.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        // Of the flags that were set, only the full-screen one is checked.
        assertTrue((decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);

        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertEquals(orientation, activity.getRequestedOrientation());
        assertEquals(visibility, decorView.getSystemUiVisibility());
        // The callback ran, and the activity dropped both the view and the callback.
        assertTrue(hidden[0]);
        assertNull(activity.customView);
        assertNull(activity.customViewCallback);
    }

    @Test
    public void fileChooserIsStartedAndItsResultHandedToPage() {
        start();
        Uri[][] answer = {null};
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // The anonymous params return a fixed intent, so the started activity can be matched by
        // identity.
        shadowOf(activity.webView).getWebChromeClient().onShowFileChooser(activity.webView,
                value -> answer[0] = value, new WebChromeClient.FileChooserParams() {
                    public int getMode() { return MODE_OPEN; }
                    public String[] getAcceptTypes() { return new String[] {"image/*"}; }
                    public boolean isCaptureEnabled() { return false; }
                    public CharSequence getTitle() { return null; }
                    public String getFilenameHint() { return null; }
                    public Intent createIntent() { return pick; }
                });
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertSame(pick, started.intent);
        // 100 is the request code that SocialApps.onActivityResult answers.
        assertEquals(100, started.requestCode);

        Uri file = Uri.parse("content://media/external/images/1");
        // The result goes straight to the activity, and the shadowed parseResult turns it into a
        // one-file array.
        activity.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[] {file}, answer[0]);
        // The callback is cleared after use, so the page is answered only once.
        assertNull(activity.filePathCallback);
    }

    @Test
    public void touchingPageCollapsesFabMenuAndHidesProgress() {
        start();
        activity.fabMenu.expand();
        activity.progressBar.setVisibility(View.VISIBLE);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (5, 5) is enough to collapse the menu and hide progress.
        activity.webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertFalse(activity.fabMenu.isExpanded());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }
}
