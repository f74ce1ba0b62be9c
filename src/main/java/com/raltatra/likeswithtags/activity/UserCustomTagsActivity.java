/*
 * Shows the user's saved tag lists from MyDatabase in a vertical RecyclerView and opens a tapped
 * list in UserSelectedTagsActivity. onCreate sets up the toolbar and the database, then initView
 * configures the list and fills it through setAdapter. onResume calls setAdapter again, so a list
 * changed or deleted on the detail screen is reloaded on return. The adapter reports taps by
 * position through onCustomTagClicked, which reads the same customtags list the adapter was built
 * from.
 */
package com.raltatra.likeswithtags.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltatra.likeswithtags.R;
import com.raltatra.likeswithtags.adapter.UserCustomTagsAdapter;
import com.raltatra.likeswithtags.bean.TagsBean;
import com.raltatra.likeswithtags.database.MyDatabase;
import com.raltatra.likeswithtags.utils.onUserCustomTagClickedListener;

import java.util.ArrayList;

public class UserCustomTagsActivity extends AppCompatActivity implements onUserCustomTagClickedListener {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    /**
     * Holds the lists from the last load; setAdapter replaces it and onCustomTagClicked indexes
     * into it, so its order matches the adapter's rows.
     */
    private ArrayList<TagsBean> customtags = new ArrayList<>();
    private MyDatabase database;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_custom_tags);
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
        toolbarText.setText("Home");
        // Must be created before initView, because initView ends by calling setAdapter, which
        // reads from it.
        database = new MyDatabase(this);
        initView();
    }

    private void initView() {
        recyclerView = findViewById(R.id.user_custom_tags_recyclerview);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        emptyView = findViewById(R.id.empty_view);

        setAdapter();
    }

    @Override
    public void onCustomTagClicked(int position) {
        Intent intent = new Intent(UserCustomTagsActivity.this, UserSelectedTagsActivity.class);
        // The whole TagsBean travels as an extra under "selected_tags", and
        // UserSelectedTagsActivity reads it back with getSerializableExtra under the same key.
        intent.putExtra("selected_tags", customtags.get(position));
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    protected void onResume() {
        // Reloads before the base onResume, so edits or deletions made on the detail screen show
        // on return; on first start this repeats the load done in onCreate.
        setAdapter();
        super.onResume();
    }

    private void setAdapter() {
        customtags.clear();
        customtags = database.getUserCustomTags();
        // With no saved lists the RecyclerView is hidden and the empty message shown instead; with
        // one or more, a fresh adapter over the new list is attached.
        if (customtags.size() > 0) {
            adapter = new UserCustomTagsAdapter(this, customtags, this);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("You do not have any saved list yet!");
        }
    }
}
