/*
 * Clears the activity's back-press flag, which ends the two-second window for a second back press.
 */
package the.losers.lite;

class ExitResetRunnable implements Runnable {
    final SocialApps activity;

    ExitResetRunnable(SocialApps activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}
