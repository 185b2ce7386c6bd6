// Stand-in for com.google.firebase.messaging.FirebaseMessaging (not served here): getToken() completes at once with a fixed device token.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseMessaging {
    public static final String STAND_IN_TOKEN = "stand-in-fcm-token";
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forResult(STAND_IN_TOKEN);
    }
}
