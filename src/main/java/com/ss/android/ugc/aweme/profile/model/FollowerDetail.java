/*
 * Gson model for one entry of a user's followers_detail list. It holds a name, an icon, a package
 * name and a count, and after parsing only the count can change, through setFansCount.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;

/**
 * A user's followers on one platform (app).
 */
public class FollowerDetail {
    @SerializedName("name")
    private String name;

    @SerializedName("icon")
    private UrlModel icon;

    @SerializedName("package_name")
    private String packageName;

    /**
     * Stays 0 when the reply omits fans_count.
     */
    @SerializedName("fans_count")
    private int fansCount;

    public String getName() {
        return name;
    }

    public UrlModel getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }
}
