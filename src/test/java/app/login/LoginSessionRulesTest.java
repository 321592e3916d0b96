package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common2.KeyValueStore;

/** Logout hands the app back to the guest session the server gave, keeping the old login type. */
@RunWith(RobolectricTestRunner.class)
public class LoginSessionRulesTest {

    @Test
    public void logoutFallsBackToTheGuestTokenAndKeepsTheLoginType() {
        AuthResult login = new Gson().fromJson("{\"user_id\":7,\"token\":\"user-token\",\"auth_type\":3,"
                + "\"account\":\"ann@example.com\",\"expire_time\":99,\"vip_end_time\":5}", AuthResult.class);
        LoginSessionManager.saveThirdPartyLogin(login);
        assertTrue(LoginSessionManager.hasValidLogin());
        assertEquals("user-token", KeyValueStore.getString("KEY_USER_TOKEN"));

        ConfigPayload guest = new Gson().fromJson("{\"guest_id\":8,\"token\":\"guest-token\"}", ConfigPayload.class);
        AuthResult old = LoginSessionManager.saveLoginResult(guest);

        assertSame(login, old);
        assertEquals(3, old.getLoginType());
        assertNull(old.getToken());
        assertEquals(0L, old.getExpireTime());
        assertEquals(0L, old.expiryTime());
        assertFalse(LoginSessionManager.hasValidLogin());
        assertEquals("guest-token", KeyValueStore.getString("KEY_USER_TOKEN"));
    }

    @Test
    public void aStoredLoginNotYetReadIsStillHandedBackOnLogout() {
        AuthResult login = new Gson().fromJson("{\"user_id\":7,\"token\":\"user-token\",\"auth_type\":3}", AuthResult.class);
        LoginSessionManager.saveThirdPartyLogin(login);
        LoginSessionManager.INSTANCE.setCachedLogin(null);

        ConfigPayload guest = new Gson().fromJson("{\"guest_id\":8,\"token\":\"guest-token\"}", ConfigPayload.class);
        AuthResult old = LoginSessionManager.saveLoginResult(guest);

        assertEquals(3, old.getLoginType());
        assertTrue(LoginSessionManager.hasThirdPartyLogin());
    }

    @Test
    public void withNoLoginBeforeLogoutOnlyTheGuestTokenIsKept() {
        LoginSessionManager.INSTANCE.setCachedLogin(null);
        KeyValueStore.remove("KEY_THIRD_LOGIN");
        ConfigPayload guest = new Gson().fromJson("{\"guest_id\":8,\"token\":\"guest-token\"}", ConfigPayload.class);
        assertNull(LoginSessionManager.saveLoginResult(guest));
        assertFalse(LoginSessionManager.hasThirdPartyLogin());
        assertEquals("guest-token", KeyValueStore.getString("KEY_USER_TOKEN"));
    }
}
