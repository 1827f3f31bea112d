// Stand-in for the vendor network library's NameValuePair: a form field or header.
package com.ss.android.network.http.model;

public class NameValuePair {
    public final String name;
    public final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
