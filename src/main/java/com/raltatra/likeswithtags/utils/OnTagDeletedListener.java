package com.raltatra.likeswithtags.utils;

public interface OnTagDeletedListener
{
    /**
     * name is the text of the tag at position.
     */
    void onTagDeleted(int position, String name);
}
