/*
 * Wraps the list of HashTag results read from a response field named "results"; the list is stored
 * and returned as the same reference.
 */
package com.raltatra.likeswithtags.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class
SearchResponse implements Serializable {

    private static final long serialVersionUID = -1930370286081912207L;
    @Expose
    @SerializedName("results")
    private ArrayList<HashTag> hashTags = null;

    public SearchResponse(ArrayList<HashTag> hashTags){
        this.hashTags=hashTags;
    }
    /**
     * Leaves the list null until setHashTags is called.
     */
    public SearchResponse(){
    }
    public ArrayList<HashTag> getHashtags() {
        return hashTags;
    }

    public void setHashTags(ArrayList<HashTag> result) {
        this.hashTags = result;
    }
}
