// Stand-in for the Xiaomi sound-box command SDK's callback (obfuscated g): a(command, params) for each command.
package com.xiaomi.mi_soundbox_command_sdk;

public interface g {
    void a(String command, d_2 params);
}
