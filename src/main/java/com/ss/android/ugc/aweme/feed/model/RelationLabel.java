/*
 * Gson model of the banner text; isValid is how callers decide whether to show it.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;

/**
 * The relation banner of an aweme (for example who of your friends liked it).
 */
public class RelationLabel {
    @SerializedName("text")
    private String text;

    public String getText() {
        return text;
    }

    /**
     * A label without text is not shown.
     */
    public boolean isValid() {
        // Null and "" both count as missing; text made only of spaces still passes.
        return text != null && text.length() > 0;
    }
}
