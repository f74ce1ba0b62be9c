/*
 * Shows one saved tag list, passed in as a TagsBean, and lets the user copy its tags to the
 * clipboard, delete it, or edit it in EditTagsActivity. initView fills the text view and splits
 * the tags into tagsList, which is sent to the editor; the edited list returns through
 * onActivityResult, and setDesiredTags rewrites tagsList, the shown text and the database row.
 * When App.isPremiumUser() is false, an interstitial ad is loaded at start and shown after the
 * copy dialog closes, if loading has finished by then. The ad callbacks set mInterstitialAd back
 * to null after a dismissal, a failed show or a failed load, so a used ad is not shown again.
 */
package com.raltatra.likeswithtags.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.raltatra.likeswithtags.R;
import com.raltatra.likeswithtags.bean.TagsBean;
import com.raltatra.likeswithtags.database.MyDatabase;
import com.raltatra.likeswithtags.utils.ApplicationContextHolder;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

public class UserSelectedTagsActivity extends AppCompatActivity implements View.OnClickListener {

    private TagsBean tagsBean;
    private MyDatabase database;
    private TextView tagsTextView;
    private Button copyToInstaButton, deleteListButton;
    private ImageView editImageView;
    private AlertDialog copyToInstaDialogue;
    /**
     * Tags of the current list in order, one element per space-separated token; editTags sends it
     * to the editor and setDesiredTags rebuilds it.
     */
    private ArrayList<String> tagsList = new ArrayList<>();
    private ApplicationContextHolder App;

