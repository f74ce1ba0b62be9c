/*
 * Asks the user to turn push notifications on or skip them before continuing to MainActivity. Both
 * choices save the preference through ApplicationContextHolder and replace this screen with
 * MainActivity, and skipping also turns push off in OneSignal. Back is ignored, so the user must
 * pick one of the two.
 */
package com.raltatra.likeswithtags.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raltatra.likeswithtags.R;
import com.raltatra.likeswithtags.utils.ApplicationContextHolder;
import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;

public class PushSettingsActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView skipTextView;
    private Button enablePushNotifications;
    private ApplicationContextHolder App;
    private OSDeviceState status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_settings);

        App = ApplicationContextHolder.getAppInstance();
        initView();
    }

    private void initView() {
        skipTextView = findViewById(R.id.push_settings_txt_skip);
        enablePushNotifications = findViewById(R.id.push_settings_btn_enable);

        // The activity itself is the listener, and onClick tells the two controls apart by view
        // ID.
        skipTextView.setOnClickListener(this);
        enablePushNotifications.setOnClickListener(this);

        status = OneSignal.getDeviceState();
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view ID match no case and do nothing.
        switch (view.getId()) {
            case R.id.push_settings_btn_enable:
                enableNotifications();
                break;
            case R.id.push_settings_txt_skip:
                skipNotifications();
                break;
        }
    }

    private void enableNotifications() {
        // Enabling only stores the preference; unlike skipping, it makes no OneSignal call here.
        App.savePushNotificationSubscription(true);
        startActivity(new Intent(this, MainActivity.class));
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    private void skipNotifications() {
        App.savePushNotificationSubscription(false);
        // Passing true asks OneSignal to stop showing push notifications on this device, in
        // addition to the saved preference.
        OneSignal.disablePush(true);
        startActivity(new Intent(this, MainActivity.class));
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * The empty override swallows back presses, so this screen can be left only through enable or
     * skip.
     */
    @Override
    public void onBackPressed() {
    }
}
