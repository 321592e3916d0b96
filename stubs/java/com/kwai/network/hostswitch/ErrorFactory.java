// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the maker of the SDK's errors.
package com.kwai.network.hostswitch;

import errors.AdError2;

public final class ErrorFactory {
    private ErrorFactory() {
    }

    public static AdError2 create(int code, String msg) {
        return new AdError2(code, msg);
    }
}
