/*
 * Runnable that stores up to four arguments and, on run, casts them and passes them to one static
 * call chosen by kind. Kind 0 goes to n7_2.a, 1 to InMobiSdk.a, 2 to d6_2.a, and anything else to
 * the asset download listener's static a. The two typed constructors fix kind at 1 or 2 and check
 * argument types at the call site. The general constructor accepts any objects, so a mismatch only
 * shows up as ClassCastException when run executes.
 */
package app.handlers2;

import android.content.Context;

import com.inmobi.media.g7_2;
import com.inmobi.media.n7_2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.kwai.network.hostswitch.c0_2;
import com.kwai.network.hostswitch.d6_2;
import com.vungle.ads.internal.downloader.DownloadRequest;
import com.vungle.ads.internal.load.BaseAdLoader;
import com.vungle.ads.internal.load.BaseAdLoader$assetDownloadListener$1;

import java.io.File;

import org.json.JSONObject;

public final class TaskDispatcher implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public TaskDispatcher(int kind, Object first, Object second, Object third, Object fourth) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * The listener goes into first and the context into second, the slots run casts them from for
     * kind 1.
     */
    public TaskDispatcher(Context second, SdkInitializationListener first, String third, JSONObject fourth) {
        kind = 1;
        this.second = second;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * The strings go into third and second, the slots run reads for kind 2.
     */
    public TaskDispatcher(String third, c0_2.c_2 first, String second, c0_2.b_2 fourth) {
        kind = 2;
        this.third = third;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                n7_2.a((n7_2) first, (Context) second, (String) third, (g7_2) fourth);
                return;
            case 1:
                InMobiSdk.a((Context) second, (SdkInitializationListener) first, (String) third, (JSONObject) fourth);
                return;
            case 2:
                d6_2.a((String) third, (c0_2.c_2) first, (String) second, (c0_2.b_2) fourth);
                return;
            default:
                BaseAdLoader$assetDownloadListener$1.a((File) first, (BaseAdLoader$assetDownloadListener$1) second,
                        (DownloadRequest) third, (BaseAdLoader) fourth);
                return;
        }
    }
}
