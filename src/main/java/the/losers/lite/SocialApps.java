/*
 * Runs the single screen: a WebView showing one of four sites, chosen from a navigation drawer and
 * remembered under the URL key in the STATE preferences. onCreate builds everything in a fixed
 * order. The small listener and task classes in this package each hold this activity and read or
 * write its package-private fields (webView, fabMenu, drawerLayout, the ads, progressBar,
 * pendingDownloadUrl, backPressedOnce), so those fields must be assigned before any such listener
 * fires. Screenshots pass from takeScreenshot through saveScreenshot and ScreenshotSaveTask to
 * notifyGallery. Downloads are handed to DownloadManager, and a local broadcast receiver is kept
 * registered from onResume until onStop.
 */
package the.losers.lite;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;

import the.losers.lite.FirebaseNoti.util.NotificationHelper;
import the.losers.lite.util.WebViewUtils;
import the.softcodes.lite.R;

public class SocialApps extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    // Log Key
    static final String LOG_TAG = SocialApps.class.getSimpleName();

    // UI
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    private ActionBarDrawerToggle drawerToggle;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Public and read directly by the listener classes; it is assigned in initViews before any
     * listener that uses it is created.
     */
    public WebView webView;
    private WebSettings webSettings;
    ProgressBar progressBar;

    // Remote Ads
    AdView bannerAd;
    /**
     * Loaded in initAds and reloaded by InterstitialAdListener after each close or failed load; it
     * is shown on every drawer selection and on exit.
     */
    InterstitialAd interstitialAd;

    // Download, Uri & video
    private ValueCallback<Uri> uploadMessage;
    /**
     * Public and not assigned in this class; onActivityResult passes the request 100 result to it
     * once and then nulls it.
     */
    public ValueCallback<Uri[]> filePathCallback;
    String currentUrl = "";

    // Floating Action Buttons
    FloatingActionsMenu fabMenu;
    private FloatingActionButton fabUp;
    private FloatingActionButton fabCapture;
    private FloatingActionButton fabCaptureVisible;

    /**
     * Both arrows are tinted with the chosen site's color in onNavigationItemSelected; the right
     * arrow opens the drawer and the up arrow scrolls the page to the top.
     */
    ImageView arrowUpButton, arrowRightButton;

    // Video Projection
    View customView;
    WebChromeClient.CustomViewCallback customViewCallback;
    int savedOrientation, savedVisibility;


    // FireBase & Notification
    private BroadcastReceiver messageReceiver;
    private FirebaseAnalytics analytics;

    // Download
    private ImageView downloadButton;
    ImageView offlineButton;
    /**
     * Starts empty; PendingDownloadListener downloads it when it is not empty and then resets it
     * to empty.
     */
    String pendingDownloadUrl = "";

    // Exit
    boolean backPressedOnce = false;

    /**
     * Order matters here. initAnalytics creates messageReceiver, which the first onResume
     * registers. setContentView must follow the whole-document draw switch. initViews comes last
     * and assigns the view fields that the listeners read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must run before setContentView inflates any WebView, because the switch only affects
        // WebViews created afterwards. It lets a capture draw the whole document instead of just
        // the visible part.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            WebView.enableSlowWholeDocumentDraw();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        setContentView(R.layout.activity_social_apps);
        initAnalytics();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Facebook");
        // The toolbar stays the support action bar so the drawer toggle can attach to it, but the
        // bar itself is hidden.
        getSupportActionBar().hide();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        // Makes the toggle icon match the drawer's current open or closed state.
        drawerToggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        initAds();
        requestStoragePermission();
        initViews();
    }

    /**
     * Reopens the site last stored by saveUrl. The saved URL is lowercased and checked against
     * four hosts in order, and the first match loads that site's home page rather than the saved
     * page itself. For example, a saved URL with its host in capitals still matches and opens the
     * site's root. An empty or unmatched value loads nothing, so the page initViews loaded just
     * before stays.
     */
    private void loadSavedUrl() {
        SharedPreferences pref = getSharedPreferences("STATE", MODE_PRIVATE);
        String url = pref.getString("URL", "");

        if(url.toLowerCase().contains("facebook.com"))
            webView.loadUrl("https://www.facebook.com");
        else if(url.toLowerCase().contains("instagram.com"))
            webView.loadUrl("https://www.instagram.com");
        else if(url.toLowerCase().contains("twitter.com"))
            webView.loadUrl("https://www.twitter.com");
        else if(url.toLowerCase().contains("youtube.com"))
            webView.loadUrl("https://www.youtube.com");
    }

    /**
     * Asks for write and read external storage together, with request code 1. This happens only on
     * API 23 and up, and only when write access is missing; below API 23 the install-time grant
     * applies.
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
    }

    /**
     * MobileAds.initialize runs before either request. The interstitial is loaded here so that the
     * show() calls on drawer selection and exit find an ad. After that, BannerAdListener and
     * InterstitialAdListener keep requesting fresh ads.
     */
    private void initAds() {
        // Banner
        MobileAds.initialize(this, getResources().getString(R.string.app_id));
        bannerAd = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new BannerAdListener(this));

        // Full
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.id_fullpage));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new InterstitialAdListener(this));
    }

    /**
     * Multiplies red, green and blue by fraction with rounding and keeps alpha unchanged; Math.min
     * caps each channel at 255 when fraction exceeds 1. Example: 0xFF804020 at 0.5 gives 128 to
     * 64, 64 to 32 and 32 to 16, which is 0xFF402010.
     */
    int darkenColor( int color, float fraction) {
        int red, green, blue, alpha;
        alpha = Color.alpha(color);
        red = Math.round(Color.red(color) * fraction);
        green = Math.round(Color.green(color) * fraction);
        blue = Math.round(Color.blue(color) * fraction);
        return Color.argb(alpha,
                Math.min(red,255),
                Math.min(green,255),
                Math.min(blue,255));
    }

    /**
     * The ll_nav background must be a GradientDrawable or the cast throws. Its three gradient
     * stops become the color at 0.5, 0.7 and 0.9 brightness, darkest first.
     */
    void tintNavigation (int color) {
        GradientDrawable gradientDrawable = (GradientDrawable) findViewById(R.id.ll_nav).getBackground();
        gradientDrawable.setColors(new int[] {
                darkenColor(color, 0.5f),
                darkenColor(color, 0.7f),
                darkenColor(color, 0.9f)
        });
    }

    /**
     * Finds the views, sets up the WebView and wires every listener; it must run after
     * setContentView and before any listener can read webView, fabMenu or progressBar.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initViews () {

        // Floating Action Buttons
        fabMenu = (FloatingActionsMenu) findViewById(R.id.fab);
        fabUp = (FloatingActionButton) findViewById(R.id.fab_up);
        fabCapture = (FloatingActionButton) findViewById(R.id.fab_capture);
        fabCaptureVisible = (FloatingActionButton) findViewById(R.id.fab_capture_visible);

        // Content
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshListener(this));
        // Without this callback, the refresh gesture could start while the page is scrolled down;
        // ChildScrollListener allows it only at scroll offset 0.
        swipeRefresh.setOnChildScrollUpCallback(new ChildScrollListener(this));
        progressBar = (ProgressBar) findViewById(R.id.web_progress_bar);
        webView = (WebView) findViewById(R.id.webview);

        // Web Settings
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setSupportZoom(false);
        // The default site loads first. loadSavedUrl may replace it straight away with the site
        // saved last time, and leaves it in place when nothing was saved.
        webView.loadUrl("https://www.facebook.com");
        loadSavedUrl();

        // ImageView
        arrowUpButton = (ImageView) findViewById(R.id.iv_arrow_up);
        arrowRightButton = (ImageView) findViewById(R.id.iv_arrow_right);
        downloadButton = (ImageView) findViewById(R.id.iv_download);
        offlineButton = (ImageView) findViewById(R.id.iv_offline);

        // Image Views
        downloadButton.setOnClickListener(new PendingDownloadListener(this));
        arrowRightButton.setOnClickListener(new DrawerOpenListener (this));
        arrowUpButton.setOnClickListener(new ScrollTopListener(this));

        // Web View
        webView.setWebViewClient(new SocialWebViewClient(this));
        webView.setWebChromeClient(new SocialChromeClient(this));
        webView.setDownloadListener(new DownloadStartListener(this));
        webView.setOnTouchListener(new WebTouchListener(this));

        // Onetime Guide
        SharedPreferences preferences = getSharedPreferences("FirstTime", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (preferences.getBoolean("FirstTimeOrNot", false))
            findViewById(R.id.iv_guide).setVisibility(View.GONE);
        else findViewById(R.id.iv_guide).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_guide).setOnClickListener(new GuideDismissListener(this, editor));

        // FAB Listeners
        fabUp.setOnClickListener(new FabScrollTopListener(this));
        fabCapture.setOnClickListener(new FabCaptureListener(this));
        fabCaptureVisible.setOnClickListener(new FabScreenshotListener(this));
    }

    /**
     * Delivers a file chooser result to the WebView. On API 21 and up, only request code 100 with
     * a waiting filePathCallback is handled, and parseResult turns a cancelled result into null;
     * other codes are ignored. Below API 21, request code 1 delivers the picked Uri, and any other
     * code shows the failure toast. Each callback is nulled after it is used, so each chooser gets
     * exactly one answer.
     */
    @SuppressLint("NewApi")
    @Override
    // Returning from browse
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == 100 && filePathCallback != null) {
                filePathCallback.onReceiveValue(
                        WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                filePathCallback = null;
            }
        } else {
            if (requestCode == 1) {
                if (null == uploadMessage)
                    return;
                // Example: resultCode RESULT_CANCELED, or a missing intent, gives null, and that
                // null is still delivered so the page's chooser finishes.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            } else
                Toast.makeText(getApplicationContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    //  Create option menu
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.social_apps, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here without any action; all other items fall through
            // to the default handling.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Nav Drawer clicks
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Every drawer selection shows the interstitial ad first, before handling the chosen
        // item.
        interstitialAd.show();

        // Each of the four site branches swaps the drawer header icon, tints both arrow buttons
        // with that site's color and loads the site's home page. The drawer is closed below for
        // every branch.
        if (id == R.id.nav_fb) {
            // Change Menu
            ((ImageView) findViewById(R.id.iv_nav)).setImageDrawable(getResources().getDrawable(R.drawable.ic_fb));
            arrowUpButton.setColorFilter(Color.parseColor("#3B5999"), PorterDuff.Mode.SRC_IN);
            arrowRightButton.setColorFilter(Color.parseColor("#3B5999"), PorterDuff.Mode.SRC_IN);
            // Load Web Page
            webView.loadUrl("https://www.facebook.com");
        } else if (id == R.id.nav_insta) {
            ((ImageView) findViewById(R.id.iv_nav)).setImageDrawable(getResources().getDrawable(R.drawable.ic_insta));
            arrowUpButton.setColorFilter(Color.parseColor("#FF697B"), PorterDuff.Mode.SRC_IN);
            arrowRightButton.setColorFilter(Color.parseColor("#FF697B"), PorterDuff.Mode.SRC_IN);
            webView.loadUrl("https://www.instagram.com");
        } else if (id == R.id.nav_twitter) {
            ((ImageView) findViewById(R.id.iv_nav)).setImageDrawable(getResources().getDrawable(R.drawable.ic_twit));
            arrowUpButton.setColorFilter(Color.parseColor("#00aced"), PorterDuff.Mode.SRC_IN);
            arrowRightButton.setColorFilter(Color.parseColor("#00aced"), PorterDuff.Mode.SRC_IN);

            webView.loadUrl("https://www.twitter.com");
        } else if (id == R.id.nav_yt) {
            ((ImageView) findViewById(R.id.iv_nav)).setImageDrawable(getResources().getDrawable(R.drawable.ic_yt));
            arrowUpButton.setColorFilter(Color.parseColor("#D52528"), PorterDuff.Mode.SRC_IN);
            arrowRightButton.setColorFilter(Color.parseColor("#D52528"), PorterDuff.Mode.SRC_IN);
            webView.loadUrl("https://www.youtube.com");
        } else if (id == R.id.nav_share) {
            // Shares the app's store listing link, built from the package name, as plain text
            // through a chooser.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Developed by Example Studio");
            startActivity(Intent.createChooser(sharingIntent, "Share"));
        } else if (id == R.id.nav_rate) {
            // Opens this package's store listing for rating.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        } else if (id == R.id.nav_more) {
            // Opens the developer's page in the store.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
        } else if (id == R.id.nav_exit) {
            interstitialAd.show();
            // Calls the base onBackPressed directly, so exit bypasses this class's drawer, history
            // and double-press checks.
            super.onBackPressed();
        }

        // Runs after every item, including exit; returning true marks the item as selected.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back first closes an open drawer, then steps back in WebView history, and only when neither
     * applies does it count toward exit. Example: the first press sets backPressedOnce, shows the
     * toast and posts ExitResetRunnable for 2000 ms. A second press within that window shows the
     * interstitial and finishes through the base method. A press after the reset starts the count
     * again.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawer(GravityCompat.START);
        else if (webView.canGoBack())
            webView.goBack();
        else {
            // Perform Double back press
            if (backPressedOnce) {
                interstitialAd.show();
                super.onBackPressed();
            } else {
                backPressedOnce = true;
                Toast.makeText(SocialApps.this, "Press back again to exit", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new ExitResetRunnable(this), 2000);
            }
        }
    }

    @Override
    protected void onPause() {
        // Pauses the WebView's page processing while the activity is not in front; onResume
        // resumes it before the base call.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The receiver is registered for both actions on every resume and unregistered in onStop;
        // a resume without a stop first drops the earlier registration, so each broadcast is
        // handled once.
        webView.onResume();
        super.onResume();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver
                (messageReceiver, new IntentFilter("registrationComplete"));

        // Notification message
        LocalBroadcastManager.getInstance(this).registerReceiver
                (messageReceiver, new IntentFilter("pushNotification"));
        NotificationHelper.cancelAllNotifications(getApplicationContext());
    }

    @Override
    protected void onStop() {
        // Pairs with the registrations in onResume, so the receiver gets no broadcasts while the
        // activity is stopped.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        super.onStop();
    }

    /**
     * Called from onCreate; it must run before the first onResume, because that registers the
     * messageReceiver created here.
     */
    private void initAnalytics () {
        analytics = FirebaseAnalytics.getInstance(this);
        initMessageReceiver();
    }

    private void initMessageReceiver () {
        messageReceiver = new FirebaseReceiver(this);
        logRegistrationId();
    }

    /**
     * Reads regId from the ah_firebase preferences and logs it, logging null when none is stored.
     * It runs at startup and again from FirebaseReceiver once registration completes.
     */
    final void logRegistrationId () {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences ("ah_firebase", MODE_PRIVATE);
        String regId = sharedPreferences.getString("regId", null);
        Log.e(LOG_TAG,"Firebase reg id: " + regId);
        if (!TextUtils.isEmpty(regId)) {
        }
    }

    /**
     * Stores the URL under the key that loadSavedUrl reads. apply writes to disk asynchronously,
     * but a later read in the same process already sees the new value.
     */
    void saveUrl (String url) {
        SharedPreferences.Editor editor = getSharedPreferences("STATE", MODE_PRIVATE).edit();
        editor.putString("URL", url);
        editor.apply();
    }

//----------------------------------------WEB OPERATION------------------------------------------

    void downloadFile(String url) {
        // Builds a DownloadManager request for the URL, saving into a fixed folder under external
        // storage that is created first if it is missing.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        String downloadPath = Environment.getExternalStorageDirectory() + File.separator + "/iLite Downloads/iFacebookVideos"
                + File.separator;
        if (!new File(downloadPath).exists()) new File(downloadPath).mkdirs();

        // The file name is guessed from the URL alone, with an empty content disposition and .mp4
        // passed as the type argument.
        String destFileUri = "file://" + downloadPath + "/" +
                URLUtil.guessFileName(url, "", ".mp4");

        // Lets the media scanner index the file, and keeps a notification visible during the
        // download and after it completes.
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(Uri.parse(destFileUri));
        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // On API 23 and up, the request is enqueued only when write access is granted. Otherwise
        // the request is dropped, the user is told, and permission is requested again, so the
        // download must be started anew after granting. Below API 23 it is enqueued directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                dm.enqueue(request);
                Toast.makeText(getApplicationContext(), "Downloading", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Grant storage access to download anything", Toast.LENGTH_SHORT).show();
                requestStoragePermission();
            }
        } else {
            dm.enqueue(request);
            Toast.makeText(getApplicationContext(), "Downloading", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Parses the color string, where Color.parseColor throws IllegalArgumentException on an
     * unknown format. It then multiplies the color into the progress bar, uses it for the three
     * floating buttons with a pressed shade at 0.8 brightness, and fills the offline button with
     * it. Example: a channel of 200 becomes 160 when pressed.
     */
    void applyThemeColor (String colorCode) {
        int color = Color.parseColor(colorCode);
        progressBar.getProgressDrawable()
                .setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        fabUp.setColorNormal(color);
        fabUp.setColorPressed(darkenColor(color, 0.8f));
        fabCapture.setColorNormal(color);
        fabCapture.setColorPressed(darkenColor(color, 0.8f));
        fabCaptureVisible.setColorNormal(color);
        fabCaptureVisible.setColorPressed(darkenColor(color, 0.8f));
        offlineButton.setBackgroundColor(color);
    }

    /**
     * Captures only what is on screen. After prepareForCapture, the WebView's drawing cache is
     * copied into a new bitmap before the cache is switched off, because switching it off discards
     * the cached bitmap. The copy goes to saveScreenshot.
     */
    final void takeScreenshot() {
            WebViewUtils.prepareForCapture(this);
            webView.setDrawingCacheEnabled(true);
            saveScreenshot(Bitmap.createBitmap(webView.getDrawingCache()));
            webView.setDrawingCacheEnabled(false);
    }

    /**
     * The whole-page capture runs through WholePageCaptureTask, which saves the WebView state
     * before the capture and restores it afterwards.
     */
    final void captureWholePage () {
        new WholePageCaptureTask(this).execute();
    }

    /**
     * ScreenshotSaveTask writes the bitmap as a PNG in the background and, on success, calls
     * notifyGallery.
     */
    void saveScreenshot(final Bitmap bitmap) {
        new ScreenshotSaveTask(this, bitmap).execute();
    }

    /**
     * GalleryScanTask passes the saved file to the media scanner and then confirms with a toast.
     */
    void notifyGallery (File file) {
        new GalleryScanTask(this, file).execute();
    }
}
