/*
 * Lists the tags being edited, one row per string with a delete icon, over the list passed to the
 * constructor. The adapter removes nothing itself: a delete tap reports the row's current position
 * and tag to OnTagDeletedListener, and removing the item and notifying the adapter are up to the
 * listener. getItemCount reads the shared list's size on each call.
 */
package com.raltatra.likeswithtags.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltatra.likeswithtags.R;
import com.raltatra.likeswithtags.utils.OnTagDeletedListener;

import java.util.ArrayList;

public class EditTagListAdapter extends RecyclerView.Adapter<EditTagListAdapter.MyViewHolder> {

    /**
     * Held by reference, so the rows show whatever the owner has put in this list once the adapter
     * is notified.
     */
    private final ArrayList<String> selectedTags;
    private final Context context;
    private final OnTagDeletedListener listener;

    public EditTagListAdapter(Context context, ArrayList<String> tags, OnTagDeletedListener listener) {
        this.context = context;
        this.selectedTags = tags;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_selected_tags, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
        TextView tagNameTextView = holder.tagNameTextView;
        ImageView deleteButton = holder.deleteButton;
        tagNameTextView.setText(selectedTags.get(listPosition));
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's position is read at the tap, as listPosition is fixed when the row is
                // bound and goes stale after an earlier tag is removed, before the rows rebind.
                int position = holder.getAdapterPosition();
                // Both checks skip taps on a row that has been removed but not yet rebound, and
                // taps made while the list is empty.
                if (selectedTags.size() > 0 && position != RecyclerView.NO_POSITION) {
                    listener.onTagDeleted(position, selectedTags.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return selectedTags.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tagNameTextView;
        ImageView deleteButton;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.tagNameTextView = itemView.findViewById(R.id.list_item_selected_tags_txt_tag_name);
            this.deleteButton = itemView.findViewById(R.id.list_item_selected_tags_img_delete);
        }
    }
}
