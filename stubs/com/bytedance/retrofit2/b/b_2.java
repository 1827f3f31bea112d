// Stand-in for the vendor retrofit fork's Header (obfuscated b.b_2): one name/value pair, a() the name, b() the value.
package com.bytedance.retrofit2.b;

public final class b_2 {
    private final String name;
    private final String value;

    public b_2(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String a() {
        return name;
    }

    public String b() {
        return value;
    }
}
