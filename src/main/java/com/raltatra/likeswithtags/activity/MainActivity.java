/*
 * onCreate sets up the toolbar, builds a Retrofit client for the hashtag search API and wires four
 * buttons, then at once opens a premium offer to a user without premium. A search splits the typed
 * text into one to three tags and calls the matching ApiInterface method. The related hashtags,
 * led by the typed tags when that setting is on, go to SearchTagsActivity as a serializable list
 * under "search_result". The static selectedHashTagList outlives this screen and is read and
 * changed by other screens.
 */
package com.raltatra.likeswithtags.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.raltatra.likeswithtags.R;
import com.raltatra.likeswithtags.bean.HashTag;
import com.raltatra.likeswithtags.bean.SearchResponse;
import com.raltatra.likeswithtags.utils.ApiInterface;
import com.raltatra.likeswithtags.utils.ApplicationContextHolder;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The screen after sign-in: hashtag search, Home, saved lists and settings.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The tags picked from the categories, shown and edited by GetTagsActivity.
     */
    public static ArrayList<String> selectedHashTagList = new ArrayList<>();

    private EditText searchEditText;
    private ApiInterface apiInterface;
    private ApplicationContextHolder App;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        App = ApplicationContextHolder.getAppInstance();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        // This hides the toolbar's back arrow, so the toolbar shows only the app name here.
        toolbar.findViewById(R.id.arrow_img).setVisibility(View.GONE);
        title.setText(R.string.app_name);

        // The answers are handled on the main thread, where they show a message or the results.
        apiInterface = new Retrofit.Builder()
                .baseUrl(getString(R.string.search_api_url))
                .callbackExecutor(ContextCompat.getMainExecutor(this))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);

        searchEditText = findViewById(R.id.main_edt_search);
        findViewById(R.id.main_btn_search).setOnClickListener(this);
        findViewById(R.id.main_btn_home).setOnClickListener(this);
        findViewById(R.id.main_btn_saved_lists).setOnClickListener(this);
        findViewById(R.id.main_btn_settings).setOnClickListener(this);

        // A user without premium gets the full offer until it has been seen, then the trial offer.
        if (!App.isPremiumUser()) {
            if (App.isPremiumScreenSeen()) {
                // The offer opens on top of this screen without finishing it, so leaving the offer
                // returns here.
                openScreen(BuyPremiumTrialActivity.class);
            } else {
                openScreen(BuyPremiumActivity.class);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_btn_search:
                searchTags();
                break;
            case R.id.main_btn_home:
                openScreen(GetTagsActivity.class);
                break;
            case R.id.main_btn_saved_lists:
                openScreen(UserCustomTagsActivity.class);
                break;
            case R.id.main_btn_settings:
                openScreen(SettingsActivity.class);
                break;
        }
    }

    /**
     * Every navigation from this screen goes through here, so each one gets the same slide
     * animation. This screen stays on the back stack.
     */
    private void openScreen(Class<?> screen) {
        startActivity(new Intent(this, screen));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * "#sunset #beach" and "sunset beach" both search for sunset and beach.
     */
    private void searchTags() {
        // Example: "  #sunset#beach " becomes "   sunset beach " after replace, "sunset beach"
        // after trim, then ["sunset", "beach"]. Empty input trims to "" and splits into [""],
        // which the check below catches through tags[0].
        final String[] tags = searchEditText.getText().toString().replace("#", " ").trim().split("\\s+");
        Call<SearchResponse> call;
        // Four or more tags get the same error as none, because only one-, two- and three-tag API
        // methods exist.
        if (tags[0].isEmpty() || tags.length > 3) {
            searchEditText.setError("Please type one to three hashtags!");
            return;
        } else if (tags.length == 1) {
            call = apiInterface.getOneTag(tags[0]);
        } else if (tags.length == 2) {
            call = apiInterface.getTwoTags(tags[0], tags[1]);
        } else {
            call = apiInterface.getThreeTags(tags[0], tags[1], tags[2]);
        }
        // tags is final so that the callback can put the typed tags in front of the results.
        call.enqueue(new Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                SearchResponse answer = response.body();
                // A missing body and an empty result list are treated alike. Retrofit gives a null
                // body for a non-success HTTP status.
                if (answer == null || answer.getHashtags() == null || answer.getHashtags().isEmpty()) {
                    Toast.makeText(MainActivity.this, "No related hashtags found!", Toast.LENGTH_SHORT).show();
                    return;
                }
                ArrayList<HashTag> hashTags = new ArrayList<>();
                // With the setting on, typing "sun sea" sends #sun and #sea first, followed by
                // every HashTag the API returned, in its order.
                if (App.isIncludeHashTagsEnabled()) {
                    for (String tag : tags) {
                        hashTags.add(new HashTag("#" + tag));
                    }
                }
                hashTags.addAll(answer.getHashtags());
                Intent intent = new Intent(MainActivity.this, SearchTagsActivity.class);
                // HashTag is Serializable, so the whole ArrayList travels as one Serializable
                // extra under the key SearchTagsActivity reads.
                intent.putExtra("search_result", hashTags);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                // Network and conversion errors only show this message; the typed text stays, so
                // the user can search again.
                Toast.makeText(MainActivity.this, "Search failed, please try again!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
