// Stand-in for Firebase Authentication's signed-in user (com.google.firebase:firebase-auth, not served).
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public abstract class FirebaseUser {
    @Nullable
    public abstract String getEmail();
}
