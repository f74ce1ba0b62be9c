/*
 * Custom Application that starts the app's analytics, ads, push, backend and attribution SDKs once
 * per process in onCreate and exposes itself through a static instance. Its other methods persist
 * small user settings, each in its own private SharedPreferences file: a save method writes with
 * commit and the matching getter rereads the file on every call, so the public holder fields only
 * cache the last handle fetched. doLogout wipes most of those files, and a nested handler decides
 * which activity to open when a OneSignal notification is tapped.
 */
package com.raltatra.likeswithtags.utils;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.raltatra.likeswithtags.R;
import com.raltatra.likeswithtags.activity.PushFourActivity;
import com.raltatra.likeswithtags.activity.PushOneActivity;
import com.raltatra.likeswithtags.activity.PushThreeActivity;
import com.raltatra.likeswithtags.activity.PushTwoActivity;
import com.raltatra.likeswithtags.activity.SplashActivity;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;
import com.parse.Parse;
import com.tenjin.android.TenjinSDK;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.util.Map;

import org.json.JSONObject;

public class ApplicationContextHolder extends Application {
    private static final String AF_DEV_KEY ="YOUR_APPSFLYER_DEV_KEY";
    private static final String TAG = "ApplicationContextHolder";
    /**
     * Set by the constructor when Android creates the Application, which happens before any
     * activity of the app runs.
     */
    public static ApplicationContextHolder instance;
    /**
     * Returns null until Android has constructed this class.
     */
    public static ApplicationContextHolder getAppInstance(){
        return instance;
    }
    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
    public static final String monthlySubscription = "com.blackacemedia.iab.subscription";
    public static final String yearlySubscription = "com.blackacemedia.iab.subscription.yearly";
    public static final String trialMonthlySubscription = "com.blackacemedia.iab.subscription.withtrial";
    private static final String REVENUE_CAT__KEY = "YOUR_REVENUECAT_KEY";
    public static final String LICENSE_KEY =  "YOUR_LICENSE_KEY";
    /**
     * These handles are reassigned by every save and read method, so reading a field directly
     * gives whichever file was last fetched, or null if none was yet.
     */
    public SharedPreferences purchaseHolder;
    public SharedPreferences premiumScreenSeenHolder;
    public SharedPreferences popupHolder;
    public SharedPreferences includeHashTagHolder;
    public SharedPreferences hideHashTagHolder;
    public SharedPreferences pushNotificationSubscriptionHolder;
    private SharedPreferences currentUserHolder;
    private SharedPreferences appOpenCounterHolder;

