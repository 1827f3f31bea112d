/*
 * Gson model of one highlight span, read through two getters; with no setters, only
 * deserialization fills the fields.
 */
package com.ss.android.ugc.aweme.discover.model;

import com.google.gson.annotations.SerializedName;

/**
 * A matched part of a search result text, from begin to end inclusive.
 */
public class MatchRange {
    @SerializedName("begin")
    private int begin;

    @SerializedName("end")
    private int end;

    public int getBegin() {
        return begin;
    }

    public int getEnd() {
        return end;
    }
}
