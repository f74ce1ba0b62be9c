/*
 * Home screen that lists the tag categories from MyDatabase and shows the tags held in the shared
 * MainActivity.selectedHashTagList. Tapping a category opens TagSelectionActivity, or
 * BuyPremiumActivity when the category is locked. onResume reloads both the category list and the
 * selected tags, so changes made on those screens or in EditTagsActivity appear on return. The
 * selected tags can be copied to the clipboard, edited, or, for premium users, saved under a name
 * as a user-defined category. Non-premium users get one interstitial ad, loaded at creation with
 * their consent choice and shown after the copy dialog is confirmed.
 */
package com.raltatra.likeswithtags.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltatra.likeswithtags.R;
import com.raltatra.likeswithtags.adapter.GetTagsAdapter;
import com.raltatra.likeswithtags.bean.TagsBean;
import com.raltatra.likeswithtags.database.MyDatabase;
import com.raltatra.likeswithtags.utils.ApplicationContextHolder;
import com.raltatra.likeswithtags.utils.OnCategoryClickedListener;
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

public class GetTagsActivity extends  AppCompatActivity implements View.OnClickListener,OnCategoryClickedListener {
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    private TextView emptyView;

    private TextView selectedTagsTextView,numberOfTagsSelectedTextView;
    private ImageView editImageView;
    private Button copyToinstagramButton,saveLisButton;
    /**
     * The result code EditTagsActivity passes to setResult.
     */
    public static final int ACTION_DONE = 6;
    /**
     * Cached size of the shared selection, refreshed only in populateTags.
     */
    private int selectedTags = 0;

    /**
     * Holds the save-list dialog so that its own buttons can dismiss it.
     */
    private AlertDialog errorDialogue;
    /**
     * Holds the copy dialog so that its OK button can dismiss it.
     */
    private AlertDialog copyToInstaDialogue;

