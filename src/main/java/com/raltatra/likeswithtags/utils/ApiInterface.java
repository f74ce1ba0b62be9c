/*
 * Retrofit endpoints on the same api/ path that send one, two or three tags, each as a repeated q
 * query parameter such as api/?q=a&q=b, parsed into SearchResponse.
 */
package com.raltatra.likeswithtags.utils;

import com.raltatra.likeswithtags.bean.SearchResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {
        @GET("api/")
        Call<SearchResponse> getOneTag(@Query("q") String tag1);
        @GET("api/")
        Call<SearchResponse> getTwoTags(@Query("q") String tag1, @Query("q") String tag2);
        @GET("api/")
        Call<SearchResponse> getThreeTags(@Query("q") String tag1, @Query("q") String tag2, @Query("q") String tag3);
    }
