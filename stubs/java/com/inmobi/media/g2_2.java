// Stands in for the InMobi ads SDK (com.inmobi, not served here): an internal error wrapper under its obfuscated
// name, handed to the SDK's error listener (w5_2).
package com.inmobi.media;

public class g2_2 {
    public final Exception error;

    public g2_2(Exception error) {
        this.error = error;
    }
}
