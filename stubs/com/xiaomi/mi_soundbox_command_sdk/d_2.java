// Stand-in for the Xiaomi sound-box command SDK's command parameters (obfuscated d_2): the extras, read by key.
package com.xiaomi.mi_soundbox_command_sdk;

import android.os.Bundle;

public final class d_2 {
    public final Bundle a;

    d_2(Bundle extras) {
        this.a = extras != null ? extras : new Bundle();
    }

    /** The extra as text, or null when the command has none. */
    public String a(String key) {
        Object value = a.get(key);
        return value == null ? null : value.toString();
    }
}
