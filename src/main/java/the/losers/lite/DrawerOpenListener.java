/*
 * Opens the navigation drawer from the start edge when the view is tapped, and skips the call when
 * the drawer is already open.
 */
package the.losers.lite;

import android.view.View;

class DrawerOpenListener implements android.view.View.OnClickListener {
    final SocialApps activity;

    DrawerOpenListener(SocialApps activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (!activity.drawerLayout.isDrawerOpen(android.support.v4.view.GravityCompat.START))
            activity.drawerLayout.openDrawer(android.support.v4.view.GravityCompat.START);
    }
}
