/*
 * Keeps an estimate of wall-clock time that does not depend on the device clock. As an OkHttp
 * interceptor it times each request. When a response arrives faster than the best round trip seen
 * so far, it takes the server Date header as an offset from elapsedRealtime and saves the raw
 * readings to KeyValueStore. now() turns the current state into a timestamp. startSync runs a
 * SyncTask on the OkHttp dispatcher's executor, and the syncing flag blocks a second start until
 * it is cleared.
 */
package app.util2;

import android.content.Context;
import android.os.SystemClock;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import app.dispatch3.SyncTask;
import network.NetworkUploader;

public final class NtpTimeSync implements Interceptor {
   public static final NtpTimeSync INSTANCE = new NtpTimeSync();
   public static final String[] NTP_SERVERS = new String[]{"time.apple.com", "time.euro.apple.com", "time.google.com", "time1.google.com", "time2.google.com", "time3.google.com", "time4.google.com", "time.facebook.com", "time1.facebook.com", "time2.facebook.com", "time3.facebook.com", "time4.facebook.com", "time5.facebook.com"};
   /**
    * Server time minus elapsedRealtime at the last accepted response, so elapsedRealtime plus
    * offset estimates server time.
    */
   public long offset;
   /**
    * Shortest accepted round trip in milliseconds; it stays at Long.MAX_VALUE until the first Date
    * header is accepted.
    */
   public volatile long delay = Long.MAX_VALUE;
   public long anchorElapsed;
   public long anchorTime;
   public long altElapsed;
   public volatile int state = 0;
   public final AtomicBoolean syncing = new AtomicBoolean(false);

   public static long now() {
      NtpTimeSync sync = INSTANCE;
      long now;
      synchronized(sync) {
         int currentState = sync.state;
         if (currentState == 3) {
            // In anchored state 3, time runs on the monotonic clock from a fixed pair of elapsed
            // and wall times, so later changes to the device clock do not affect it.
            now = SystemClock.elapsedRealtime() - sync.anchorElapsed + sync.anchorTime;
         } else {
            now = System.currentTimeMillis();
            if (currentState != 2) {
               if (currentState >= 1) {
                  // For example, with a delay of 300 ms the local clock is kept only if it lies
                  // between serverNow and 100 ms past it; otherwise serverNow is returned.
                  long serverNow = SystemClock.elapsedRealtime() + sync.offset;
                  long currentDelay = sync.delay;
                  // Falls back to the server-derived time when the local clock is outside the expected window
                  if (!(currentDelay == Long.MAX_VALUE || now >= serverNow && now <= currentDelay / 3L + serverNow)) {
                     now = serverNow;
                  }
                  return now;
               }
            } else {
               now = now - sync.altElapsed + sync.anchorTime;
            }
         }
      }

      return now;
   }

   public final void startSync(Context context) {
      AtomicBoolean syncing = this.syncing;
      if (syncing.compareAndSet(false, true)) {
         // Without a network the flag is reset at once, so a later call can try again.
         if (NetworkUploader.isNetworkAvailable(context)) {
            NetworkUploader.getClient().dispatcher().executorService().execute(new SyncTask(12, this, context));
         } else {
            syncing.set(false);
         }
      }
   }

   @Override
   public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
      Request request = chain.request();
      long sendTime = SystemClock.elapsedRealtime();
      Response response = chain.proceed(request);
      long roundTrip = SystemClock.elapsedRealtime() - sendTime;
      Headers headers = response.headers();
      // Only a round trip faster than the best so far replaces the offset, since a shorter trip
      // bounds the error of the Date header more tightly.
      if (headers != null && roundTrip < delay) {
         try {
            String dateHeader = headers.get("Date");
            Date serverDate;
            if (dateHeader == null) {
               serverDate = null;
            } else {
               serverDate = headers.getDate("Date");
            }

            if (serverDate != null) {
               long localAtResp = System.currentTimeMillis();
               long elapsedAtResp = SystemClock.elapsedRealtime();
               long serverAtResp = serverDate.getTime();
               synchronized(this) {
                  // The offset comes from a fresh elapsedRealtime read, and the state is set to 1
                  // unless it is already 3 or more.
                  offset = serverAtResp - SystemClock.elapsedRealtime();
                  if (state < 3) {
                     state = 1;
                  }
               }

               delay = roundTrip;
               KeyValueStore.putLong(localAtResp, "encswXks");
               KeyValueStore.putLong(serverAtResp, "ojwc3fjP");
               KeyValueStore.putLong(elapsedAtResp, "B8drizX7i");
               KeyValueStore.putLong(roundTrip, "Zq21NDU9");
            }
         } catch (Throwable e) {
         }
      }

      return response;
   }
}
