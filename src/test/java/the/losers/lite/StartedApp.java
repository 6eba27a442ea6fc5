package the.losers.lite;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.GravityCompat;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts SocialApps as the launcher does and drives it as a user would.
 */
abstract class StartedApp {
    ActivityController<SocialApps> controller;
    SocialApps activity;

    SocialApps start() {
        // Stops an earlier start, so its receivers don't outlive it.
        stop();
        controller = Robolectric.buildActivity(SocialApps.class).setup();
        // Runs work that setup posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return activity = controller.get();
    }

    /** Stops the started activity, so that no receiver of it outlives its test or start. */
    @After
    public void stop() {
        if (controller != null)
            controller.pause().stop();
        controller = null;
    }

    String lastLoadedUrl() {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
    }

    void choose(int navigationItemId) {
        activity.navigationView.getMenu().performIdentifierAction(navigationItemId, 0);
    }

    /** The drawer's animation moves only through computeScroll, which no draw pass runs here. */
    boolean drawerEndsOpen() {
        // 100 frames of 16 ms give 1.6 s of looper time.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.drawerLayout.computeScroll();
        }
        return activity.drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    /** Runs the main looper until the background work of an AsyncTask has come back. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Gives up silently after 500 × 10 ms, about 5 s; callers assert done.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // Sleeping lets the worker thread finish; idling delivers its result.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
