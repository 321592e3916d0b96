/*
 * Turns a JSON quota response into a Quota and formats byte sizes for display. parseQuota treats
 * any missing field as 0. It publishes the result through LoginSessionManager.postUsageQuota
 * before returning it.
 */
package app.quota;

import app.common2.FileTypes;
import app.common2.ResponseParser;
import app.login.LoginSessionManager;

import com.selravex.allpdf.view.ApplicationAllLovePDF;
import com.google.gson.JsonObject;

import org.jetbrains.annotations.NotNull;

public final class QuotaUtils {

    @NotNull
    public static final Quota parseQuota(@NotNull JsonObject json) {
        Long maxCapacity = ResponseParser.getLong(json, "max_capacity");
        long max_capacity = maxCapacity != null ? maxCapacity : 0;
        Long maxFlow = ResponseParser.getLong(json, "max_flow");
        long max = maxFlow != null ? maxFlow.longValue() : 0;
        Long useCapacity = ResponseParser.getLong(json, "use_capacity");
        long use_capacity = useCapacity != null ? useCapacity : 0;
        Long useFlow = ResponseParser.getLong(json, "use_flow");
        Quota quota = new Quota(max_capacity, max, use_capacity, useFlow != null ? useFlow : 0);
        LoginSessionManager.postUsageQuota(quota);
        return quota;
    }

    @NotNull
    public static final String formatSize(long size) {
        // Spaces are removed from the formatted text, so "1.5 MB" from formatFileSize becomes
        // "1.5MB". The application instance is passed to formatFileSize as its context.
        return FileTypes.formatFileSize(size, ApplicationAllLovePDF.getInstance()).replace(" ", "");
    }
}
