// Stand-in for Firebase Cloud Messaging (firebase-messaging, not used here: its token needs Google's servers):
// com.google.firebase.messaging.FirebaseMessagingService, the service that pushes are handed to. Whoever delivers
// a push creates the service and calls onMessageReceived with a RemoteMessage.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called for each push delivered to this app. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Not bindable. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
