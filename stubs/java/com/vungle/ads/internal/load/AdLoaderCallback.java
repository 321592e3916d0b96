// Stands in for the Vungle/Liftoff ads SDK (com.vungle.ads, not served here): an internal class of the SDK under
// its obfuscated name. The app's merged dispatchers call these entry points only with objects the SDK itself made;
// the stand-in never makes one, so they do nothing.
package com.vungle.ads.internal.load;

public interface AdLoaderCallback {
}
