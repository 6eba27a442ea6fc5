package the.losers.lite;

// Save web state
class FabSaveStateListener implements android.view.View.OnClickListener {
    final SocialApps activity;

    FabSaveStateListener(SocialApps activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.fabMenu.collapse();
        activity.saveWebState();
    }
}
