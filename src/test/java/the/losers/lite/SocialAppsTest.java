/*
 * Robolectric tests of the activity's own behaviour. They cover what a start loads and requests,
 * the drawer items for sites, share, rate, more apps and exit, the back-button sequence, the guide
 * image, the scroll-to-top controls, pull to refresh, ad re-requests, push broadcasts and the
 * options menu. Each test calls start() from StartedApp, and some call it twice to check state
 * kept in SharedPreferences between starts. The ad objects expose request and show counts, which
 * the tests read directly.
 */
package the.losers.lite;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import the.softcodes.lite.R;

@RunWith(RobolectricTestRunner.class)
public class SocialAppsTest extends StartedApp {

    @Test
    public void startLoadsFacebookAndAnUnknownSavedSiteChangesNothing() {
        // A saved URL outside the four sites must not replace the Facebook start page.
        RuntimeEnvironment.getApplication().getSharedPreferences("STATE", MODE_PRIVATE).edit()
                .putString("URL", "https://example.com/").commit();
        start();
        assertEquals("https://www.facebook.com", lastLoadedUrl());
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_guide).getVisibility());
        // Start makes one banner request and one interstitial request, and the ad listener test
        // counts up from these.
        assertEquals(1, activity.bannerAd.getRequestCount());
        assertEquals(1, activity.interstitialAd.getRequestCount());
        // Storage permission is requested at start, and the download test compares against this
        // request.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void drawerChoiceLoadsSiteWithItsIconAndColourAndShowsInterstitial() {
        start();
        int[] items = {R.id.nav_fb, R.id.nav_insta, R.id.nav_twitter, R.id.nav_yt};
        String[] urls = {"https://www.facebook.com", "https://www.instagram.com",
                "https://www.twitter.com", "https://www.youtube.com"};
        int[] icons = {R.drawable.ic_fb, R.drawable.ic_insta, R.drawable.ic_twit, R.drawable.ic_yt};
        String[] colours = {"#3B5999", "#FF697B", "#00aced", "#D52528"};
        for (int i = 0; i < items.length; i++) {
            // The drawer is opened without animation, so each choice starts from an open drawer.
            activity.drawerLayout.openDrawer(GravityCompat.START, false);
            choose(items[i]);
            assertEquals(urls[i], lastLoadedUrl());
            ImageView navIcon = (ImageView) activity.findViewById(R.id.iv_nav);
            // The nav icon is matched by the resource it was created from.
            assertEquals(icons[i], shadowOf(navIcon.getDrawable()).getCreatedFromResId());
            PorterDuffColorFilter tint =
                    new PorterDuffColorFilter(Color.parseColor(colours[i]), PorterDuff.Mode.SRC_IN);
            // Both arrows take a SRC_IN tint in the site colour, and PorterDuffColorFilter
            // equality compares both the colour and the mode.
            assertEquals(tint, activity.arrowUpButton.getColorFilter());
            assertEquals(tint, activity.arrowRightButton.getColorFilter());
            // Each drawer choice shows the interstitial once, so after choice i the count is i +
            // 1.
            assertEquals(i + 1, activity.interstitialAd.getShowCount());
            assertFalse(drawerEndsOpen());
        }
    }

    @Test
    public void shareRateAndMoreAppsOpenStoreLinks() {
        start();
        // Share and rate both point to the app's own store page.
        String storeLink = "https://play.google.com/store/apps/details?id=the.softcodes.lite";
        choose(R.id.nav_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual SEND intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(storeLink, share.getStringExtra(Intent.EXTRA_TEXT));
        choose(R.id.nav_rate);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(storeLink, rate.getDataString());
        choose(R.id.nav_more);
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
    }

    @Test
    public void exitFromDrawerFinishes() {
        start();
        choose(R.id.nav_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesDrawerThenGoesBackThenExitsOnSecondPressWithinTwoSeconds() {
        start();
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        // The first press only closes the open drawer.
        activity.onBackPressed();
        assertFalse(drawerEndsOpen());

        shadowOf(activity.webView).setCanGoBack(true);
        // When there is history to go back to, a press calls goBack instead of leaving.
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());

        shadowOf(activity.webView).setCanGoBack(false);
        // With no history left, this press only shows the exit warning.
        activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        // Letting 2000 ms pass makes the next press a fresh first press, so it warns again instead
        // of finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        activity.onBackPressed();
        // Two toasts mean the warning was shown again once the window had run out.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // A press that comes soon after the earlier one, with no time advanced, finishes the
        // activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rightArrowOpensDrawer() {
        start();
        click(R.id.iv_arrow_right);
        assertTrue(drawerEndsOpen());
    }

    @Test
    public void guideShowsUntilTappedAndNotOnNextStart() {
        start();
        click(R.id.iv_guide);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_guide).getVisibility());
        assertTrue(drawerEndsOpen());
        // Tapping the guide writes this flag, and the second start reads it to keep the guide
        // hidden.
        assertTrue(activity.getSharedPreferences("FirstTime", MODE_PRIVATE)
                .getBoolean("FirstTimeOrNot", false));
        start();
        assertEquals(View.GONE, activity.findViewById(R.id.iv_guide).getVisibility());
    }

    @Test
    public void upArrowAndFabUpScrollToTop() {
        start();
        // Scrolling 300 px down means a return to 0 shows that the scroll happened.
        activity.webView.scrollTo(0, 300);
        click(R.id.iv_arrow_up);
        assertEquals(0, activity.webView.getScrollY());
        activity.webView.scrollTo(0, 300);
        activity.fabMenu.expand();
        click(R.id.fab_up);
        assertEquals(0, activity.webView.getScrollY());
        assertFalse(activity.fabMenu.isExpanded());
    }

    @Test
    public void pullReloadsAndStartsOnlyAtTop() throws Exception {
        start();
        // The refresh listener is private to SwipeRefreshLayout, so reflection reads mListener to
        // fire a pull.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.swipeRefresh)).onRefresh();
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
        activity.webView.scrollTo(0, 10);
        // At a scroll of 10 the child counts as able to scroll up, so no pull can start, while at
        // 0 a pull can start.
        assertTrue(activity.swipeRefresh.canChildScrollUp());
        activity.webView.scrollTo(0, 0);
        assertFalse(activity.swipeRefresh.canChildScrollUp());
    }

    @Test
    public void failedBannerAndClosedOrFailedInterstitialAreRequestedAgain() {
        start();
        // A failure with code 3 makes the banner request again, taking its count from 1 to 2.
        activity.bannerAd.getAdListener().onAdFailedToLoad(3);
        assertEquals(2, activity.bannerAd.getRequestCount());
        // Closing the interstitial loads the next one, taking the count from 1 to 2, and a failure
        // then raises it to 3.
        activity.interstitialAd.getAdListener().onAdClosed();
        assertEquals(2, activity.interstitialAd.getRequestCount());
        activity.interstitialAd.getAdListener().onAdFailedToLoad(3);
        assertEquals(3, activity.interstitialAd.getRequestCount());
    }

    @Test
    public void pushBroadcastsReachReceiverOnlyWhileResumedAndResumeClearsNotifications() {
        Context app = RuntimeEnvironment.getApplication();
        // The stored registration id is what the receiver logs when registration completes.
        app.getSharedPreferences("ah_firebase", 0).edit().putString("regId", "reg-42").commit();
        NotificationManager notifications =
                (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted before start, so the test can see resume clear it.
        notifications.notify(7, new Notification());
        start();
        assertEquals(0, shadowOf(notifications).size());

        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);
        // The log is cleared so that the first entry under LOG_TAG is the receiver's.
        ShadowLog.clear();
        // LocalBroadcastManager.sendBroadcast returns true only when a receiver is registered for
        // the action.
        assertTrue(broadcasts.sendBroadcast(new Intent("registrationComplete")));
        shadowOf(Looper.getMainLooper()).idle();
        // Completing registration subscribes the app to the global topic.
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("iLite_global"));
        assertEquals("Firebase reg id: reg-42",
                ShadowLog.getLogsForTag(SocialApps.LOG_TAG).get(0).msg);
        assertTrue(broadcasts.sendBroadcast(new Intent("pushNotification").putExtra("message", "hi")));
        shadowOf(Looper.getMainLooper()).idle();

        stop();
        // After stop() no receiver answers either action.
        assertFalse(broadcasts.sendBroadcast(new Intent("registrationComplete")));
        assertFalse(broadcasts.sendBroadcast(new Intent("pushNotification")));
    }

    @Test
    public void optionsMenuIsInflatedAndSettingsHandled() {
        start();
        // This runs the posted work, after which the toolbar's menu is expected to hold the
        // settings item.
        shadowOf(Looper.getMainLooper()).idle();
        // A return of true means the activity handled the settings item itself.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings)));
        android.support.v7.widget.Toolbar toolbar =
                (android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals("Settings", toolbar.getMenu().findItem(R.id.action_settings).getTitle());
    }
}
