// Stands in for the InMobi ads SDK (com.inmobi, not served here): the SDK's internal logger (obfuscated name).
package com.inmobi.media;

public interface l5_2 {
    void b(String tag, String message);
}
