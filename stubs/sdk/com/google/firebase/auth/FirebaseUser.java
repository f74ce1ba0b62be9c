// Stand-in for Firebase Auth and the providers' sign-in screens, which cannot be had here: it holds one signed-in user until signOut.
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {
    private final String uid;
    private final String displayName;

    FirebaseUser(String uid, String displayName) {
        this.uid = uid;
        this.displayName = displayName;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * No provider hands a photo over here.
     */
    public Uri getPhotoUrl() {
        return null;
    }

    /**
     * There is no account store here, so deleting the account ends its session.
     */
    public void delete() {
        FirebaseAuth.getInstance().signOut();
    }
}
