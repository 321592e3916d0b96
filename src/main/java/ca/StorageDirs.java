package ca;

import java.io.File;

/**
 * The crash reporter's storage folder: its cached settings file lives in rootDir.
 */
public final class StorageDirs {
    public final File rootDir;

    public StorageDirs(File rootDir) {
        this.rootDir = rootDir;
    }
}
