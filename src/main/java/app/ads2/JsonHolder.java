/*
 * Holds a single static Gson instance that callers can share.
 */
package app.ads2;

import com.google.gson.Gson;

public final class JsonHolder {
    public static final Gson gson = new Gson();
}
