/*
 * Handles the two local broadcast actions the activity registers it for in onResume. On
 * registrationComplete it subscribes the device to the iLite_global messaging topic, logs that,
 * and has the activity log the stored registration id. On pushNotification it reads the message
 * extra.
 */
package the.losers.lite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

class FirebaseReceiver extends BroadcastReceiver {
    final SocialApps activity;

    FirebaseReceiver(SocialApps activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // registration successful
        if (intent.getAction().equals("registrationComplete")) {
            FirebaseMessaging.getInstance().subscribeToTopic("iLite_global");
            Log.e ("Firebase","Subscription Successful");
            activity.logRegistrationId();
        } else if (intent.getAction().equals("pushNotification")) {
            String message = intent.getStringExtra("message");
        }
    }
}
