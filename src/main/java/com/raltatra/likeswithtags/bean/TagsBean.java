/*
 * Holds one category or saved list. category_id has no setter, so it is fixed once the 6-argument
 * constructor sets it; the other fields can change afterwards. The object is Serializable, so it
 * can be passed in an Intent extra.
 */
package com.raltatra.likeswithtags.bean;

import java.io.Serializable;

/**
 * One row of likes_with_tags. The fields follow the table's column order, as MyDatabase maps
 * columns 0 to 5 onto the 6-argument constructor. The flags and parent are kept as strings.
 */
public class TagsBean implements Serializable {

    /**
     * The fields are package-private, so other classes in this package can read and set them
     * without the accessors.
     */
    int category_id;
    String category_name;
    String is_locked;
    String is_user_defined;
    String parent;
    String tags;

    /**
     * The empty constructor leaves category_id at 0 and every string null until the setters run.
     */
    public TagsBean(){}
    /**
     * The argument order must match the column order the database reads in, or values land in the
     * wrong fields.
     */
    public TagsBean(int category_id, String category_name, String is_locked, String is_user_defined, String parent, String tags) {
        this.category_id = category_id;
        this.category_name = category_name;
        this.is_locked = is_locked;
        this.is_user_defined = is_user_defined;
        this.parent = parent;
        this.tags = tags;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getIs_locked() {
        return is_locked;
    }

    public void setIs_locked(String is_locked) {
        this.is_locked = is_locked;
    }

    public String getIs_user_defined() {
        return is_user_defined;
    }

    public void setIs_user_defined(String is_user_defined) {
        this.is_user_defined = is_user_defined;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
