package com.raltatra.likeswithtags.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.raltatra.likeswithtags.R;
import com.raltatra.likeswithtags.bean.HashTag;

import java.util.ArrayList;

/**
 * Shows one category's tags as chips, as SearchTagsActivity shows a search result. The checked
 * chips are kept in the shared MainActivity.selectedHashTagList, which Home shows.
 */
public class TagSelectionActivity extends SearchTagsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // GetTagsActivity sends the tags as Strings; SearchTagsActivity reads HashTags. The copy
        // leaves the delivered intent as it is, so a recreated screen reads Strings again.
        ArrayList<HashTag> tags = new ArrayList<>();
        for (String tag : getIntent().getStringArrayListExtra("search_result")) {
            tags.add(new HashTag(tag));
        }
        setIntent(new Intent(getIntent()).putExtra("search_result", tags));
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra("category"));
        for (AppCompatCheckBox checkBox : addedCheckboxList) {
            if (MainActivity.selectedHashTagList.contains(checkBox.getText().toString())) {
                checkBox.setChecked(true);
            }
        }
    }

    @Override
    protected void onPause() {
        // Home reads the shared list when it resumes, after this.
        for (AppCompatCheckBox checkBox : addedCheckboxList) {
            String tag = checkBox.getText().toString().trim();
            if (!checkBox.isChecked()) {
                MainActivity.selectedHashTagList.remove(tag);
            } else if (!MainActivity.selectedHashTagList.contains(tag)) {
                MainActivity.selectedHashTagList.add(tag);
            }
        }
        super.onPause();
    }
}
