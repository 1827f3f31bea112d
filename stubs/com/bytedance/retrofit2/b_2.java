// Stand-in for the vendor retrofit fork's Call (obfuscated b_2): a() executes, a(callback) enqueues, b() cancels, g() is the request.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.b.c_2;

public interface b_2<T> {
    x<T> a() throws Exception;

    void a(e_2<T> callback);

    void b();

    c_2 g();
}
