// Stands in for the Vungle/Liftoff ads SDK (com.vungle.ads, not served here): the SDK's file helper; its
// ObjectInputStream provider is implemented by the app's CallbackDispatcher.
package com.vungle.ads.internal.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class FileUtility {
    private FileUtility() {
    }

    /** The SDK's default provider body: a plain ObjectInputStream over the stream. */
    public static ObjectInputStream a(InputStream inputStream) throws IOException {
        return new ObjectInputStream(inputStream);
    }

    public interface ObjectInputStreamProvider {
        ObjectInputStream provideObjectInputStream(InputStream inputStream) throws IOException;
    }
}