    private InterstitialAd mInterstitialAd;
    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_selected_tags);
        App = ApplicationContextHolder.getAppInstance();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView toolbarText = toolbar.findViewById(R.id.toolbar_title);
        ImageView arrow = toolbar.findViewById(R.id.arrow_img);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbarText.setText("Tag List");
        // Null if the extra is absent; initView then leaves the text and tagsList empty.
        tagsBean = (TagsBean) getIntent().getSerializableExtra("selected_tags");
        database = new MyDatabase(this);
        initView();
        // Ads load only when this returns false; otherwise mInterstitialAd stays null and the copy
        // dialog simply closes.
        if (!App.isPremiumUser()) {
            initAdMob();
        }
    }

    private void initView() {
        tagsTextView = findViewById(R.id.user_selected_tags_txt_tags);
        copyToInstaButton = findViewById(R.id.user_selected_tags_btn_copy_to_instagram);
        deleteListButton = findViewById(R.id.user_selected_tags_btn_delete_list);
        editImageView = findViewById(R.id.user_selected_tags_img_edit);
        copyToInstaButton.setOnClickListener(this);
        deleteListButton.setOnClickListener(this);
        editImageView.setOnClickListener(this);
        if (tagsBean != null) {
            tagsTextView.setText(tagsBean.getTags());
            // Splits on single spaces, so a double space gives an empty token, e.g. "#a  #b" gives
            // ["#a", "", "#b"].
            String[] temp = tagsBean.getTags().split(" ");
            for (int i = 0; i < temp.length; i++) {
                tagsList.add(temp[i]);
            }
        }
    }
    private void initAdMob() {
        Bundle extras = new Bundle();
        ConsentInformation consentInformation = ConsentInformation.getInstance(getApplicationContext());
        // With a stored NON_PERSONALIZED consent status, the "npa" extra set to "1" asks for
        // non-personalized ads; any other status sends the request without it.
        if (consentInformation.getConsentStatus().equals(ConsentStatus.NON_PERSONALIZED)) {
            extras.putString("npa", "1");
        }
        loadAd(extras);
    }

    @Override
    public void onClick(View v) {
        // Routes taps from the three views registered in initView; any other id does nothing.
        switch (v.getId()) {
            case R.id.user_selected_tags_btn_copy_to_instagram:
                copyTagsToInstagram();
                break;
            case R.id.user_selected_tags_btn_delete_list:
                deleteThisList();
                break;
            case R.id.user_selected_tags_img_edit:
                editTags();
                break;
        }
    }

    private void copyTagsToInstagram() {
        // Copies the text shown on screen, trimmed, so an edit applied by setDesiredTags is
        // included without its leading space.
        String tagsToCopy = tagsTextView.getText().toString().trim();
        ClipboardManager cb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // When hidden hashtags are enabled, the tags follow five lines each holding a single dot,
        // separated by blank lines; both branches append the same suffix.
        if (App.isHideHashTagsEnabled()) {
            ClipData data = ClipData.newPlainText("instadata", ".\n\n.\n\n.\n\n.\n\n.\n\n" + tagsToCopy + "… Get more @LikesWithTagsApp");
            cb.setPrimaryClip(data);
        } else {
            ClipData data = ClipData.newPlainText("instadata", tagsToCopy + "… Get more @LikesWithTagsApp");
            cb.setPrimaryClip(data);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(UserSelectedTagsActivity.this, R.style.PopupActivity);
        View layout = getLayoutInflater().inflate(R.layout.dialogue_copy_to_insta, null);
        Button ok = layout.findViewById(R.id.dialogue_copy_to_insta_btn_ok);
        builder.setView(layout);
        // Not cancelable, so the dialog closes only through the OK button, whose handler also
        // shows the ad.
        builder.setCancelable(false);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // copyToInstaDialogue is assigned by builder.show() below, before any tap can
                // reach this handler.
                copyToInstaDialogue.dismiss();
                // The ad shows only if loading has finished and no dismissal or failure has
                // cleared it; otherwise the tap just closes the dialog.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(UserSelectedTagsActivity.this);
                }
            }
        });
        copyToInstaDialogue = builder.show();
    }

    private void deleteThisList() {
        // Deletes by the list's category id as text, then closes this screen;
        // UserCustomTagsActivity reloads in onResume, so the deleted list is gone there.
        database.DeleteCustomTag(String.valueOf(tagsBean.getCategory_id()));
        Toast.makeText(UserSelectedTagsActivity.this, "Deleted successfully!", Toast.LENGTH_SHORT).show();
        onBackPressed();
    }

    private void editTags() {
        Intent intent = new Intent(UserSelectedTagsActivity.this, EditTagsActivity.class);
        intent.putExtra("selected_tags", tagsList);
        intent.putExtra("from", "user_selection");
        // Request code 6 has to match the check in onActivityResult.
        startActivityForResult(intent, 6);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 6) {
            String status;
            // Expects the editor to return a "status" string; only "done", in any case, applies
            // the returned "selected_list", and any other status leaves the list unchanged.
            Bundle b = data.getExtras();
            status = b.getString("status");
            // This local list shadows the field; setDesiredTags copies its items into the field.
            ArrayList<String> tagsList = new ArrayList<>();
            if (status.equalsIgnoreCase("done")) {
                tagsList.addAll(b.getStringArrayList("selected_list"));
                setDesiredTags(tagsList);
            }
        }
    }

    /**
     * Rebuilds tagsList and the shown text from the edited list, and saves the list's new tags in
     * the database. Each tag gets a leading space, e.g. ["#a","#b"] -> " #a #b"; copyTagsToInstagram
     * trims it, and so does the saved text.
     */
    private void setDesiredTags(ArrayList<String> list) {
        tagsList.clear();
        String selectedTags = "";
        for (int i = 0; i < list.size(); i++) {
            tagsList.add(list.get(i));
            selectedTags += " " + list.get(i);
        }
        tagsTextView.setText(selectedTags);
        tagsBean.setTags(selectedTags.trim());
        database.UpdateCustomTagToDB(tagsBean, String.valueOf(tagsBean.getCategory_id()));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    public void loadAd(Bundle extras) {

        // The extras bundle, carrying the npa flag when consent requires it, is attached for the
        // AdMob adapter.
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        // Loading is asynchronous; until onAdLoaded runs, mInterstitialAd stays null and closing
        // the copy dialog shows no ad.
        InterstitialAd.load(this, getResources().getString(R.string.admob_interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        // Cleared so that a failed load leaves no ad for the copy dialog to show.
                        mInterstitialAd = null;
                    }
                });
    }
}
