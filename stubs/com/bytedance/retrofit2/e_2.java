// Stand-in for the vendor retrofit fork's Callback (obfuscated e_2): a(response) on an answer, a(throwable) on failure.
package com.bytedance.retrofit2;

public interface e_2<T> {
    void a(x<T> response);

    void a(Throwable t);
}
