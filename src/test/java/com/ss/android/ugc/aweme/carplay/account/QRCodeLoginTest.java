/*
 * Runs the QR sign-in activity against a local ApiServer, starting signed out with no cookies. The
 * first test waits for the code image, takes the single token the server issued and confirms it
 * through ProfileRoutes as user 1001. It then advances the main looper so the activity's polling
 * sees the confirmation, and expects the activity to finish with that user signed in. The second
 * test points the server address at a closed port to get the error view, then starts the server
 * and retries.
 */
package com.ss.android.ugc.aweme.carplay.account;

import static com.ss.android.ugc.aweme.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.profile.api.UserManager;
import com.ss.android.ugc.aweme.server.ApiServer;
import com.ss.android.ugc.aweme.server.ServerAddress;
import com.ss.android.ugc.aweme.server.Store;
import com.ss.android.ugc.aweme.server.routes.ProfileRoutes;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Signing in with a QR code against the passport stand-in, signed out at the start.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeLoginTest {
    private Store store;

    @Before
    public void setUp() throws IOException {
        store = ApiServer.start().store();
        UserManager.inst().setLogin(false);
        CookieManager.getInstance().removeAllCookies(null);
    }

    @Test
    public void codeShownThenPolledUntilConfirmedSignsTheUserIn() {
        CarPlayQRCodeLoginActivity activity = Robolectric.setupActivity(CarPlayQRCodeLoginActivity.class);
        ImageView code = activity.findViewById(R.id.qr_code_image);
        await(() -> code.getVisibility() == View.VISIBLE);
        // Showing the code created exactly one entry in qr_codes, keyed by its token.
        assertEquals(1, store.table("qr_codes").size());
        String token = store.table("qr_codes").keySet().iterator().next();

        assertFalse(activity.isFinishing());
        assertTrue(ProfileRoutes.confirmQrCode(store, token, "1001"));
        // Moves the main looper's clock two seconds ahead so delayed poll callbacks run without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(activity::isFinishing);
        assertTrue(UserManager.inst().isLogin());
        assertEquals("1001", UserManager.inst().getCurUserId());
    }

    @Test
    public void networkErrorIsShownWithARetry() throws IOException {
        int closedPort;
        // Binding port 0 takes a free port, and closing it leaves nothing listening there, so
        // requests to it fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + closedPort);
        CarPlayQRCodeLoginActivity activity = Robolectric.setupActivity(CarPlayQRCodeLoginActivity.class);
        View error = activity.findViewById(R.id.qr_code_error);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.qr_code_load_failed),
                ((TextView) activity.findViewById(R.id.qr_code_tips)).getText().toString());

        ApiServer.start();
        // The retry succeeds only after the server has started again; it hides the error view and
        // shows a new code.
        activity.findViewById(R.id.qr_code_retry).performClick();
        await(() -> activity.findViewById(R.id.qr_code_image).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, error.getVisibility());
    }
}
