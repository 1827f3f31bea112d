// Stand-in for the device register SDK: device and install ids made once, kept in SharedPreferences, told on the main thread.
package com.ss.android.deviceregister;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.common.a_2;
import com.ss.android.common.applog.GlobalContext;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DeviceRegisterManager {
    private static final String PREFS = "device_register";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_INSTALL_ID = "install_id";

    private static final List<e_2.a_2> listeners = new CopyOnWriteArrayList<>();
    private static final SecureRandom random = new SecureRandom();
    /** The ids of each installation (application context), once reported. */
    private static final Map<Context, String[]> ids = Collections.synchronizedMap(new WeakHashMap<>());

    private DeviceRegisterManager() {
    }

    /**
     * The host gives the app info and hears the ids. Ids saved by an earlier start are loaded at once and reported
     * through onDidLoadLocally(true); otherwise new ids are made, saved, and reported through
     * onDeviceRegistrationInfoChanged.
     */
    public static synchronized <T extends a_2 & e_2.a_2> void init(T host) {
        if (!listeners.contains(host)) {
            listeners.add(host);
        }
        Context context = host.getContext() != null ? host.getContext() : GlobalContext.getContext();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String savedDid = prefs.getString(KEY_DEVICE_ID, "");
        String savedIid = prefs.getString(KEY_INSTALL_ID, "");
        Handler main = new Handler(Looper.getMainLooper());
        if (!savedDid.isEmpty() && !savedIid.isEmpty()) {
            ids.put(context.getApplicationContext(), new String[] {savedDid, savedIid});
            main.post(() -> {
                for (e_2.a_2 listener : listeners) {
                    listener.onDidLoadLocally(true);
                }
            });
            return;
        }
        String newDid = newId();
        String newIid = newId();
        prefs.edit().putString(KEY_DEVICE_ID, newDid).putString(KEY_INSTALL_ID, newIid).apply();
        main.post(() -> {
            for (e_2.a_2 listener : listeners) {
                listener.onDidLoadLocally(false);
            }
            ids.put(context.getApplicationContext(), new String[] {newDid, newIid});
            for (e_2.a_2 listener : listeners) {
                listener.onDeviceRegistrationInfoChanged(newDid, newIid);
                listener.onRemoteConfigUpdate(true, true);
            }
        });
    }

    /** "" until the ids exist. */
    public static String getDeviceId() {
        return current()[0];
    }

    /** "" until the ids exist. */
    public static String getInstallId() {
        return current()[1];
    }

    private static String[] current() {
        Context context = GlobalContext.getContext();
        String[] current = context == null ? null : ids.get(context.getApplicationContext());
        return current == null ? new String[] {"", ""} : current;
    }

    private static String newId() {
        // Positive and 16 to 19 digits long, as numeric ids are.
        return String.valueOf(1_000_000_000_000_000L + (random.nextLong() & Long.MAX_VALUE) % 8_000_000_000_000_000_000L);
    }
}
