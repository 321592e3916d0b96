// Stands in for MuPDF's com.artifex.mupdf.fitz.Document, opening PDF files with pdfbox-android. The file is read into
// memory, so saving may overwrite it. A file with a user password opens locked, as MuPDF opens it: its page tree is
// read (numbers are never encrypted), so its pages are counted and loaded with their sizes, but they have no content,
// text, links or annotations until authenticatePassword gets the right password. A damaged file throws, as MuPDF does.
package com.artifex.mupdf.fitz;

import android.content.Context;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.cos.COSDictionary;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.io.RandomAccessBuffer;
import com.tom_roush.pdfbox.pdfparser.PDFParser;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class Document {
    final byte[] data;
    PDDocument pd;
    /** Before the password: the locked file's page tree, read without decrypting. */
    PDDocument locked;
    private final List<Page> lockedPages = new ArrayList<>();
    private PDFRenderer renderer;

    Document(byte[] data) {
        ensureResources();
        this.data = data;
        try {
            pd = PDDocument.load(data);
        } catch (InvalidPasswordException e) {
            locked = readLockedTree(data);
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

    /** The document's objects, read without decrypting; null when they can't be read. */
    private static PDDocument readLockedTree(byte[] data) {
        try {
            return new PDFParser(new RandomAccessBuffer(data)) {
                PDDocument tree() throws IOException {
                    parsePDFHeader();
                    COSDictionary trailer;
                    try {
                        trailer = retrieveTrailer();
                    } catch (InvalidPasswordException e) {
                        trailer = getDocument().getTrailer();
                    }
                    securityHandler = null;
                    parseDictObjects((COSDictionary) parseTrailerValuesDynamically(trailer), (COSName[]) null);
                    return new PDDocument(getDocument());
                }
            }.tree();
        } catch (IOException | RuntimeException e) {
            return null;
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
            for (Page page : lockedPages) page.pdPage = pd.getPage(page.number);
            lockedPages.clear();
            return true;
        } catch (InvalidPasswordException e) {
            return false;
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public int countPages() {
        return pd != null ? pd.getNumberOfPages() : locked != null ? locked.getNumberOfPages() : 0;
    }

    public Page loadPage(int number) {
        if (pd == null && locked == null) throw new IllegalStateException("document needs a password");
        Page page = new PDFPage(this, number);
        if (pd == null) lockedPages.add(page);
        return page;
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
            if (locked != null) locked.close();
        } catch (IOException ignored) {
        }
        pd = null;
        locked = null;
        renderer = null;
    }
}
