// Stands in for MuPDF's com.artifex.mupdf.fitz.PDFPage: a page of a PDFDocument whose annotations can be listed,
// added and removed (links and form widgets are not listed, as in MuPDF).
package com.artifex.mupdf.fitz;

import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotationMarkup;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotationTextMarkup;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PDFPage extends Page {
    PDFPage(Document doc, int number) {
        super(doc, number);
    }

    private List<PDAnnotation> all() {
        try {
            return pdPage.getAnnotations();
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public PDFAnnotation[] getAnnotations() {
        List<PDFAnnotation> out = new ArrayList<>();
        if (doc.pd == null) return new PDFAnnotation[0];
        for (PDAnnotation a : all()) {
            if (!(a instanceof PDAnnotationLink) && !(a instanceof PDAnnotationWidget)) out.add(new PDFAnnotation(this, a));
        }
        return out.toArray(new PDFAnnotation[0]);
    }

    public PDFAnnotation createAnnotation(int type) {
        String subtype = PDFAnnotation.SUBTYPES[type];
        PDAnnotationMarkup a = type >= PDFAnnotation.TYPE_HIGHLIGHT && type <= PDFAnnotation.TYPE_STRIKE_OUT
                ? new PDAnnotationTextMarkup(subtype) : new PDAnnotationMarkup();
        a.getCOSObject().setName(COSName.SUBTYPE, subtype);
        a.setPage(pdPage);
        a.setPrinted(true);
        List<PDAnnotation> list = all();
        list.add(a);
        pdPage.setAnnotations(list);
        return new PDFAnnotation(this, a);
    }

    public void deleteAnnotation(PDFAnnotation annot) {
        List<PDAnnotation> list = all();
        list.removeIf(a -> a.getCOSObject() == annot.pd.getCOSObject());
        pdPage.setAnnotations(list);
    }

    /** Appearances are rebuilt by PDFAnnotation.update; true means the page may be drawn again. */
    public boolean update() {
        return true;
    }
}
