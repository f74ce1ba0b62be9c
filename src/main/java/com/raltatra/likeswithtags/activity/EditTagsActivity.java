/*
 * Shows a list of selected hashtags and lets the user delete entries. The "from" extra picks which
 * list is edited: the list sent with the intent when it is "user_selection", otherwise the shared
 * static MainActivity.selectedHashTagList. The adapter reports each deletion through onTagDeleted,
 * which removes the entry from the same list the adapter was built on and then notifies the
 * RecyclerView. In "user_selection" mode, save returns the edited list to the caller and back
 * returns a "cancel" status. In any other mode both save and back just leave, because the shared
 * list was already changed in place.
 */
package com.raltatra.likeswithtags.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltatra.likeswithtags.R;
import com.raltatra.likeswithtags.adapter.EditTagListAdapter;
import com.raltatra.likeswithtags.utils.OnTagDeletedListener;

import java.util.ArrayList;

public class EditTagsActivity extends AppCompatActivity implements OnTagDeletedListener,View.OnClickListener {
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    private TextView emptyView;
    private Button saveButton;
    /**
     * Defaults to "" so the equalsIgnoreCase checks below still run when the intent carries no
     * "from" extra.
     */
    private String from = "";
    /**
     * In "user_selection" mode this is replaced by the intent's list. Otherwise it stays empty and
     * is never shown.
     */
    private ArrayList<String> userCustomList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_tags);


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
        title.setText("Selected Hashtags");

        if(getIntent().hasExtra("from"))
        {
            from = getIntent().getStringExtra("from");
        }
        if(!TextUtils.isEmpty(from) && from.equalsIgnoreCase("user_selection"))
        {
            // The adapter receives this same list object, so removals in onTagDeleted change
            // exactly what the RecyclerView displays.
            userCustomList = getIntent().getStringArrayListExtra("selected_tags");
        }
        initView();
    }

    private void initView()
    {
        saveButton  = findViewById(R.id.edit_tags_btn_save);
        recyclerView = findViewById(R.id.edit_tags_recyclerview);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        emptyView = findViewById(R.id.empty_view);

        if(from.equalsIgnoreCase("user_selection"))
        {
            adapter = new EditTagListAdapter(this,userCustomList,this);
        }
        else
        {
            adapter = new EditTagListAdapter(this,MainActivity.selectedHashTagList,this);
        }

        recyclerView.setAdapter(adapter);

        saveButton.setOnClickListener(this);
    }

    @Override
    public void onTagDeleted(int position,String name)
    {
        // Removes from the list the adapter was built on in initView, so the index the adapter
        // reported matches the list.
        if(from.equalsIgnoreCase("user_selection"))
        {
            userCustomList.remove(position);
        }
        else {
            MainActivity.selectedHashTagList.remove(position);
        }
        // notifyItemRemoved animates the removal. notifyItemRangeChanged rebinds the rows from
        // that index onward, whose indices have each dropped by one. For example, deleting index 1
        // of 4 rebinds rows starting at index 1 of the remaining 3.
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, adapter.getItemCount());
    }
    private void sendSuccessIntentAndFinish()
    {
        Intent resultIntent = new Intent();
        Bundle bundle= new Bundle();
        bundle.putString("status","done");
        bundle.putStringArrayList("selected_list",userCustomList);

        resultIntent.putExtras(bundle);
        // Done and cancel both use the result code GetTagsActivity.ACTION_DONE.
        // The caller tells them apart by "status", and only "done" carries "selected_list".
        setResult(GetTagsActivity.ACTION_DONE, resultIntent);
        finish();
    }

    private void sendCancelIntentAndFinish()
    {
        Intent resultIntent = new Intent();
        Bundle bundle= new Bundle();
        bundle.putString("status","cancel");

        resultIntent.putExtras(bundle);
        setResult(GetTagsActivity.ACTION_DONE, resultIntent);
        finish();
    }

    @Override
    public void onBackPressed()
    {
        // Back in "user_selection" mode finishes with a "cancel" result, so the caller's list is
        // left as it was.
        if(from.equalsIgnoreCase("user_selection"))
        {
            sendCancelIntentAndFinish();
        }
        else
        {
            super.onBackPressed();
        }
        // Runs after either branch, so leaving always slides with the reverse of the forward
        // animation.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void onClick(View view)
    {
        // Only the save button uses this listener; the toolbar arrow has its own. Outside
        // "user_selection" mode, save behaves like back.
        if(from.equalsIgnoreCase("user_selection"))
        {
            sendSuccessIntentAndFinish();
        }
        else {
            onBackPressed();
        }
    }
}
