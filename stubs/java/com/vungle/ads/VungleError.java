// Stands in for the Vungle/Liftoff ads SDK (com.vungle.ads, not served here): an SDK error; the app only passes it
// between the SDK's own callbacks.
package com.vungle.ads;

public class VungleError {
    private VungleError() {
    }
}
