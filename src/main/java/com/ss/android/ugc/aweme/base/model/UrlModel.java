/*
 * Holds a resource reference made of a uri, a list of url strings and pixel width and height,
 * mapped to JSON keys by Gson SerializedName annotations. Equality and hashing use only uri and
 * urlList, so two models that differ only in width or height compare equal and hash alike.
 * toJsonString writes a model out through JsonSerializer, and fromJson rebuilds one from an
 * org.json JSONObject by handing its text to GsonHelper. Every method that calls
 * MethodTracer.methodEnter calls methodExit before each return, so any new return path needs its
 * own methodExit call.
 */
package com.ss.android.ugc.aweme.base.model;

import com.json.util.JsonSerializer;
import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.api.GsonHelper;
import com.ss.android.ugc.aweme.base.api.exceptions.parse.JsonParseException;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class UrlModel implements Serializable {
    @SerializedName(value = "height")
    private int height;
    @SerializedName(value = "uri")
    protected String uri;
    @SerializedName(value = "url_list")
    protected List<String> urlList;
    @SerializedName(value = "width")
    private int width;

    public String getUri() {
        return this.uri;
    }

    public void setUri(String str) {
        this.uri = str;
    }

    public List<String> getUrlList() {
        return this.urlList;
    }

    public void setUrlList(List<String> list) {
        this.urlList = list;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int i) {
        this.width = i;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int i) {
        this.height = i;
    }

    @Override
    public boolean equals(Object obj) {
        MethodTracer.methodEnter(9398L, "com.ss.android.ugc.aweme.base.model.UrlModel", "equals", false);
        // Identity returns true at once, and a null or non-UrlModel argument fails the instanceof
        // test and returns false.
        if (this == obj) {
            MethodTracer.methodExit(9398L, "com.ss.android.ugc.aweme.base.model.UrlModel", "equals", false);
            return true;
        } else if (!(obj instanceof UrlModel)) {
            MethodTracer.methodExit(9398L, "com.ss.android.ugc.aweme.base.model.UrlModel", "equals", false);
            return false;
        } else {
            UrlModel urlModel = (UrlModel) obj;
            // Two null uris count as equal, while a null uri on only one side makes the models
            // unequal.
            String str = this.uri;
            if (str != null) {
                if (!str.equals(urlModel.uri)) {
                    MethodTracer.methodExit(9398L, "com.ss.android.ugc.aweme.base.model.UrlModel", "equals", false);
                    return false;
                }
            } else if (urlModel.uri != null) {
                MethodTracer.methodExit(9398L, "com.ss.android.ugc.aweme.base.model.UrlModel", "equals", false);
                return false;
            }
            // Once the uris match, the result is the urlList comparison, which uses List.equals
            // and so needs the same strings in the same order.
            List<String> list = this.urlList;
            List<String> list2 = urlModel.urlList;
            if (list != null) {
                boolean equals = list.equals(list2);
                MethodTracer.methodExit(9398L, "com.ss.android.ugc.aweme.base.model.UrlModel", "equals", false);
                return equals;
            } else if (list2 == null) {
                MethodTracer.methodExit(9398L, "com.ss.android.ugc.aweme.base.model.UrlModel", "equals", false);
                return true;
            } else {
                MethodTracer.methodExit(9398L, "com.ss.android.ugc.aweme.base.model.UrlModel", "equals", false);
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        int i;
        MethodTracer.methodEnter(9404L, "com.ss.android.ugc.aweme.base.model.UrlModel", "hashCode", false);
        String str = this.uri;
        int i2 = 0;
        if (str != null) {
            i = str.hashCode();
        } else {
            i = 0;
        }
        // The hash is 31 times the uri hash plus the list hash, and a null field adds 0: a null
        // uri with a list hashing to 7 gives 7.
        int i3 = i * 31;
        List<String> list = this.urlList;
        if (list != null) {
            i2 = list.hashCode();
        }
        MethodTracer.methodExit(9404L, "com.ss.android.ugc.aweme.base.model.UrlModel", "hashCode", false);
        return i3 + i2;
    }

    public static String toJsonString(UrlModel urlModel) {
        MethodTracer.methodEnter(9405L, "com.ss.android.ugc.aweme.base.model.UrlModel", "toJsonString", false);
        // A null model yields an empty string rather than JSON text or null.
        if (urlModel == null) {
            MethodTracer.methodExit(9405L, "com.ss.android.ugc.aweme.base.model.UrlModel", "toJsonString", false);
            return "";
        }
        String json = JsonSerializer.toJson(urlModel);
        MethodTracer.methodExit(9405L, "com.ss.android.ugc.aweme.base.model.UrlModel", "toJsonString", false);
        return json;
    }

    public static UrlModel fromJson(JSONObject jSONObject) {
        MethodTracer.methodEnter(9409L, "com.ss.android.ugc.aweme.base.model.UrlModel", "fromJson", false);
        try {
            // The JSONObject is printed to a string and parsed again by Gson, which reads keys
            // through the SerializedName annotations. A JsonParseException is printed and becomes
            // a null return, so callers must handle null.
            UrlModel urlModel = GsonHelper.fromJson(jSONObject.toString(), UrlModel.class);
            MethodTracer.methodExit(9409L, "com.ss.android.ugc.aweme.base.model.UrlModel", "fromJson", false);
            return urlModel;
        } catch (JsonParseException e2) {
            MethodTracer.methodException(9409L, "com.ss.android.ugc.aweme.base.model.UrlModel", "fromJson", false);
            e2.printStackTrace();
            MethodTracer.methodExit(9409L, "com.ss.android.ugc.aweme.base.model.UrlModel", "fromJson", false);
            return null;
        }
    }
}
