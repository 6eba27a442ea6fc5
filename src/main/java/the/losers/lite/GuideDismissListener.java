/*
 * Dismisses the one-time guide overlay. The tapped view is hidden, the drawer is opened if it is
 * closed, and FirstTimeOrNot is stored as true through the editor SocialApps passes in, so
 * initViews keeps the guide hidden on later launches.
 */
package the.losers.lite;

import android.content.SharedPreferences;

class GuideDismissListener implements android.view.View.OnClickListener {
    final SocialApps activity;
    final SharedPreferences.Editor editor;

    GuideDismissListener(SocialApps activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onClick(android.view.View v) {
        v.setVisibility(android.view.View.GONE);
        if (!activity.drawerLayout.isDrawerOpen(android.support.v4.view.GravityCompat.START))
            activity.drawerLayout.openDrawer(android.support.v4.view.GravityCompat.START);
        editor.putBoolean("FirstTimeOrNot", true);
        editor.apply();
    }
}
