/*
 * Checks the fixed answers that the host's depend implementations give the Rifle container, and
 * two ordinal tables that route request methods. The first test builds the offline depend and the
 * permission depend directly and asserts each return value. Robolectric is needed only to supply a
 * real, fully set-up activity for the permission request. The second test looks up each
 * RequestMethod constant's ordinal and reads it out of both tables, so reordering the enum or a
 * table's entries makes it fail.
 */
package com.ss.android.ugc.aweme.commercialize;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import com.bytedance.ies.android.base.runtime.depend.IPermissionDepend;
import com.bytedance.ies.android.base.runtime.depend.IPermissionRequestCallback;
import com.bytedance.ies.android.base.runtime.network.RequestMethod;
import com.bytedance.ies.android.rifle.initializer.depend.global.IGlobalOfflineDepend;
import com.ss.android.ugc.aweme.commercialize.rifle.depend.PermissionDependImpl;
import com.ss.android.ugc.aweme.commercialize.rifle.depend.RifleGlobalOfflineDependImpl;
import com.ss.android.ugc.aweme.commercialize.rifle.depend.RifleHttpMethodSwitchMap;
import java.util.ArrayList;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RifleDependTest {
    @Test
    public void containerGetsTheHostsOfflineAndPermissionAnswers() {
        IGlobalOfflineDepend offline = new RifleGlobalOfflineDependImpl();
        assertTrue(offline.geckoNeedServerMonitor());
        assertFalse(offline.geckoNeedAppLog());
        assertFalse(offline.disableAllPermissionCheck());
        assertFalse(offline.isBulletRandomNameEnable());
        assertNull(offline.getGeckoOverseaHostType());
        assertTrue(offline.getOfflineHostPrefix().isEmpty());
        // Even with a non-empty, mutable host list and the flag set to true, the answer is null
        // rather than the list or a filtered copy of it.
        assertNull(offline.getSafeHosts(new ArrayList<>(Collections.singletonList("ad")), true));

        IPermissionDepend permission = new PermissionDependImpl();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback overrides nothing, and the camera request still answers false on a resumed
        // activity.
        assertFalse(permission.requestPermission(activity, new IPermissionRequestCallback() {
        }, Manifest.permission.CAMERA));
    }

    @Test
    public void downloadIsOnlyInTheStreamSwitchAndHeadOnlyInTheStringSwitch() {
        int get = RequestMethod.GET.ordinal();
        int post = RequestMethod.POST.ordinal();
        int head = RequestMethod.HEAD.ordinal();
        int download = RequestMethod.DOWNLOAD.ordinal();
        int[] string = RifleHttpMethodSwitchMap.REQUEST_METHOD_MAP;
        int[] stream = RifleHttpMethodSwitchMap.DOWNLOAD_METHOD_MAP;
        // Each table maps an ordinal to a case number, and a 0 entry leaves that method out. Both
        // tables give GET 1 and POST 2, but the string table has no DOWNLOAD and the stream table
        // has no HEAD.
        assertArrayEquals(new int[]{1, 2, 3, 0}, new int[]{string[get], string[post], string[head], string[download]});
        assertArrayEquals(new int[]{1, 2, 0, 3}, new int[]{stream[get], stream[post], stream[head], stream[download]});
    }
}
