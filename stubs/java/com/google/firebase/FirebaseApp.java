// Stand-in for com.google.firebase.FirebaseApp (firebase-common; firebase-messaging was not served here): one default app with its options.
package com.google.firebase;

public final class FirebaseApp {
    private static final FirebaseApp INSTANCE = new FirebaseApp();
    private final FirebaseOptions options = new FirebaseOptions();

    private FirebaseApp() {
    }

    public static FirebaseApp getInstance() {
        return INSTANCE;
    }

    public FirebaseOptions getOptions() {
        return options;
    }
}
