/*
 * Base for the Robolectric tests. The @Before method keeps the test Application and resets the
 * state shared between tests: the selected tags, the owned subscription, the Firebase sign-in and
 * the push setting. The static helpers start screens, run the main looper, report which screen was
 * started, read RecyclerView rows and the clipboard, and drive the tag editor's round trip.
 */
package com.raltatra.likeswithtags;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.firebase.auth.FirebaseAuth;
import com.onesignal.OneSignal;
import com.raltatra.likeswithtags.activity.EditTagsActivity;
import com.raltatra.likeswithtags.activity.MainActivity;
import com.raltatra.likeswithtags.utils.ApplicationContextHolder;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each test gets a new Application from the manifest; the statics that outlive it are reset here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ApplicationContextHolder app;

    @Before
    public void resetState() {
        // The Application comes from the manifest, so the cast holds only while the manifest names
        // ApplicationContextHolder.
        app = (ApplicationContextHolder) RuntimeEnvironment.getApplication();
        MainActivity.selectedHashTagList.clear();
        BillingProcessor.setOwnedSubscriptionForTest(null);
        FirebaseAuth.getInstance().signOut();
        OneSignal.disablePush(false);
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup runs create, start, resume and makes the screen visible; idle then runs work
        // posted to the main looper while it started.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected static void idle() {
        // Runs the tasks queued on the main looper that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The class of the next screen started, or null when none was.
     */
    protected static String nextScreen() {
        // getNextStartedActivity removes the intent it returns, so each call reports the start
        // after the previous one.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * The row at position, scrolled into view.
     */
    protected static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // The measure and layout pass at 480x800 makes the adapter bind the row scrolled to;
        // without it an off-screen row's holder is null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position);
    }

    protected String clip() {
        // Reads the first item of the primary clip, so something must have been copied first.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Follows the caller's edit request into EditTagsActivity, deletes the second tag, saves and
     * hands the answer back to the caller.
     */
    protected static void deleteSecondTagInEditor(Activity caller) {
        Intent edit = shadowOf(caller).getNextStartedActivityForResult().intent;
        EditTagsActivity editor = start(EditTagsActivity.class, edit);
        // The delete goes through the editor's own callback, with the tag at index 1 of the list
        // it received.
        editor.onTagDeleted(1, edit.getStringArrayListExtra("selected_tags").get(1));
        editor.findViewById(R.id.edit_tags_btn_save).performClick();
        // Hands the editor's result intent back to the caller with result code 6, as if the editor
        // had returned.
        shadowOf(caller).receiveResult(edit, 6, shadowOf(editor).getResultIntent());
    }
}
