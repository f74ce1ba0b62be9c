package com.raltatra.likeswithtags.utils;

public interface OnTagDeletedListener
{
    /**
     * id is a String, matching the category_id parameter type of MyDatabase.DeleteCustomTag.
     */
    void onTagDeleted(int position, String id);
}
