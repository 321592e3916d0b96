package app.util2;

import com.selravex.allpdf.view.ApplicationAllLovePDF;
import com.tencent.mmkv.MMKV;

/** Opens MMKV for the app once, before the first store is read. */
public final class MmkvSetup {
    private static volatile boolean done;

    private MmkvSetup() {
    }

    public static synchronized void init() {
        if (!done) {
            MMKV.initialize(ApplicationAllLovePDF.Companion.getInstance());
            done = true;
        }
    }
}
