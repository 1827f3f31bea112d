// Stand-in for the device register SDK's listener holder (obfuscated e_2): a_2 hears about the device and install ids.
package com.ss.android.deviceregister;

public final class e_2 {
    private e_2() {
    }

    public interface a_2 {
        void onDeviceRegistrationInfoChanged(String did, String iid);

        void onRemoteConfigUpdate(boolean success, boolean noPreviousDid);

        void onDidLoadLocally(boolean success);
    }
}
