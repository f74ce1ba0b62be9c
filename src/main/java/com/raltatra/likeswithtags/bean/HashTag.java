package com.raltatra.likeswithtags.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One object of the search API's "results" array: a hashtag related to the searched ones.
 */
public class HashTag implements Serializable {

    @Expose
    @SerializedName("related")
    private String related;

    public HashTag(String related) {
        this.related = related;
    }

    public String getRelated() {
        return related;
    }
}
