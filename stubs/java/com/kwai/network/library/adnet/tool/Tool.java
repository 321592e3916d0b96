// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the SDK's request-signing
// helper: the MAC algorithm and the signed form of a request body (the body itself).
package com.kwai.network.library.adnet.tool;

public final class Tool {
    private Tool() {
    }

    public static String algorithm() {
        return "HmacSHA256";
    }

    public static String inputContent(String content) {
        return content;
    }
}
