// Stands in for the InMobi ads SDK (com.inmobi, not served here): the SDK's internal error listener (obfuscated
// name).
package com.inmobi.media;

public interface w5_2 {
    void a(g2_2 error);
}
