// Stands in for the Vungle/Liftoff ads SDK (com.vungle.ads, not served here): an internal class of the SDK under
// its obfuscated name. The app's merged dispatchers call these entry points only with objects the SDK itself made;
// the stand-in never makes one, so they do nothing.
package com.vungle.ads.internal.load;

import com.vungle.ads.internal.downloader.DownloadRequest;
import java.io.File;

public class BaseAdLoader$assetDownloadListener$1 {
    private BaseAdLoader$assetDownloadListener$1() {
    }

    public static void a(File p0, BaseAdLoader$assetDownloadListener$1 p1, DownloadRequest p2, BaseAdLoader p3) {
    }

    public static void b(BaseAdLoader p0, DownloadRequest p1) {
    }
}
