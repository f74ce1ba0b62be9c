/*
 * Shows the hash tags passed in by the launching intent as chip-style checkboxes, keeps a running
 * count and a space-joined preview of the checked ones, and lets the user copy that preview to the
 * clipboard, save it as a named list, or send it to an edit screen and apply the selection that
 * comes back. The checkbox listener drives the state: each toggle adjusts the counter and then
 * rebuilds the preview from addedCheckboxList, and copy and save both read that preview text.
 * Non-premium users get an interstitial ad loaded at start, shown after the copy dialog is
 * confirmed. Saving a list is offered only to premium users.
 */
package com.raltatra.likeswithtags.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import com.raltatra.likeswithtags.R;
import com.raltatra.likeswithtags.bean.HashTag;
import com.raltatra.likeswithtags.bean.TagsBean;
import com.raltatra.likeswithtags.database.MyDatabase;
import com.raltatra.likeswithtags.utils.ApplicationContextHolder;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

public class SearchTagsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Replaced in onCreate with the list carried under the "search_result" extra; each entry
     * contributes its getRelated() text as one checkbox.
     */
    private ArrayList<HashTag> searchedHashTags = new ArrayList<>();
    private FlexboxLayout flexboxLayout;
    private Button copyToinstagramButton, clearListButton, saveLisButton;
    /**
     * Holds the created checkboxes in the order they were added to flexboxLayout, so entry i here
     * and child i of the layout are the same view; doClearList and selectDesiredTags rely on that
     * pairing.
     */
    public ArrayList<AppCompatCheckBox> addedCheckboxList = new ArrayList<>();
    private TextView selectedTagsTextView, numberOfTagsSelectedTextView;
    /**
     * Counter kept by the checkbox listener: plus one on check, minus one on uncheck. At zero the
     * edit icon is greyed and goToEditScreen does nothing. It is shown as "n/30".
     */
    private int selectedTags = 0;
    /**
     * Rebuilt from the checked boxes, with trimmed texts in layout order, by populateTags and
     * goToEditScreen; it is the list sent to the edit screen.
     */
    private ArrayList<String> selectedHashTagList = new ArrayList<>();
    private MyDatabase database;
    /**
     * errorDialogue holds the save-list dialog and copyToInstaDialogue the copy confirmation; each
     * is assigned from builder.show() so the dialog's own button listeners can dismiss it.
     */
    private AlertDialog errorDialogue, copyToInstaDialogue;
    private final String TAG = getClass().getSimpleName();
    /**
     * Stays null until an interstitial load succeeds and is reset to null once the ad is dismissed
     * or fails to show, so each load yields at most one showing.
     */
    private InterstitialAd mInterstitialAd;
    private ImageView editImageView;

    /**
     * Shared holder queried for premium status and the hide-hashtags setting.
     */
    private ApplicationContextHolder App;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_selection);

        App = ApplicationContextHolder.getAppInstance();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);

        ImageView imgArrowBack = toolbar.findViewById(R.id.arrow_img);

        imgArrowBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolbar_title.setText("Home");

        // The cast serialized extra is iterated by initView below, so this screen expects the
        // extra to be present.
        searchedHashTags = (ArrayList<HashTag>) getIntent().getSerializableExtra("search_result");

        database = new MyDatabase(this);

        // Must come after the extra is read, because initView builds the checkboxes from
        // searchedHashTags.
        initView();

        // Premium users never load an ad, so mInterstitialAd stays null and nothing is shown after
        // copying.
        if (!App.isPremiumUser()) {
            initAdMob();
        }
    }

    private void initView() {
        selectedTagsTextView = findViewById(R.id.tag_selection_txt_selected_hash_tags);
        numberOfTagsSelectedTextView = findViewById(R.id.tag_selection_txt_selected_hash_tags_number);
        editImageView = findViewById(R.id.tag_selection_img_edit);
        flexboxLayout = findViewById(R.id.tag_selection_flexi_layout);
        copyToinstagramButton = findViewById(R.id.tag_selection_btn_copy_to_instagram);
        clearListButton = findViewById(R.id.tag_selection_btn_clear_list);
        saveLisButton = findViewById(R.id.tag_selection_btn_save_list);
        copyToinstagramButton.setOnClickListener(this);
        clearListButton.setOnClickListener(this);
        saveLisButton.setOnClickListener(this);
        editImageView.setOnClickListener(this);
        addTagsToFlexBox();
    }

    private void initAdMob() {
        Bundle extras = new Bundle();
        // With non-personalized consent the request carries "npa" set to "1" in the AdMob adapter
        // extras; otherwise the extras bundle goes out empty.
        if (ConsentInformation.getInstance(getApplicationContext()).getConsentStatus().equals(ConsentStatus.NON_PERSONALIZED)) {
            extras.putString("npa", "1");
        }
        loadAd(extras);
    }

    private void addTagsToFlexBox() {
        for (int i = 0; i < searchedHashTags.size(); i++) {
            addNormalCheckBox(searchedHashTags.get(i).getRelated());
        }
    }

    private void addLockedCheckBox() {

    }

    /**
     * Builds one chip. The tick drawable is replaced with a transparent one, so only the selector
     * background shows the checked state. It also gets a borderless ripple foreground, 5dp margins
     * and 12dp by 8dp padding.
     */
    private void addNormalCheckBox(String tagName) {
        AppCompatCheckBox checkBox = new AppCompatCheckBox(SearchTagsActivity.this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5));
        checkBox.setLayoutParams(params);
        // The theme attribute is read through a TypedArray, which is recycled as soon as the
        // drawable is taken out.
        TypedArray array = obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        Drawable drawable = array.getDrawable(0);
        array.recycle();
        checkBox.setForeground(drawable);
        // Set container for checkbox to be clickable
        checkBox.setClickable(true);
        checkBox.setPadding(dpToPx(12), dpToPx(8), dpToPx(12), dpToPx(8));
        checkBox.setGravity(Gravity.CENTER);
        checkBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        checkBox.setBackground(getDrawable(R.drawable.checkbox_selector));
        checkBox.setText(tagName);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking turns the edit icon on; unchecking resets the icon and clears the
                // preview once the count reaches zero.
                if (isChecked) {
                    editImageView.setImageDrawable(getDrawable(R.drawable.ic_edit));
                    selectedTags = selectedTags + 1;
                    // The "/30" is display text only; nothing here blocks further checks.
                    numberOfTagsSelectedTextView.setText(selectedTags + "/30");
                } else {
                    selectedTags = selectedTags - 1;
                    if (selectedTags == 0) {
                        editImageView.setImageDrawable(getDrawable(R.drawable.ic_edit_disabled));
                        selectedTagsTextView.setText("");
                    }
                    numberOfTagsSelectedTextView.setText(selectedTags + "/30");
                }
                // Runs after every toggle, including the programmatic ones from doClearList and
                // selectDesiredTags, so the preview tracks each change.
                populateTags();
            }
        });
        flexboxLayout.addView(checkBox);
        addedCheckboxList.add(checkBox);
    }

    /**
     * Rebuilds both the list and the preview from scratch on each call. Every checked tag is
     * prefixed with a space, so checked "#a" and "#c" give " #a #c"; copy and save trim that
     * leading space when they read the text view.
     */
    private void populateTags() {
        selectedHashTagList.clear();
        String appendedText = "";
        for (int i = 0; i < addedCheckboxList.size(); i++) {
            if (addedCheckboxList.get(i).isChecked()) {
                selectedHashTagList.add(addedCheckboxList.get(i).getText().toString().trim());
                System.out.println("Checked tag-->" + addedCheckboxList.get(i).getText());
                appendedText = appendedText + " " + addedCheckboxList.get(i).getText().toString().trim();
            }
        }
        selectedTagsTextView.setText(appendedText);
    }

    @Override
    public void onClick(View v) {
        // A single handler shared by three buttons and the edit icon, dispatched by view id.
        switch (v.getId()) {
            case R.id.tag_selection_btn_copy_to_instagram:
                copyTagsToInstagram();
                break;
            case R.id.tag_selection_btn_clear_list:
                doClearList();
                break;
            case R.id.tag_selection_btn_save_list:
                doSaveList();
                break;
            case R.id.tag_selection_img_edit:
                goToEditScreen();
                break;
        }
    }

    private void goToEditScreen() {
        // With nothing checked, the edit icon does nothing.
        if (selectedTags == 0) {
            return;

        } else {
            // Rebuilds selectedHashTagList from the current checkbox state before sending it.
            selectedHashTagList.clear();
            for (int i = 0; i < addedCheckboxList.size(); i++) {
                if (addedCheckboxList.get(i).isChecked()) {
                    selectedHashTagList.add(addedCheckboxList.get(i).getText().toString().trim());
                }
            }
            Intent selectionScreenIntent = new Intent(this, EditTagsActivity.class);
            selectionScreenIntent.putExtra("selected_tags", selectedHashTagList);
            selectionScreenIntent.putExtra("from", "user_selection");
            // Request code 6 is the code onActivityResult matches to apply the returned selection.
            startActivityForResult(selectionScreenIntent, 6);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    private void copyTagsToInstagram() {
        // The clipboard text comes from the preview text view, i.e. whatever populateTags last
        // wrote there.
        String finalHashTagString = selectedTagsTextView.getText().toString().trim();
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // With hide-hashtags on, the tags are preceded by five lines each holding a single dot and
        // followed by a blank line.
        if (App.isHideHashTagsEnabled()) {
            ClipData clip = ClipData.newPlainText("instadata", ".\n\n.\n\n.\n\n.\n\n.\n\n"
                    + finalHashTagString + "…" + " Get more " + "@ExampleAccount");
            clipboard.setPrimaryClip(clip);
        } else {
            ClipData clip = ClipData.newPlainText("instadata", finalHashTagString + "…" + " Get more " + "@ExampleAccount");
            clipboard.setPrimaryClip(clip);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.PopupActivity);
        View view = getLayoutInflater().inflate(R.layout.dialogue_copy_to_insta, null);
        Button okButton = view.findViewById(R.id.dialogue_copy_to_insta_btn_ok);
        builder.setView(view);
        builder.setCancelable(false);
        // The ad is shown only after the user confirms, and only if a load has finished and that
        // ad has not yet been used.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToInstaDialogue.dismiss();
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(SearchTagsActivity.this);
                }
            }
        });
        copyToInstaDialogue = builder.show();
    }

    /**
     * Unchecking each box fires its listener, which lowers selectedTags, refreshes the count and
     * preview, and disables the edit icon when the last box is cleared. Child i and list entry i
     * are the same view, so the second call finds the box already unchecked.
     */
    private void doClearList() {
        for (int i = 0; i < flexboxLayout.getChildCount(); i++) {
            AppCompatCheckBox checkBox = (AppCompatCheckBox) flexboxLayout.getChildAt(i);
            checkBox.setChecked(false);
            addedCheckboxList.get(i).setChecked(false);
        }
    }

    private void doSaveList() {
        showSavePopup();
    }

    /**
     * Uses the system display density. For example, 5dp at density 2.75 gives 13.75, which is
     * truncated to 13 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the edit screen's request code 6 is handled. A "done" status carries the edited
        // tags under "selected_list"; any other status leaves the checkboxes unchanged.
        if (requestCode == 6) {
            Bundle bundle = data.getExtras();
            String from = bundle.getString("status");
            ArrayList<String> returnedSelectedList = new ArrayList<>();
            if (from.equalsIgnoreCase("done")) {
                returnedSelectedList.addAll(bundle.getStringArrayList("selected_list"));
                selectDesiredTags(returnedSelectedList);
            }
        }
    }

    /**
     * Clears every box first, which fires the listeners and counts down to zero. It then checks
     * each box whose text equals a returned tag, ignoring case, and each of those checks counts up
     * again.
     */
    private void selectDesiredTags(ArrayList<String> returnedSelectedList) {
        for (int j = 0; j < flexboxLayout.getChildCount(); j++) {
            AppCompatCheckBox checkBox = (AppCompatCheckBox) flexboxLayout.getChildAt(j);
            checkBox.setChecked(false);
        }
        // Indices are collected before any box is checked. A tag that matches two boxes adds both
        // indices, and a box matched twice is simply set checked twice.
        ArrayList<Integer> checkedTagIndex = new ArrayList<>();
        for (String selectedTag : returnedSelectedList) {
            System.out.println("Selected Tag-->" + selectedTag);
            for (int i = 0; i < addedCheckboxList.size(); i++) {
                if (selectedTag.equalsIgnoreCase(String.valueOf(addedCheckboxList.get(i).getText()))) {
                    checkedTagIndex.add(i);
                }
            }
        }
        for (int i = 0; i < checkedTagIndex.size(); i++) {
            AppCompatCheckBox checkBox = (AppCompatCheckBox) flexboxLayout.getChildAt(checkedTagIndex.get(i));
            checkBox.setChecked(true);
            addedCheckboxList.get(checkedTagIndex.get(i)).setChecked(true);
        }
        // Rebuilds the preview once more after all the changes.
        populateTags();
    }

    private void showSavePopup() {
        // Non-premium users are sent to the purchase screen instead of the dialog.
        if (App.isPremiumUser()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.PopupActivity);
            View view = getLayoutInflater().inflate(R.layout.dialogue_save_list, null);
            Button saveButton = view.findViewById(R.id.dialogue_save_list_btn_save);
            Button cancelButton = view.findViewById(R.id.dialogue_save_list_btn_cancel);
            EditText listNameEditText = view.findViewById(R.id.dialogue_save_list_edt_list_name);
            builder.setView(view);
            builder.setCancelable(false);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorDialogue.dismiss();
                }
            });
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty name keeps the dialog open with an error on the field; because the
                    // dialog is not cancelable, only these two buttons close it.
                    if (TextUtils.isEmpty(listNameEditText.getText())) {
                        listNameEditText.setError("Please provid a name!");
                    } else {
                        String categoryName = listNameEditText.getText().toString().trim();
                        errorDialogue.dismiss();
                        saveTags(categoryName);
                    }
                }
            });
            errorDialogue = builder.show();
        } else {
            startActivity(new Intent(this, BuyPremiumActivity.class));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * Stores the trimmed preview text as the tags of a new entry named listName, with is_locked
     * "0", is_user_defined "1" and parent "0".
     */
    private void saveTags(String listName) {
        // This local shadows the selectedTags counter field inside this method.
        String selectedTags = selectedTagsTextView.getText().toString().trim();
        TagsBean tagsBean = new TagsBean();
        tagsBean.setCategory_name(listName);
        tagsBean.setIs_locked("0");
        tagsBean.setIs_user_defined("1");
        tagsBean.setParent("0");
        tagsBean.setTags(selectedTags);
        database.AddCustomTagToDB(tagsBean);
        Toast.makeText(this, "Saved!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reverses the right_in/left_out pair used when this screen opens others.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * The ad unit id comes from a string resource; mInterstitialAd is set later, from the load
     * callback, not when this returns.
     */
    public void loadAd(Bundle extras) {

        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        InterstitialAd.load(this, getResources().getString(R.string.admob_interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                        // The callback attached to each loaded ad clears the reference once the ad
                        // is dismissed or fails to show, so a shown ad is never shown again.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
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
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        // After a failed load there is no ad, so the copy dialog's OK button only
                        // closes the dialog.
                        mInterstitialAd = null;
                    }
                });
    }
}
