// Stands in for the Vungle/Liftoff ads SDK (com.vungle.ads, not served here): told when SDK start-up ends; the app
// never starts the SDK itself.
package com.vungle.ads;

public interface InitializationListener {
}
