/*
 * Shows the user's saved tag lists, each row with the list's name and its tags, and reports a row
 * tap by position to onUserCustomTagClickedListener. The position is captured when the row is
 * bound, and UserCustomTagsActivity looks the bean up in its own list by that position. The
 * listener therefore has to hold the same list, in the same order, as this adapter.
 */
package com.raltatra.likeswithtags.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltatra.likeswithtags.R;
import com.raltatra.likeswithtags.bean.TagsBean;
import com.raltatra.likeswithtags.utils.onUserCustomTagClickedListener;

import java.util.ArrayList;

public class UserCustomTagsAdapter extends RecyclerView.Adapter<UserCustomTagsAdapter.MyViewHolder> {

    /**
     * Held by reference; UserCustomTagsActivity builds a new adapter for each list it loads
     * instead of updating this one.
     */
    private final ArrayList<TagsBean> tagList;
    private final Context context;
    private final onUserCustomTagClickedListener listener;

    public UserCustomTagsAdapter(Context context, ArrayList<TagsBean> list, onUserCustomTagClickedListener listener) {
        this.context = context;
        this.tagList = list;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_custom_tags, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // bind sets a fresh click listener on every bind, so a recycled row reports the position
        // it now shows.
        holder.bind(tagList.get(position), position, listener);
        TextView titleTextView = holder.titleTextView;
        TextView tagsTextView = holder.tagsTextView;
        titleTextView.setText(tagList.get(position).getCategory_name());
        tagsTextView.setText(tagList.get(position).getTags());
    }

    @Override
    public int getItemCount() {
        return tagList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView titleTextView, tagsTextView;

        public MyViewHolder(View view) {
            super(view);
            titleTextView = view.findViewById(R.id.list_item_custom_tags_title);
            tagsTextView = view.findViewById(R.id.list_item_custom_tags_tags);
        }

        /**
         * Only the position reaches the listener; the bean parameter is not passed on, so the
         * receiver must resolve the position against its own list.
         */
        public void bind(final TagsBean tagsBean, final int position, final onUserCustomTagClickedListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("List Item CLicked-->" + position);
                    listener.onCustomTagClicked(position);
                }
            });
        }
    }
}
