// Stands in for MuPDF's com.artifex.mupdf.fitz.PDFDocument: saving, and a journal of operations that can be undone
// and redone. An operation is undone by putting back each page's annotation list and each annotation's entries as
// they were when it began.
package com.artifex.mupdf.fitz;

import com.tom_roush.pdfbox.cos.COSArray;
import com.tom_roush.pdfbox.cos.COSBase;
import com.tom_roush.pdfbox.cos.COSDictionary;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PDFDocument extends Document {
    private boolean journal;
    private Snapshot pending;
    private final Deque<Snapshot> undo = new ArrayDeque<>(), redo = new ArrayDeque<>();

    PDFDocument(byte[] data) {
        super(data);
    }

    /** Writes the document to path; "encrypt=no" in options drops its password. */
    public void save(String path, String options) {
        try {
            if (options != null && options.contains("encrypt=no")) pd.setAllSecurityToBeRemoved(true);
            pd.save(new File(path));
        } catch (IOException e) {
            throw new RuntimeException("cannot save " + path + ": " + e.getMessage(), e);
        }
    }

    public void enableJournal() {
        journal = true;
    }

    public void beginOperation(String name) {
        if (journal && pd != null) pending = new Snapshot();
    }

    public void endOperation() {
        if (pending == null) return;
        undo.push(pending);
        redo.clear();
        pending = null;
    }

    public void abandonOperation() {
        if (pending != null) pending.restore();
        pending = null;
    }

    public boolean canUndo() {
        return !undo.isEmpty();
    }

    public boolean canRedo() {
        return !redo.isEmpty();
    }

    public void undo() {
        if (undo.isEmpty()) return;
        Snapshot s = undo.pop();
        redo.push(new Snapshot());
        s.restore();
    }

    public void redo() {
        if (redo.isEmpty()) return;
        Snapshot s = redo.pop();
        undo.push(new Snapshot());
        s.restore();
    }

    /** Every page's /Annots entries and a copy of each annotation dictionary's entries. */
    private final class Snapshot {
        final List<List<COSBase>> annots = new ArrayList<>();
        final Map<COSDictionary, Map<COSName, COSBase>> entries = new IdentityHashMap<>();

        Snapshot() {
            for (PDPage page : pd.getPages()) {
                COSArray a = page.getCOSObject().getCOSArray(COSName.ANNOTS);
                List<COSBase> list = new ArrayList<>();
                if (a != null) {
                    for (int i = 0; i < a.size(); i++) {
                        list.add(a.get(i));
                        if (a.getObject(i) instanceof COSDictionary) {
                            COSDictionary d = (COSDictionary) a.getObject(i);
                            Map<COSName, COSBase> copy = new LinkedHashMap<>();
                            for (Map.Entry<COSName, COSBase> e : d.entrySet()) copy.put(e.getKey(), e.getValue());
                            entries.put(d, copy);
                        }
                    }
                }
                annots.add(list);
            }
        }

        void restore() {
            int i = 0;
            for (PDPage page : pd.getPages()) {
                COSArray a = new COSArray();
                for (COSBase b : annots.get(i++)) a.add(b);
                page.getCOSObject().setItem(COSName.ANNOTS, a);
            }
            for (Map.Entry<COSDictionary, Map<COSName, COSBase>> e : entries.entrySet()) {
                COSDictionary d = e.getKey();
                d.clear();
                for (Map.Entry<COSName, COSBase> v : e.getValue().entrySet()) d.setItem(v.getKey(), v.getValue());
            }
        }
    }
}
