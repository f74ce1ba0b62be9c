/*
 * Lists tag categories from a TagsBean list given at construction. Each row shows the name, the
 * tags, a lock or "more" icon, and a category icon chosen by name. Each bound row gets a click
 * listener that passes its position and bean to OnCategoryClickedListener.GetTagClicked, so
 * handling of a locked category on tap is left to the listener. The list is held by reference and
 * its size read on each call, so the adapter must be notified after the owner changes the list.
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
import com.raltatra.likeswithtags.bean.TagsBean;
import com.raltatra.likeswithtags.utils.OnCategoryClickedListener;

import java.util.ArrayList;

public class GetTagsAdapter extends RecyclerView.Adapter<GetTagsAdapter.MyViewHolder> {

    private final ArrayList<TagsBean> categoryList;
    private final Context context;
    private final OnCategoryClickedListener listener;

    public GetTagsAdapter(Context context, ArrayList<TagsBean> list, OnCategoryClickedListener listener) {
        this.context = context;
        this.categoryList = list;
        this.listener = listener;
    }

    @Override
    public GetTagsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_get_tags, parent, false);
        return new GetTagsAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GetTagsAdapter.MyViewHolder holder, int position) {
        // bind replaces the row's click listener on every bind, so a recycled row reports the item
        // it now shows.
        holder.bind(categoryList.get(position), position, listener);
        TextView categoryTitleTextView = holder.categoryTitleTextView;
        TextView tagsTextView = holder.tagsTextView;
        ImageView categoryImageView = holder.categoryImageView, moreLockedImageView = holder.moreLockedImageView;
        categoryTitleTextView.setText(categoryList.get(position).getCategory_name());
        tagsTextView.setText(categoryList.get(position).getTags());
        // is_locked is compared as text: only "1", in any case, shows the lock, and any other
        // value shows the more icon.
        if (categoryList.get(position).getIs_locked().equalsIgnoreCase("1")) {
            // Both branches set a drawable, so a recycled row never keeps the previous item's lock
            // state.
            moreLockedImageView.setImageDrawable(context.getDrawable(R.drawable.ic_lock_icon));
        } else {
            moreLockedImageView.setImageDrawable(context.getDrawable(R.drawable.more));
        }
        // The icon is chosen by category name, ignoring case. Names must match these spellings
        // exactly, slashes and "Moto." included. An unlisted name clears the icon, so a recycled
        // row never keeps another category's icon.
        String name = categoryList.get(position).getCategory_name();
        if (name.equalsIgnoreCase("Popular")) {
            categoryImageView.setImageDrawable(context.getDrawable(R.drawable.ic_popular));
        } else if (name.equalsIgnoreCase("Instagram")) {
            categoryImageView.setImageDrawable(context.getDrawable(R.drawable.ic_instagram));
        } else if (name.equalsIgnoreCase("People/Family/Friends")) {
            categoryImageView.setImageDrawable(context.getDrawable(R.drawable.ic_people_friends));
        } else if (name.equalsIgnoreCase("Social/Emotion/Love")) {
            categoryImageView.setImageDrawable(context.getDrawable(R.drawable.ic_social_emotional));
        } else if (name.equalsIgnoreCase("Food/Drinks")) {
            categoryImageView.setImageDrawable(context.getDrawable(R.drawable.ic_food_drinks));
        } else if (name.equalsIgnoreCase("Quotes")) {
            categoryImageView.setImageDrawable(context.getDrawable(R.drawable.ic_quotes));
        } else if (name.equalsIgnoreCase("Nature")) {
            categoryImageView.setImageDrawable(context.getDrawable(R.drawable.ic_nature));
        } else if (name.equalsIgnoreCase("Seasons/Weather")) {
            categoryImageView.setImageDrawable(context.getDrawable(R.drawable.ic_seasons));
        } else if (name.equalsIgnoreCase("Animals/Pets")) {
            categoryImageView.setImageDrawable(context.getDrawable(R.drawable.ic_animal_pets));
        } else if (name.equalsIgnoreCase("Party")) {
            categoryImageView.setImageDrawable(context.getDrawable(R.drawable.ic_party));
        } else if (name.equalsIgnoreCase("Halloween")) {
            categoryImageView.setImageDrawable(context.getDrawable(R.drawable.ic_halloween));
        } else if (name.equalsIgnoreCase("Christmas")) {
            categoryImageView.setImageDrawable(context.getDrawable(R.drawable.ic_christmas));
        } else if (name.equalsIgnoreCase("New Year")) {
            categoryImageView.setImageDrawable(context.getDrawable(R.drawable.ic_new_year));
        } else if (name.equalsIgnoreCase("Eid")) {
            categoryImageView.setImageDrawable(context.getDrawable(R.drawable.ic_eid));
        } else if (name.equalsIgnoreCase("Health/Fitness")) {
            categoryImageView.setImageDrawable(context.getDrawable(R.drawable.ic_health_fitness));
        } else if (name.equalsIgnoreCase("Sports")) {
            categoryImageView.setImageDrawable(context.getDrawable(R.drawable.ic_sports));
        } else if (name.equalsIgnoreCase("Cars/Moto./Transportation")) {
            categoryImageView.setImageDrawable(context.getDrawable(R.drawable.ic_cars));
        } else if (name.equalsIgnoreCase("Funny")) {
            categoryImageView.setImageDrawable(context.getDrawable(R.drawable.ic_funny));
        } else if (name.equalsIgnoreCase("School")) {
            categoryImageView.setImageDrawable(context.getDrawable(R.drawable.ic_school));
        } else if (name.equalsIgnoreCase("Work")) {
            categoryImageView.setImageDrawable(context.getDrawable(R.drawable.ic_work));
        } else if (name.equalsIgnoreCase("Popular Cities/Countries")) {
            categoryImageView.setImageDrawable(context.getDrawable(R.drawable.ic_popular_city_countries));
        } else {
            categoryImageView.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView categoryTitleTextView, tagsTextView;
        ImageView categoryImageView, moreLockedImageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.categoryTitleTextView = itemView.findViewById(R.id.list_get_tags_txt_cateogry_name);
            this.tagsTextView = itemView.findViewById(R.id.list_get_tags_txt_tags);
            this.categoryImageView = itemView.findViewById(R.id.list_get_tags_img_category_icon);
            this.moreLockedImageView = itemView.findViewById(R.id.list_get_tags_img_category_locked);
        }

        /**
         * The listener receives the bean directly, so it needs no access to this adapter's list.
         */
        public void bind(final TagsBean tagsBean, final int position, final OnCategoryClickedListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value from the last bind, not read at tap time as
                    // EditTagListAdapter does, so it goes stale if items shift without a rebind.
                    listener.GetTagClicked(position, tagsBean);
                }
            });
        }
    }
}
