/*
 * Robolectric tests of the screenshot and download paths. A visible or whole-page capture must
 * write exactly one PNG into the screenshots folder, hand it to the media scanner and announce it
 * with toasts. A page download or the download image must enqueue exactly one DownloadManager
 * request into the videos folder. Each test starts the activity through StartedApp, drives it by
 * clicks or by the WebView's own listeners, and then checks the toasts, the files and the shadowed
 * system services. Storage permission is granted only in the tests that expect a download to be
 * enqueued.
 */
package the.losers.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.util.Locale;

import the.softcodes.lite.R;

/**
 * Native graphics mode gives real pixels, so the saved PNGs can be decoded and measured.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CaptureAndDownloadTest.ShadowLaidOutWebView.class)
public class CaptureAndDownloadTest extends StartedApp {

    /**
     * WebView leaves its frame to its provider, which the host lacks; this sets it as a View, so
     * the WebView gets the on-screen size that the captures draw.
     */
    @Implements(WebView.class)
    public static class ShadowLaidOutWebView extends ShadowWebView {
        @RealObject WebView webView;

        @Implementation
        protected boolean setFrame(int left, int top, int right, int bottom) {
            // The call goes straight to View.setFrame, which bypasses WebView's own override.
            return reflector(ViewFrame.class, webView).setFrame(left, top, right, bottom);
        }

        @ForType(View.class)
        interface ViewFrame {
            @Direct
            boolean setFrame(int left, int top, int right, int bottom);
        }
    }

    /**
     * Both download tests expect the file name clip.mp4, so the query string must never reach the
     * name.
     */
    private static final String VIDEO = "https://video.example.com/v/clip.mp4?dl=1";

    /** Waits for the saved screenshot, which must be scanned into the gallery and announced. */
    private Bitmap savedScreenshot() throws InterruptedException {
        // The save finishes after the click returns, so the test waits for the final toast before
        // it reads the folder.
        await(() -> "iScreenShot saved in Gallery".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("Saving iScreenShot"));
        File[] files = new File(Environment.getExternalStorageDirectory(), "iLite Downloads/iScreenShots")
                .listFiles();
        // The count must be exactly one, so each test has to begin with an empty screenshots
        // folder.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".png"));
        // The media scanner must have been given the saved file's absolute path.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(files[0].getAbsolutePath()));
        return BitmapFactory.decodeFile(files[0].getPath());
    }

    private DownloadManager downloads() {
        return (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    private void assertDownloadedToVideos(String fileName) {
        assertEquals(1, shadowOf(downloads()).getRequestCount());
        Uri destination = shadowOf(shadowOf(downloads()).getRequest(0)).getDestination();
        File videos = new File(Environment.getExternalStorageDirectory(), "iLite Downloads/iFacebookVideos");
        // Comparing File objects checks the folder and the name while ignoring the URI scheme of
        // the destination.
        assertEquals(new File(videos, fileName), new File(destination.getPath()));
        assertEquals("Downloading", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void visibleScreenshotSavesWebViewAsShown() throws Exception {
        start();
        activity.fabMenu.expand();
        click(R.id.fab_capture_visible);
        // Choosing a capture collapses the menu before the save completes.
        assertFalse(activity.fabMenu.isExpanded());
        Bitmap png = savedScreenshot();
        assertEquals(activity.webView.getWidth(), png.getWidth());
        assertEquals(activity.webView.getHeight(), png.getHeight());
    }

    @Test
    public void screenshotIsSavedWhereTheLocaleDateHasSlashesAndColons() throws Exception {
        start();
        // The locale is set after start, so only the save sees the Japanese date format, and the
        // test passes only if a file is still written.
        Locale.setDefault(Locale.JAPAN);
        click(R.id.fab_capture_visible);
        assertEquals(activity.webView.getWidth(), savedScreenshot().getWidth());
    }

    @Test
    public void screenshotThatCannotBeWrittenIsReportedNotSaved() throws Exception {
        start();
        File folder = new File(Environment.getExternalStorageDirectory(), "iLite Downloads/iScreenShots");
        folder.getParentFile().mkdirs();
        // A plain file sitting where the folder should be makes the write fail, so the save must
        // end with the failure toast and no scan.
        assertTrue(folder.createNewFile());
        click(R.id.fab_capture_visible);
        await(() -> "iScreenShot not saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("iScreenShot not saved", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    @Test
    public void wholePageCaptureSavesPageAndRestoresWebViewState() throws Exception {
        start();
        shadowOf(activity.webView).pushEntryToHistory("https://www.facebook.com");
        activity.fabMenu.expand();
        click(R.id.fab_capture);
        assertFalse(activity.fabMenu.isExpanded());
        // This changes the URL while the capture is still pending, and the last assertion then
        // shows that the capture restored the state it saved.
        shadowOf(activity.webView).pushEntryToHistory("https://www.youtube.com");
        Bitmap png = savedScreenshot();
        assertEquals(activity.webView.getWidth(), png.getWidth());
        // Equal heights mean that the max in CaptureRunnable picked the WebView's height over
        // content height times scale.
        assertEquals(activity.webView.getHeight(), png.getHeight());
        assertEquals("https://www.facebook.com", activity.webView.getUrl());
    }

    @Test
    public void pageDownloadIsEnqueuedIntoVideosFolder() {
        start();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This calls the download listener the activity registered, just as the WebView would for
        // a download link on the page.
        shadowOf(activity.webView).getDownloadListener()
                .onDownloadStart(VIDEO, "agent", "", "video/mp4", 1024);
        assertDownloadedToVideos("clip.mp4");
    }

    @Test
    public void videoOfThePageIsDownloadedOnceFromDownloadImage() {
        start();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(activity.webView).getWebViewClient().onLoadResource(activity.webView, VIDEO);
        // A resource that is not a video must not replace the pending video URL.
        shadowOf(activity.webView).getWebViewClient().onLoadResource(activity.webView, "https://example.com/app.js");
        assertEquals(VIDEO, activity.pendingDownloadUrl);
        click(R.id.iv_download);
        assertDownloadedToVideos("clip.mp4");
        // The count staying at one shows that a second tap enqueues nothing.
        click(R.id.iv_download);
        assertEquals(1, shadowOf(downloads()).getRequestCount());
    }

    @Test
    public void downloadWithoutStoragePermissionAsksForItAndEnqueuesNothing() {
        start();
        // The permission request made at start is kept, so that a new request can be told apart
        // from it.
        ShadowActivity.PermissionsRequest atStart = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.webView).getDownloadListener()
                .onDownloadStart(VIDEO, "agent", "", "video/mp4", 1024);
        assertEquals(0, shadowOf(downloads()).getRequestCount());
        assertEquals("Grant storage access to download anything", ShadowToast.getTextOfLatestToast());
        // A different request object shows that the download asked for permission again.
        assertNotSame(atStart, shadowOf(activity).getLastRequestedPermission());
    }
}

