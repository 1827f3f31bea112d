// Stand-in for the vendor TTNet SDK's request config (obfuscated d.d_2): timeouts in ms, c connect, d read, e write.
package com.bytedance.ttnet.d;

public class d_2 {
    public long c;
    public long d;
    public long e;
}
