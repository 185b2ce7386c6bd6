// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served): nobody is signed in.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    @Nullable
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    @Nullable
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
