// Stands in for MuPDF's com.artifex.mupdf.fitz.Document, opening PDF files with pdfbox-android. The file is read into
// memory, so saving may overwrite it. A file with a user password opens locked: its pages are counted, and it
// loads once authenticatePassword gets the right password. A damaged file throws, as MuPDF does.
package com.artifex.mupdf.fitz;

import android.content.Context;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.cos.COSBase;
import com.tom_roush.pdfbox.cos.COSDictionary;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.cos.COSObject;
import com.tom_roush.pdfbox.io.RandomAccessBuffer;
import com.tom_roush.pdfbox.pdfparser.PDFParser;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class Document {
    final byte[] data;
    PDDocument pd;
    private PDFRenderer renderer;
    private int lockedPageCount;

    Document(byte[] data) {
        ensureResources();
        this.data = data;
        try {
            pd = PDDocument.load(data);
        } catch (InvalidPasswordException e) {
            lockedPageCount = countLockedPages(data);
        } catch (IOException e) {
            throw new RuntimeException("cannot open document: " + e.getMessage(), e);
        }
    }

    public static Document openDocument(String filename) {
        try {
            return new PDFDocument(Files.readAllBytes(new File(filename).toPath()));
        } catch (IOException e) {
            throw new RuntimeException("cannot open " + filename + ": " + e.getMessage(), e);
        }
    }

    public static Document openDocument(byte[] buffer, String magic) {
        return new PDFDocument(buffer);
    }

    /** pdfbox-android reads its fonts and glyph lists from the app's assets. */
    private static void ensureResources() {
        if (PDFBoxResourceLoader.isReady()) return;
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) PDFBoxResourceLoader.init(app);
        } catch (ReflectiveOperationException ignored) {
        }
    }

    /** The page tree's /Count, read without decrypting (numbers are never encrypted). */
    private static int countLockedPages(byte[] data) {
        try {
            return new PDFParser(new RandomAccessBuffer(data)) {
                int count() throws IOException {
                    parsePDFHeader();
                    COSDictionary trailer;
                    try {
                        trailer = retrieveTrailer();
                    } catch (InvalidPasswordException e) {
                        trailer = getDocument().getTrailer();
                    }
                    securityHandler = null;
                    COSDictionary root = (COSDictionary) parseTrailerValuesDynamically(trailer);
                    COSBase pages = root.getItem(COSName.PAGES);
                    if (pages instanceof COSObject) pages = parseObjectDynamically((COSObject) pages, false);
                    return ((COSDictionary) pages).getInt(COSName.COUNT, 0);
                }
            }.count();
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    PDFRenderer renderer() {
        if (renderer == null) renderer = new PDFRenderer(pd);
        return renderer;
    }

    public boolean needsPassword() {
        return pd == null;
    }

    public boolean authenticatePassword(String password) {
        if (pd != null) return true;
        try {
            pd = PDDocument.load(data, password);
            return true;
        } catch (InvalidPasswordException e) {
            return false;
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public int countPages() {
        return pd != null ? pd.getNumberOfPages() : lockedPageCount;
    }

    public Page loadPage(int number) {
        if (pd == null) throw new IllegalStateException("document needs a password");
        return new PDFPage(this, number);
    }

    public Location resolveLink(Link link) {
        String uri = link.uri == null ? "" : link.uri;
        int page = uri.startsWith("#page=") ? Integer.parseInt(uri.substring(6).replaceAll("\\D.*", "")) - 1 : -1;
        return new Location(0, page);
    }

    public int pageNumberFromLocation(Location location) {
        return location.page;
    }

    public void destroy() {
        try {
            if (pd != null) pd.close();
        } catch (IOException ignored) {
        }
        pd = null;
        renderer = null;
    }
}
