/*
 * Each sign-in button click maps to a provider id and a short provider name. The click signs in
 * through FirebaseAuth, stores the user's uid with that name in the shared
 * ApplicationContextHolder, then replaces this screen with PushSettingsActivity.
 */
package com.raltatra.likeswithtags.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.raltatra.likeswithtags.R;
import com.raltatra.likeswithtags.utils.ApplicationContextHolder;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Signs the user in with Google or Facebook, saves the user and goes on to PushSettingsActivity.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private ApplicationContextHolder App;
    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Both instances are fetched before the click listeners are set, so signIn can use them on
        // any click.
        App = ApplicationContextHolder.getAppInstance();
        mAuth = FirebaseAuth.getInstance();

        findViewById(R.id.login_btn_google).setOnClickListener(this);
        findViewById(R.id.login_btn_facebook).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons registered in onCreate reach here; any other view falls through the
        // switch and does nothing.
        switch (v.getId()) {
            case R.id.login_btn_google:
                signIn("google.com", "google");
                break;
            case R.id.login_btn_facebook:
                signIn("facebook.com", "facebook");
                break;
        }
    }

    /**
     * provider is the name ProfileActivity reads back to pick the provider icon.
     */
    private void signIn(String providerId, String provider) {
        // The first argument picks the identity provider. The user comes back from this call
        // directly, so saving and navigation happen in the same click.
        FirebaseUser user = mAuth.signInWithProvider(providerId);
        App.saveSignedInUser(user.getUid(), provider);
        startActivity(new Intent(this, PushSettingsActivity.class));
        // Finishing takes the login screen off the back stack, so Back from the next screen does
        // not return to it.
        finish();
        // This is called after startActivity and finish so the slide animation applies to this
        // transition.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
