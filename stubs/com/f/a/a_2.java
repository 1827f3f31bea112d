// Stand-in for the ALog upload SDK's entry (obfuscated com.f.a.a_2): a(consumer) sets the consumer an upload asks for files.
package com.f.a;

import com.alog.upload.consumer.AlogConsumer;

public final class a_2 {
    private static volatile AlogConsumer consumer;

    private a_2() {
    }

    public static void a(AlogConsumer alogConsumer) {
        consumer = alogConsumer;
    }
}
