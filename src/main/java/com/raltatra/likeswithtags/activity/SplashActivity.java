package com.raltatra.likeswithtags.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.raltatra.likeswithtags.utils.ApplicationContextHolder;

/**
 * The launcher. Sends a user with no saved token to LoginActivity, anyone else to MainActivity.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(ApplicationContextHolder.getAppInstance().getCurrentUserToken())) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
