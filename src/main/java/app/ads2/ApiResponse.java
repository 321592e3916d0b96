/*
 * Gson fills these fields from JSON by their serialized keys: a status code, two strings, a
 * success flag and an AdConfig payload, which is the only field with a getter.
 */
package app.ads2;

import com.google.gson.annotations.SerializedName;

public final class ApiResponse {

    @SerializedName(value = "code")
    private int statusCode;

    @SerializedName(value = "tzyl")
    private String label;

    @SerializedName(value = "ke32")
    private String message;

    @SerializedName(value = "k81f")
    private boolean success;

    @SerializedName(value = "ceu0")
    private AdConfig payload;


    public final AdConfig getPayload() {
        return payload;
    }
}
