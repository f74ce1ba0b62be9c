/*
 * Covers the entry flow: splash routing by saved sign-in, sign-in storing the FirebaseAuth uid and
 * the provider name, and the push opt-in screen's two choices. It also covers how a tapped
 * notification's "push_number" picks a screen. Each step is judged by the next activity started,
 * read through nextScreen.
 */
package com.raltatra.likeswithtags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.auth.FirebaseAuth;
import com.onesignal.OSNotificationAction.ActionType;
import com.onesignal.OneSignal;
import com.raltatra.likeswithtags.activity.LoginActivity;
import com.raltatra.likeswithtags.activity.MainActivity;
import com.raltatra.likeswithtags.activity.PushFourActivity;
import com.raltatra.likeswithtags.activity.PushOneActivity;
import com.raltatra.likeswithtags.activity.PushSettingsActivity;
import com.raltatra.likeswithtags.activity.PushThreeActivity;
import com.raltatra.likeswithtags.activity.PushTwoActivity;
import com.raltatra.likeswithtags.activity.SplashActivity;

import org.json.JSONObject;
import org.junit.Test;

/**
 * Jobs 1, 2, 3 and 15: start, sign-in, push opt-in and the routing of a tapped notification.
 */
public class StartTest extends AppTestBase {

    @Test
    public void splashRoutesBySignInState() {
        start(SplashActivity.class);
        // With no saved user the splash goes to LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextScreen());
        app.saveSignedInUser("token", "google");
        // Once a user is saved, the splash finishes itself and opens MainActivity.
        assertTrue(start(SplashActivity.class).isFinishing());
        assertEquals(MainActivity.class.getName(), nextScreen());
    }

    @Test
    public void signInSavesTheUserAndAsksForPush() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.login_btn_facebook).performClick();
        // The token saved is the FirebaseAuth uid, and the provider is saved as "facebook".
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), app.getCurrentUserToken());
        assertEquals("facebook", app.getCurrentUserProvider());
        assertEquals(PushSettingsActivity.class.getName(), nextScreen());
    }

    @Test
    public void pushOptInSavesTheChoiceAndGoesOn() {
        PushSettingsActivity settings = start(PushSettingsActivity.class);
        // Back is ignored here, so the user must pick one of the two buttons.
        settings.onBackPressed();
        assertFalse(settings.isFinishing());
        // Skip saves push as off, unsubscribes the device and moves on to MainActivity.
        settings.findViewById(R.id.push_settings_txt_skip).performClick();
        assertFalse(app.isSubscribedPushNotifications());
        assertFalse(OneSignal.getDeviceState().isSubscribed());
        assertEquals(MainActivity.class.getName(), nextScreen());

        start(PushSettingsActivity.class).findViewById(R.id.push_settings_btn_enable).performClick();
        assertTrue(app.isSubscribedPushNotifications());
        assertEquals(MainActivity.class.getName(), nextScreen());
    }

    /**
     * A null number sends a payload with no "additionalData" at all, so getAdditionalData returns
     * null for it.
     */
    private static String open(String pushNumber, ActionType type, String actionId) throws Exception {
        JSONObject data = new JSONObject().put("push_number", pushNumber);
        OneSignal.openNotification(pushNumber == null ? new JSONObject()
                : new JSONObject().put("additionalData", data), type, actionId);
        return nextScreen();
    }

    @Test
    public void tappedNotificationOpensTheScreenOfItsNumber() throws Exception {
        assertEquals(PushOneActivity.class.getName(), open("one", ActionType.Opened, null));
        // The number matches without regard to case: "Two" and "FOUR" open their screens.
        assertEquals(PushTwoActivity.class.getName(), open("Two", ActionType.Opened, null));
        assertEquals(PushThreeActivity.class.getName(), open("three", ActionType.Opened, null));
        assertEquals(PushFourActivity.class.getName(), open("FOUR", ActionType.Opened, null));
        // An unknown number or missing data falls back to SplashActivity.
        assertEquals(SplashActivity.class.getName(), open("five", ActionType.Opened, null));
        assertEquals(SplashActivity.class.getName(), open(null, ActionType.Opened, null));
        // With ActionTaken the outcome differs: action "id1" on "one" gives SplashActivity, while
        // action "id2" on "four" gives PushFourActivity.
        assertEquals(SplashActivity.class.getName(), open("one", ActionType.ActionTaken, "id1"));
        assertEquals(PushFourActivity.class.getName(), open("four", ActionType.ActionTaken, "id2"));
        // Each open started exactly one screen, so none is left over.
        assertNull(nextScreen());
    }
}
