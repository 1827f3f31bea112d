// Stand-in for the vendor video engine's error: a code (the HTTP status, or -1) and a description.
package com.ss.ttvideoengine.utils;

public class Error {
    public final int code;
    public final String description;

    public Error(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "Error(" + code + ", " + description + ")";
    }
}