    private ArrayList<TagsBean> categoryList = new ArrayList<>();
    private MyDatabase database;
    private  String TAG = getClass().getSimpleName();
    /**
     * Null until an ad loads, and set back to null after the ad is dismissed or fails to show.
     * loadAd runs only from onCreate, so at most one ad is shown per activity instance.
     */
    private InterstitialAd mInterstitialAd;
    private ApplicationContextHolder App;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_tags);
        App = ApplicationContextHolder.getAppInstance();


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView title = toolbar.findViewById(R.id.toolbar_title);

        ImageView arrowImageView = toolbar.findViewById(R.id.arrow_img);
        arrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });
        title.setText("Home");

        database = new MyDatabase(this);

        // Premium users get every category unlocked in the database before the list is read.
        if(App.isPremiumUser())
        {
            database.unlockAllCategories();
        }

        // Ads are loaded only for non-premium users. For premium users mInterstitialAd stays null,
        // so nothing is shown.
        if(!App.isPremiumUser()) {
            initAdMob();
        }

        // initView fills the list and the tag summary once. onResume, which follows creation,
        // repeats both.
        initView();
    }

    private void initAdMob() {
        Bundle extras = new Bundle();
        ConsentInformation consentInformation = ConsentInformation.getInstance(getApplicationContext());
        ConsentStatus consentStatus = consentInformation.getConsentStatus();

        // The "npa"="1" network extra asks AdMob for non-personalized ads when the user has
        // consented only to those.
        if(consentStatus.equals(ConsentStatus.NON_PERSONALIZED)){
            extras.putString("npa", "1");
        }
        loadAd(extras);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    private void initView()
    {
        recyclerView = findViewById(R.id.get_tags_recycler);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        selectedTagsTextView = findViewById(R.id.get_tags_txt_selected_hash_tags);
        numberOfTagsSelectedTextView = findViewById(R.id.get_tags_txt_selected_hash_tags_number);
        editImageView = findViewById(R.id.get_tags_img_edit);
        copyToinstagramButton = findViewById(R.id.get_tags_btn_copy_to_instagram);
        saveLisButton = findViewById(R.id.get_tags_btn_save_list);
        copyToinstagramButton.setOnClickListener(this);
        saveLisButton.setOnClickListener(this);
        editImageView.setOnClickListener(this);

        setAdapter();

        populateTags();
    }

    private void selectDesiredTags(ArrayList<String> selectedTagList ) {
    }

    private void populateTags()
    {
        // selectedTags is read here, so onResume refreshes it after TagSelectionActivity or
        // EditTagsActivity changed the shared list. The guards in goToEditScreen,
        // copyTagsToInstagram and doSaveList use this count. The "/30" label shows the count
        // against a maximum of 30.
        selectedTags = MainActivity.selectedHashTagList.size();
        // For example, 12 selected tags display as "12/30".
        numberOfTagsSelectedTextView.setText(String.valueOf(selectedTags)+"/30");

        // With no tags selected, the edit icon and the copy button look disabled. Their clicks
        // still arrive, but the guard methods return early.
        if(selectedTags== 0)
        {
            editImageView.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_edit_disabled));
            copyToinstagramButton.setBackground(getResources().getDrawable(R.drawable.copy_to_insta_disabled));
            copyToinstagramButton.setTextColor(ContextCompat.getColor(this,android.R.color.black));
        }
        else
        {
            editImageView.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_edit));
            copyToinstagramButton.setBackground(getResources().getDrawable(R.drawable.gradient_button_bg));
            copyToinstagramButton.setTextColor(ContextCompat.getColor(this,android.R.color.white));
        }

        // Builds a space-separated string with each tag trimmed and a leading space, e.g. ["#a",
        // "#b"] becomes " #a #b". This displayed text is later read back by copyTagsToInstagram
        // and saveTags.
        String tagList ="";
        for(int i = 0;i<MainActivity.selectedHashTagList.size();i++)
        {
            tagList +=" "+MainActivity.selectedHashTagList.get(i).toString().trim();
        }
        selectedTagsTextView.setText(tagList);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.get_tags_img_edit:
                goToEditScreen();
                break;
            case R.id.get_tags_btn_copy_to_instagram:
                //copy the selected tags to the clipboard and tell the user they can be pasted into the description
                copyTagsToInstagram();
                break;
            case R.id.get_tags_btn_save_list:
                //popup which asks for a name and save to database
                doSaveList();
                break;
        }
    }
    private void goToEditScreen()
    {
        if(selectedTags== 0)
        {
            return;
        }
        Intent intent = new Intent(this, EditTagsActivity.class);
        intent.putExtra("from","main");
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
    private void copyTagsToInstagram()
    {
        if(selectedTags== 0)
        {
            return;
        }
        // Reads the text built by populateTags, trimmed to drop its leading space.
        String instaList = selectedTagsTextView.getText().toString().trim();

        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // When hiding is enabled, five lines of "." each followed by a blank line come before the
        // tags. Both variants append an ellipsis and a fixed suffix.
        if(App.isHideHashTagsEnabled())
        {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("instadata", ".\n\n.\n\n.\n\n.\n\n.\n\n"+instaList+"\u2026 Get more @ExampleHandle"));
        }
        else
        {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("instadata", instaList+"\u2026 Get more @ExampleHandle"));
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(
                GetTagsActivity.this, R.style.PopupActivity);
         LayoutInflater layoutInflater = getLayoutInflater();
         View view = layoutInflater.inflate(R.layout.dialogue_copy_to_insta,null);
         Button okbutton = view.findViewById(R.id.dialogue_copy_to_insta_btn_ok);
         builder.setView(view);
         // The dialog can't be cancelled, so the only way out is OK, which is also the only place
         // the ad is shown.
         builder.setCancelable(false);


         okbutton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 copyToInstaDialogue.dismiss();
                 // Shows the ad only if one finished loading and hasn't been shown or failed yet.
                 if (mInterstitialAd != null) {
                     mInterstitialAd.show(GetTagsActivity.this);
                 }
             }
         });


        copyToInstaDialogue = builder.show();
    }

    private void doSaveList()
    {
        if(selectedTags == 0)
        {
            return;
        }
        showSavePopup();
    }
    /**
     * Scales by the system display density and truncates, e.g. 16 dp at density 2.0 gives 32 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
    private void showSavePopup()
    {
        // Saving is premium-only. Everyone else is sent to the purchase screen instead of seeing
        // the dialog.
        if(App.isPremiumUser()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    GetTagsActivity.this, R.style.PopupActivity);
            LayoutInflater layoutInflater = getLayoutInflater();
            View view = layoutInflater.inflate(R.layout.dialogue_save_list, null);
            Button saveButton = view.findViewById(R.id.dialogue_save_list_btn_save);
            Button cancelButton = view.findViewById(R.id.dialogue_save_list_btn_cancel);
            EditText listNameEditText = view.findViewById(R.id.dialogue_save_list_edt_list_name);
            builder.setView(view);
            builder.setCancelable(false);


            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    errorDialogue.dismiss();
                }
            });
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty field, or one of spaces only, is rejected.
                    if (TextUtils.isEmpty(listNameEditText.getText().toString().trim())) {
                        listNameEditText.setError("Please provide a name!");
                    } else {
                        // The trimmed name is what gets stored, so surrounding spaces are dropped.
                        String listName = listNameEditText.getText().toString().trim();
                        errorDialogue.dismiss();
                        saveTags(listName);
                    }
                }
            });


            errorDialogue = builder.show();
        }
        else
        {
            startActivity(new Intent(this, BuyPremiumActivity.class));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * Stores the displayed, space-separated tag string as an unlocked, user-defined category with
     * parent "0". Because GetTagClicked splits tags on single spaces, a saved list can be reopened
     * as separate tags.
     */
    private void saveTags(String tagListName) {

        String tags = selectedTagsTextView.getText().toString().trim();

        TagsBean tagsBean = new TagsBean();
        tagsBean.setCategory_name(tagListName);
        tagsBean.setIs_locked("0");
        tagsBean.setIs_user_defined("1");
        tagsBean.setParent("0");
        tagsBean.setTags(tags);
        database.AddCustomTagToDB(tagsBean);

        Toast.makeText(this, "Saved!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void GetTagClicked(int position, TagsBean tagsBean)
    {
        // Is_locked "1" marks a locked category, which leads to the purchase screen instead of the
        // tags.
        if(tagsBean.getIs_locked().equalsIgnoreCase("1"))
        {
            startActivity(new Intent(this,BuyPremiumActivity.class));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
        else
        {
            ArrayList<String> tagsList = new ArrayList<>();
            // Splits on single spaces, e.g. "#a #b" gives ["#a", "#b"].
            String[] tagArray = tagsBean.getTags().split(" ");
            for (int j = 0; j < tagArray.length; j++) {
                tagsList.add(tagArray[j]);
            }
            Intent intent = new Intent(this, TagSelectionActivity.class);
            intent.putExtra("search_result",tagsList);
            intent.putExtra("category",tagsBean.getCategory_name());
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    @Override
    protected void onResume() {
        // Premium status is checked again on every resume, not only at creation, so categories are
        // unlocked once the status is set.
        if(App.isPremiumUser())
        {
            database.unlockAllCategories();
        }

        // Rebuilding the adapter and the summary here shows changes made on other screens to the
        // database or to the shared selection.
        setAdapter();
        populateTags();
        super.onResume();
    }

    private void setAdapter()
    {
        categoryList.clear();
        // Replaces the field with a fresh list from the database and builds a new adapter around
        // it, so each call shows the current database contents.
        categoryList = database.getAllMainCategories();
        adapter = new GetTagsAdapter(this,categoryList,this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void loadAd(Bundle extras)
    {
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        // Loading is asynchronous. mInterstitialAd is set only in the callback, so a tap before
        // loading completes shows no ad.
        InterstitialAd.load(this,getResources().getString(R.string.admob_interstitial_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd)
            {
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
                // Both the dismiss and the failure callbacks clear the reference, so the same ad
                // object is never shown twice.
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
                // On failure the reference stays null and nothing in this class requests another
                // ad.
                mInterstitialAd = null;
            }

        });
    }
}
