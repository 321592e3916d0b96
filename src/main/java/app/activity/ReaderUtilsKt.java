/*
 * Static helpers that serve unrelated needs and share no state. One copies the current login's
 * nickname, avatar, token and auth type into a JSON object when a valid login exists. The others
 * turn a millisecond count into a minutes:seconds string, and a timestamp into a month/day/year
 * date using the context's locale.
 */
package app.activity;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;

import kotlin.Pair;

import app.login.AuthResult;
import app.login.LoginSessionManager;

import org.jetbrains.annotations.NotNull;

public final class ReaderUtilsKt {
   // Adds the signed-in user's profile data and token to the given JSON object.
   @NotNull
   public static final JsonObject addUserInfo(@NotNull JsonObject json) {
      // Without a valid login the object comes back unchanged, with no user keys added.
      if (LoginSessionManager.INSTANCE.hasValidLogin()) {
         AuthResult session = LoginSessionManager.INSTANCE.getThirdPartyLogin();
         String value;
         if (session != null) {
            value = session.getNickname();
         } else {
            value = null;
         }

         json.addProperty("nickname", value);
         // The session is fetched again before each field; whenever it is null the key is still
         // added, with a null value.
         session = LoginSessionManager.INSTANCE.getThirdPartyLogin();
         if (session != null) {
            value = session.getAvatar();
         } else {
            value = null;
         }

         json.addProperty("avatar", value);
         session = LoginSessionManager.INSTANCE.getThirdPartyLogin();
         if (session != null) {
            value = session.getToken();
         } else {
            value = null;
         }

         json.addProperty("token", value);
         session = LoginSessionManager.INSTANCE.getThirdPartyLogin();
         Integer authType = null;
         if (session != null) {
            authType = session.getAuthType();
         }

         json.addProperty("auth_type", authType);
      }

      return json;
   }

   @SuppressLint({"DefaultLocale"})
   @NotNull
   public static final String formatDuration(long millis) {
      Pair duration = splitDuration(millis);
      String formatted;
      // Both branches print the same text: 120000 ms splits to (2, 0) and gives "02:00", while
      // 125000 ms gives "02:05".
      if (((Number)duration.getSecond()).longValue() == 0L) {
         formatted = String.format("%02d:00", Arrays.copyOf(new Object[]{duration.getFirst()}, 1));
      } else {
         formatted = String.format("%02d:%02d", Arrays.copyOf(new Object[]{duration.getFirst(), duration.getSecond()}, 2));
      }

      return formatted;
   }

   // Splits milliseconds into whole minutes and the remaining seconds.
   @NotNull
   public static final Pair<Long, Long> splitDuration(long millis) {
      // Integer division drops partial seconds, so 125999 ms becomes 125 s, which is 2 minutes and
      // 5 seconds. Minutes are not capped, so 3600000 ms gives 60 minutes.
      long totalSeconds = millis / 1000;
      long minutes = totalSeconds / (long)60;
      long seconds = totalSeconds % (long)60;
      return new Pair(minutes, seconds);
   }

   @NotNull
   public static final String formatDate(long timestamp, @NotNull Context context) {
      // A new formatter is built on each call, using the locale from the context's current
      // resource configuration.
      SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", context.getResources().getConfiguration().locale);
      return formatter.format(timestamp);
   }
}