    public ApplicationContextHolder() {
        instance = this;

    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Verbose logging for OneSignal
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        // OneSignal Initialization
        OneSignal.initWithContext(this);
        // initWithContext runs first so OneSignal has a context when the App ID and open handler
        // are set.
        OneSignal.setAppId(ONESIGNAL_APP_ID);
        // Every tapped notification goes through NotificationOpenedHandler below.
        OneSignal.setNotificationOpenedHandler(new NotificationOpenedHandler());
        // promptForPushNotifications will show the native Android notification permission prompt.
        OneSignal.promptForPushNotifications();
        // sdkInitialize runs before activateApp so app-event logging starts on an initialized SDK;
        // the next two calls turn on debug output for app events.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this);
        // Initialize the Parse SDK
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getResources().getString(R.string.back4app_app_id))
                .clientKey(getResources().getString(R.string.back4app_client_key))
                .server(getResources().getString(R.string.back4app_server_url))
                .build()
        );
        // Creating an extended library configuration
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(getResources().getString(R.string.appmetrica_api_key)).withLocationTracking(false).build();
        // Initializing the AppMetrica SDK.
        YandexMetrica.activate(getApplicationContext(), config);
        // Automatic tracking of user activity.
        YandexMetrica.enableActivityAutoTracking(this);
        // Location tracking is turned off both in the config and again after activation.
        YandexMetrica.setLocationTracking(false);
        // The Tenjin key, like the Parse and AppMetrica values above, comes from string resources
        // rather than a constant.
        String apiKey =  getResources().getString(R.string.tenjin_api_key);

        // Initialize the Tenjin SDK
        TenjinSDK tenjin = TenjinSDK.getInstance(this, apiKey);
        tenjin.connect();
        // AppsFlyer starts last, after every other SDK is set up.
        initAF();
    }


    /**
     * Registers a conversion listener whose four callbacks only write to the debug log under the
     * tag LOG_TAG, then starts AppsFlyer tracking.
     */
    private void initAF() {
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                // Logs each key of the attribution map with its value, one line per attribute; an
                // empty map logs nothing.
                for (String attrName : conversionData.keySet())
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + conversionData.get(attrName));
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d("LOG_TAG", "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                for (String attrName : conversionData.keySet())
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + conversionData.get(attrName));
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d("LOG_TAG", "error onAttributionFailure : " + errorMessage);
            }
        };
        // init receives the dev key and listener before start, so conversion callbacks have
        // somewhere to go once tracking begins.
        AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionListener, getApplicationContext());
        AppsFlyerLib.getInstance().start(this);
    }


    /**
     * Stores token and provider together in the user file; commit writes synchronously before
     * returning.
     */
    public void saveSignedInUser(String userToken, String provider) {
        currentUserHolder = this.getSharedPreferences("user", 0);
        // data saving
        SharedPreferences.Editor editor = currentUserHolder.edit();
        editor.putString("token", userToken);
        editor.putString("provider", provider);
        editor.commit();
    }

    /**
     * Stores the given value as-is; any increment must be done before calling, e.g.
     * getAppOpenCount() + 1.
     */
    public void saveAppOpenCounter(int counter) {
        appOpenCounterHolder = this.getSharedPreferences("app_open", 0);
        // data saving
        SharedPreferences.Editor editor = appOpenCounterHolder.edit();
        editor.putInt("counter", counter);
        editor.commit();
    }


    /**
     * Returns 0 when no count was ever saved or after doLogout cleared it.
     */
    public int getAppOpenCount() {
        appOpenCounterHolder = this.getSharedPreferences("app_open", 0);
        if (appOpenCounterHolder != null) {
            return appOpenCounterHolder.getInt("counter", 0);
        }
        return 0;
    }

    /**
     * An empty string means no signed-in user has been saved, or doLogout removed it.
     */
    public String getCurrentUserToken() {
        currentUserHolder = this.getSharedPreferences("user", 0);
        if (currentUserHolder != null) {
            return currentUserHolder.getString("token", "");
        }
        return "";
    }

    public String getCurrentUserProvider() {
        currentUserHolder = this.getSharedPreferences("user", 0);
        if (currentUserHolder != null) {
            return currentUserHolder.getString("provider", "");
        }
        return "";
    }


    public void saveUserPurchase(boolean is_premium) {
        purchaseHolder = this.getSharedPreferences("purchase", 0);
        // data saving
        SharedPreferences.Editor editor = purchaseHolder.edit();
        editor.putBoolean("is_premium", is_premium);
        editor.commit();
    }

    /**
     * This file is not touched by doLogout, so the flag survives logout.
     */
    public void savePremiumScreenSeen(boolean is_seen) {
        premiumScreenSeenHolder = this.getSharedPreferences("is_seen", 0);
        // data saving
        SharedPreferences.Editor editor = premiumScreenSeenHolder.edit();
        editor.putBoolean("is_seen", is_seen);
        editor.commit();
    }

    public boolean isPremiumScreenSeen() {
        premiumScreenSeenHolder = this.getSharedPreferences("is_seen", 0);
        if (premiumScreenSeenHolder != null) {
            return premiumScreenSeenHolder.getBoolean("is_seen", false);
        }
        return false;
    }

    /**
     * Same is_seen key as the premium-screen flag, but in the popup file, so the two never
     * overwrite each other.
     */
    public void savePopupSeen(boolean is_seen) {
        popupHolder = this.getSharedPreferences("popup", 0);
        // data saving
        SharedPreferences.Editor editor = popupHolder.edit();
        editor.putBoolean("is_seen", is_seen);
        editor.commit();
    }

    /**
     * Include and hide flags share the key is_enabled but live in separate files, include and
     * hide, and both default to false when unset.
     */
    public void enableIncludeHashTags(boolean isEnabled) {
        includeHashTagHolder = this.getSharedPreferences("include", 0);
        // data saving
        SharedPreferences.Editor editor = includeHashTagHolder.edit();
        editor.putBoolean("is_enabled", isEnabled);
        editor.commit();
    }

    public boolean isIncludeHashTagsEnabled() {
        includeHashTagHolder = this.getSharedPreferences("include", 0);
        if (includeHashTagHolder != null) {
            return includeHashTagHolder.getBoolean("is_enabled", false);
        }
        return false;
    }


    public void enableHideHashTags(boolean isEnabled) {
        hideHashTagHolder = this.getSharedPreferences("hide", 0);
        // data saving
        SharedPreferences.Editor editor = hideHashTagHolder.edit();
        editor.putBoolean("is_enabled", isEnabled);
        editor.commit();
    }

    public boolean isHideHashTagsEnabled() {
        hideHashTagHolder = this.getSharedPreferences("hide", 0);
        if (hideHashTagHolder != null) {
            return hideHashTagHolder.getBoolean("is_enabled", false);
        }
        return false;
    }

    public void savePushNotificationSubscription(boolean isSubscribed) {
        pushNotificationSubscriptionHolder = this.getSharedPreferences("push", 0);
        // data saving
        SharedPreferences.Editor editor = pushNotificationSubscriptionHolder.edit();
        editor.putBoolean("is_enabled", isSubscribed);
        editor.commit();

    }

    /**
     * Defaults to true when nothing was saved, so a fresh install or a user after doLogout counts
     * as subscribed until false is stored.
     */
    public boolean isSubscribedPushNotifications() {
        pushNotificationSubscriptionHolder = this.getSharedPreferences("push", 0);
        if (pushNotificationSubscriptionHolder != null) {
            return pushNotificationSubscriptionHolder.getBoolean("is_enabled", true);
        }
        return false;
    }

    public boolean isPopupSeen() {
        popupHolder = this.getSharedPreferences("popup", 0);
        if (popupHolder != null) {
            return popupHolder.getBoolean("is_seen", false);
        }
        return false;
    }

    /**
     * Only reflects the last value passed to saveUserPurchase; false if none was saved or after
     * doLogout.
     */
    public boolean isPremiumUser() {
        purchaseHolder = this.getSharedPreferences("purchase", 0);
        if (purchaseHolder != null) {
            return purchaseHolder.getBoolean("is_premium", false);
        }
        return false;
    }

    /**
     * Clears seven files: purchase, popup, include, hide, push, user and app_open, each committed
     * in turn, while the premium-screen is_seen file is left alone. Afterwards isPremiumUser
     * returns false, getCurrentUserToken returns an empty string and isSubscribedPushNotifications
     * returns true again, because the cleared keys fall back to their defaults.
     */
    public void doLogout() {
        purchaseHolder = this.getSharedPreferences("purchase", 0);
        SharedPreferences.Editor editor0 = purchaseHolder.edit();
        editor0.clear();
        editor0.commit();
        popupHolder = this.getSharedPreferences("popup", 0);
        SharedPreferences.Editor editor1 = popupHolder.edit();
        editor1.clear();
        editor1.commit();
        includeHashTagHolder = this.getSharedPreferences("include", 0);
        SharedPreferences.Editor editor2 = includeHashTagHolder.edit();
        editor2.clear();
        editor2.commit();
        hideHashTagHolder = this.getSharedPreferences("hide", 0);
        SharedPreferences.Editor editor3 = hideHashTagHolder.edit();
        editor3.clear();
        editor3.commit();
        pushNotificationSubscriptionHolder = this.getSharedPreferences("push", 0);
        SharedPreferences.Editor editor4 = pushNotificationSubscriptionHolder.edit();
        editor4.clear();
        editor4.commit();
        currentUserHolder = this.getSharedPreferences("user", 0);
        SharedPreferences.Editor editor5 = currentUserHolder.edit();
        editor5.clear();
        editor5.commit();
        appOpenCounterHolder = this.getSharedPreferences("app_open", 0);
        SharedPreferences.Editor editor6 = appOpenCounterHolder.edit();
        editor6.clear();
        editor6.commit();
    }

    // This fires when a notification is opened by tapping on it.
    private class NotificationOpenedHandler implements OneSignal.OSNotificationOpenedHandler {
        @Override
        public void notificationOpened(OSNotificationOpenedResult result) {
            // ActionType tells a tap on the notification body apart from a tap on one of its
            // action buttons.
            OSNotificationAction.ActionType actionType = result.getAction().getType();
            // push_number is read from the notification's custom additional data.
            JSONObject data = result.getNotification().getAdditionalData();
            String customKey;
            String openURL = result.getNotification().getLaunchURL();
            // default activity set
            Class<?> activity = SplashActivity.class;
            // Notifications without additional data, or without push_number, keep the
            // SplashActivity default.
            if (data != null) {
                // optString with a null fallback returns null when the key is missing, which skips
                // the matching below.
                customKey = data.optString("push_number", null);
                if (customKey != null) {
                    Log.i("OneSignalExample", "Push Number Received: " + customKey);
                    // Matching ignores case, so push_number "Two" opens PushTwoActivity; any value
                    // other than one to four leaves SplashActivity.
                    if (customKey.equalsIgnoreCase("one")) {
                        System.out.println("Activity Set-->Push one");
                        activity = PushOneActivity.class;
                    } else if (customKey.equalsIgnoreCase("two")) {
                        System.out.println("Activity Set-->Push two");
                        activity = PushTwoActivity.class;
                    } else if (customKey.equalsIgnoreCase("three")) {
                        System.out.println("Activity Set-->Push three");
                        activity = PushThreeActivity.class;
                    } else if (customKey.equalsIgnoreCase("four")) {
                        System.out.println("Activity Set-->Push four");
                        activity = PushFourActivity.class;
                    }
                }
            }

            // A button press is checked after push_number, so it can override the activity chosen
            // above.
            if (actionType == OSNotificationAction.ActionType.ActionTaken) {
                Log.i("OneSignalExample", "Button pressed with id: " + result.getAction().getActionId());

                // Button id1 sends the user to SplashActivity even when push_number picked another
                // screen; any other button id keeps the earlier choice.
                if (result.getAction().getActionId().equals("id1")) {
                    Log.i("OneSignalExample", "button id called: " + result.getAction().getActionId());
                    activity = SplashActivity.class;
                } else {
                    Log.i("OneSignalExample", "button id called: " + result.getAction().getActionId());
                }
            }
            // Open the chosen activity
            Intent intent = new Intent(getApplicationContext(), activity);
            // NEW_TASK is required because the start comes from the application context, not an
            // activity; REORDER_TO_FRONT brings an already running instance of the activity
            // forward instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }
}
