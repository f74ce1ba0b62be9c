// Stand-in for Firebase Auth and the providers' sign-in screens, which cannot be had here: it holds one signed-in user until signOut.
package com.google.firebase.auth;

import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Signs in through the provider ("google.com" or "facebook.com") with a new user id, in place
     * of the provider's account picker and the credential exchange.
     */
    public FirebaseUser signInWithProvider(String providerId) {
        currentUser = new FirebaseUser(UUID.randomUUID().toString(), providerId + " user");
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
