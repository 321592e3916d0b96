package app.common2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tencent.mmkv.MMKV;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.request.AppServer;
import app.request.ServerSetting;
import kotlin.Unit;
import okhttp3.Request;

/** The rules the server calls rest on: the request sign, the guest-login token fallback, error answers. */
@RunWith(RobolectricTestRunner.class)
public class ApiRulesTest {
    @ClassRule
    public static final AppServer.Rule server = new AppServer.Rule();

    @Test
    public void signCoversBaseNonceAndTimestampButNotTheToken() throws Exception {
        Request request = ApiClient.buildRequest(ApiClient.INSTANCE, "/user/logout", "{}");
        String signed = "base=" + request.header("base") + "&nonce=" + request.header("nonce")
                + "&timestamp=" + request.header("timestamp") + "SIGN_SALT_PLACEHOLDER";
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), request.header("sign"));
        assertNotNull(request.header("token"));
        assertTrue(request.url().toString().startsWith(System.getProperty(ServerSetting.PROPERTY) + "/pdf/"));
    }

    @Test
    public void withoutAStoredTokenAGuestLoginRunsOnceAndQueuedCallersGetItsToken() throws Exception {
        MMKV.defaultMMKV().removeValueForKey("KEY_USER_TOKEN");
        List<String> tokens = new ArrayList<>();
        assertTrue(ApiClient.getToken(token -> { tokens.add((String) token); return Unit.INSTANCE; }));
        assertFalse(ApiClient.getToken(token -> { tokens.add((String) token); return Unit.INSTANCE; }));
        for (int i = 0; i < 1500 && tokens.size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(2, tokens.size());
        assertFalse(tokens.get(0).isEmpty());
        assertEquals(tokens.get(0), tokens.get(1));
        assertEquals(tokens.get(0), MMKV.defaultMMKV().decodeString("KEY_USER_TOKEN", ""));
    }

    @Test
    public void aRequestWithABrokenSignIsRefused() throws Exception {
        Request request = ApiClient.buildRequest(ApiClient.INSTANCE, "/file/list", "{}").newBuilder()
                .header("nonce", "0000000000").build();
        String body = ApiClient.getHttpClient().newCall(request).execute().body().string();
        assertTrue(body, body.contains("\"code\":10001"));
    }
}
