package app.files;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import documents.DocumentFile;

/** A document that is a plain file on disk. */
public final class FileSource implements DocumentFile {

    public final File file;

    public FileSource(File file) {
        this.file = file;
    }

    @Override
    public boolean exists() {
        return file.exists();
    }

    @Override
    public FileInputStream openInputStream() throws FileNotFoundException {
        return new FileInputStream(file);
    }

    @Override
    public ParcelFileDescriptor displayName() throws FileNotFoundException {
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getName() {
        return file.getName();
    }
}
