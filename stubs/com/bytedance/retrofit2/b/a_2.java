// Stand-in for the vendor retrofit fork's Client (obfuscated b.a_2): makes the raw call of a request; a_3 provides clients.
package com.bytedance.retrofit2.b;

public interface a_2 {
    e_2 a(c_2 request);

    interface a_3 {
        a_2 a();
    }
}
