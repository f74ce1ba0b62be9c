/*
 * Lets the user toggle the include-hashtags and hide-hashtags flags and push notifications,
 * storing each through the shared application holder, and opens the profile screen. initView first
 * sets every switch from stored state and only then attaches listeners, so the restore does not
 * write anything back. The push switch's final state comes from the OneSignal device subscription,
 * which overrides the stored flag. Toggling that switch both saves the flag and turns push on or
 * off in OneSignal.
 */
package com.raltatra.likeswithtags.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.raltatra.likeswithtags.R;
import com.raltatra.likeswithtags.utils.ApplicationContextHolder;
import com.google.firebase.auth.FirebaseAuth;
import com.onesignal.OneSignal;

public class SettingsActivity extends AppCompatActivity {

    private SwitchCompat hideTagsSwitch, includeTagsSwitch, pushNotificationsSwitch;
    private FirebaseAuth mAuth;
    private RelativeLayout profileLayout;
    private ApplicationContextHolder App;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        App = ApplicationContextHolder.getAppInstance();

        mAuth = FirebaseAuth.getInstance();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        ImageView imgArrowBack = toolbar.findViewById(R.id.arrow_img);

        imgArrowBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolbar_title.setText("Settings");

        initView();
    }

    private void initView() {
        includeTagsSwitch = findViewById(R.id.settings_switch_include_searched_hashtags);
        hideTagsSwitch = findViewById(R.id.settings_switch_hide_hashtags);
        pushNotificationsSwitch = findViewById(R.id.settings_switch_push_notifications);
        profileLayout = findViewById(R.id.settings_relative_profile);

        // For non-premium users the hide-hashtags switch is disabled, but it still reflects the
        // stored flag.
        if (!App.isPremiumUser())
            hideTagsSwitch.setEnabled(false);

        if (App.isHideHashTagsEnabled())
            hideTagsSwitch.setChecked(true);

        if (App.isIncludeHashTagsEnabled())
            includeTagsSwitch.setChecked(true);

        // The stored flag is applied first; the OneSignal device state just below decides the
        // final checked state.
        if (App.isSubscribedPushNotifications())
            pushNotificationsSwitch.setChecked(true);

        if ((OneSignal.getDeviceState().isSubscribed()))
            pushNotificationsSwitch.setChecked(true);
        else
            pushNotificationsSwitch.setChecked(false);

        // Listeners are attached only after the initial setChecked calls, so restoring state does
        // not re-save settings or call OneSignal.
        includeTagsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    App.enableIncludeHashTags(true);
                } else {
                    App.enableIncludeHashTags(false);
                }
            }
        });

        hideTagsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    App.enableHideHashTags(true);
                } else {
                    App.enableHideHashTags(false);
                }
            }
        });

        // disablePush takes the inverse of the switch: checking passes false to allow push, and
        // unchecking passes true.
        pushNotificationsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    App.savePushNotificationSubscription(true);
                    OneSignal.disablePush(false);
                } else {
                    App.savePushNotificationSubscription(false);
                    OneSignal.disablePush(true);
                }
            }
        });

        // The profile row opens ProfileActivity with the same slide-in animation used across these
        // screens.
        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SettingsActivity.this, ProfileActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse slide animation when leaving, whether through the back key or the
        // toolbar arrow, which calls this method.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
