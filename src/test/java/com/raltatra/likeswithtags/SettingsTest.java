/*
 * Checks SettingsActivity's switches and ProfileActivity's account screen. The settings test flips
 * switches as a free user, then opens a new screen as premium to see the saved states reload and
 * the hide switch become usable. The profile test signs in through LoginActivity's Google button
 * so FirebaseAuth holds a user, then deletes the account through the confirm dialog.
 */
package com.raltatra.likeswithtags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.firebase.auth.FirebaseAuth;
import com.onesignal.OneSignal;
import com.raltatra.likeswithtags.activity.LoginActivity;
import com.raltatra.likeswithtags.activity.ProfileActivity;
import com.raltatra.likeswithtags.activity.SettingsActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 11 and 12: settings and profile.
 */
public class SettingsTest extends AppTestBase {

    @Test
    public void switchesPersistAndHideIsForPremium() {
        SettingsActivity settings = start(SettingsActivity.class);
        SwitchCompat include = settings.findViewById(R.id.settings_switch_include_searched_hashtags);
        SwitchCompat push = settings.findViewById(R.id.settings_switch_push_notifications);
        // The hide switch is disabled for a user who has not bought premium.
        assertFalse(((SwitchCompat) settings.findViewById(R.id.settings_switch_hide_hashtags)).isEnabled());
        assertTrue(push.isChecked());
        include.performClick();
        push.performClick();
        assertTrue(app.isIncludeHashTagsEnabled());
        assertFalse(app.isSubscribedPushNotifications());
        // Turning push off unsubscribes the OneSignal device as well as saving the preference.
        assertFalse(OneSignal.getDeviceState().isSubscribed());

        app.saveUserPurchase(true);
        // A new screen is started so the checks below see the saved values and the premium state
        // as a fresh screen loads them.
        settings = start(SettingsActivity.class);
        SwitchCompat hide = settings.findViewById(R.id.settings_switch_hide_hashtags);
        assertTrue(((SwitchCompat) settings.findViewById(R.id.settings_switch_include_searched_hashtags)).isChecked());
        assertFalse(((SwitchCompat) settings.findViewById(R.id.settings_switch_push_notifications)).isChecked());
        assertTrue(hide.isEnabled());
        hide.performClick();
        assertTrue(app.isHideHashTagsEnabled());

        settings.findViewById(R.id.settings_relative_profile).performClick();
        assertEquals(ProfileActivity.class.getName(), nextScreen());
    }

    @Test
    public void profileShowsTheUserAndDeletingSignsOut() {
        // Picasso's content provider is registered before ProfileActivity loads the profile image.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Signing in with Google gives FirebaseAuth a user whose display name the profile must
        // show.
        start(LoginActivity.class).findViewById(R.id.login_btn_google).performClick();
        app.savePremiumScreenSeen(true);
        app.saveUserPurchase(true);
        ProfileActivity profile = start(ProfileActivity.class);
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getDisplayName(),
                ((TextView) profile.findViewById(R.id.profile_txt_username)).getText().toString());
        ImageView provider = profile.findViewById(R.id.profile_img_provider);
        // The provider icon must come from the Google login drawable, matching the provider saved
        // at sign-in.
        assertEquals(R.drawable.ic_google_login, shadowOf(provider.getDrawable()).getCreatedFromResId());

        // Takes the screen already started, so the last check reads only the one started by the
        // delete.
        nextScreen();
        profile.findViewById(R.id.profile_btn_delete).performClick();
        // Confirming signs the user out, clears the saved token and premium flag, and sends the
        // user to LoginActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogue_delete_btn_yes).performClick();
        assertEquals(null, FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("", app.getCurrentUserToken());
        assertFalse(app.isPremiumUser());
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }
}
