// Stand-in for com.google.firebase.FirebaseOptions: no google-services configuration exists here, so the sender id is null.
package com.google.firebase;

public final class FirebaseOptions {
    public String getGcmSenderId() {
        return null;
    }
}
