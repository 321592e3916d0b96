package app.storage;

import com.selravex.allpdf.view.ApplicationAllLovePDF;
import com.tencent.mmkv.MMKV;

/**
 * Sets MMKV up for the running application before a store is opened. Callers lock on this class
 * around the first open, and MMKV accepts a repeated initialize, so no flag is kept.
 */
public final class MmkvInitializer {

    private MmkvInitializer() {
    }

    public static void initialize() {
        MMKV.initialize(ApplicationAllLovePDF.getInstance());
    }

    public static void ensureInitialized() {
        initialize();
    }

    public static void init() {
        initialize();
    }

    public static void ensureInit() {
        initialize();
    }
}
