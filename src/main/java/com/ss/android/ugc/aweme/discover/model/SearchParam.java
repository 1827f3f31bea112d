/*
 * Serializable, Gson-mapped request whose setters each return this, so calls chain as in
 * setKeyword(k).setIndex(0).
 */
package com.ss.android.ugc.aweme.discover.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * What a search asks for; passed in the search fragment's arguments.
 */
public class SearchParam implements Serializable {
    @SerializedName("search_from")
    private int searchFrom;

    @SerializedName("index")
    private int index;

    @SerializedName("keyword")
    private String keyword;

    /**
     * No setter exists, so only deserialization sets this; otherwise it stays 0.
     */
    @SerializedName("intermediate_page_index")
    private int intermediatePageIndex;

    public String getKeyword() {
        return keyword;
    }

    public SearchParam setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public int getIntermediatePageIndex() {
        return intermediatePageIndex;
    }

    public SearchParam setSearchFrom(int searchFrom) {
        this.searchFrom = searchFrom;
        return this;
    }

    public SearchParam setIndex(int index) {
        this.index = index;
        return this;
    }
}
