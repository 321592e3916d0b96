// Stands in for MuPDF's com.artifex.mupdf.fitz.StructuredText: the characters of a page with their boxes in page
// space, in reading order, read with pdfbox-android's PDFTextStripper.
package com.artifex.mupdf.fitz;

import com.tom_roush.pdfbox.text.PDFTextStripper;
import com.tom_roush.pdfbox.text.TextPosition;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StructuredText {
    private final List<TextLine> lines = new ArrayList<>();

    StructuredText(final Page page) {
        if (page.doc.pd == null) return;
        PDFTextStripper stripper;
        try {
            stripper = new PDFTextStripper() {
                @Override
                protected void writeString(String text, List<TextPosition> positions) {
                    TextLine line = lines.isEmpty() ? null : lines.get(lines.size() - 1);
                    for (TextPosition p : positions) {
                        float h = Math.max(p.getHeightDir(), p.getFontSizeInPt() * 0.7f);
                        float x = p.getXDirAdj(), base = p.getYDirAdj();
                        if (line == null || line.ended) {
                            line = new TextLine();
                            lines.add(line);
                        } else if (!line.chars.isEmpty()) {
                            TextChar last = line.chars.get(line.chars.size() - 1);
                            if (x - last.quad.ur_x > p.getWidthOfSpace() * 0.5f) {
                                line.chars.add(new TextChar(' ', new Quad(new Rect(last.quad.ur_x, last.quad.ul_y, x, last.quad.ll_y))));
                            }
                        }
                        for (char c : p.getUnicode().toCharArray()) {
                            line.chars.add(new TextChar(c, new Quad(new Rect(x, base - h, x + p.getWidthDirAdj(), base + h * 0.25f))));
                        }
                    }
                }

                @Override
                protected void writeLineSeparator() {
                    if (!lines.isEmpty()) lines.get(lines.size() - 1).ended = true;
                }
            };
            stripper.setSortByPosition(true);
            stripper.setStartPage(page.number + 1);
            stripper.setEndPage(page.number + 1);
            stripper.writeText(page.doc.pd, new StringWriter());
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
        lines.removeIf(l -> l.chars.isEmpty());
    }

    public TextBlock[] getBlocks() {
        if (lines.isEmpty()) return new TextBlock[0];
        TextBlock block = new TextBlock();
        block.lines = lines.toArray(new TextLine[0]);
        return new TextBlock[]{block};
    }

    /** Index in reading order of the first character at or after p. */
    private int indexAt(Point p) {
        int base = 0;
        for (TextLine line : lines) {
            Rect r = line.bbox();
            if (p.y < r.y0) return base;
            if (p.y <= r.y1) {
                for (int i = 0; i < line.chars.size(); i++) {
                    Quad q = line.chars.get(i).quad;
                    if (p.x < (q.ul_x + q.ur_x) / 2) return base + i;
                }
                return base + line.chars.size();
            }
            base += line.chars.size();
        }
        return base;
    }

    /** Calls back for every line with the part of it in [from, to) (reading-order indexes). */
    private void walk(int from, int to, LineRange out) {
        int base = 0;
        for (TextLine line : lines) {
            int s = Math.max(from - base, 0), e = Math.min(to - base, line.chars.size());
            if (s < e) out.take(line, s, e);
            base += line.chars.size();
        }
    }

    private interface LineRange {
        void take(TextLine line, int start, int end);
    }

    private static Quad span(TextLine line, int s, int e) {
        Quad a = line.chars.get(s).quad, b = line.chars.get(e - 1).quad;
        return new Quad(a.ul_x, a.ul_y, b.ur_x, b.ur_y, a.ll_x, a.ll_y, b.lr_x, b.lr_y);
    }

    /** One quad per line for the text from a to b, whichever comes first. */
    public Quad[] highlight(Point a, Point b) {
        int i = indexAt(a), j = indexAt(b);
        List<Quad> quads = new ArrayList<>();
        walk(Math.min(i, j), Math.max(i, j), (line, s, e) -> quads.add(span(line, s, e)));
        return quads.toArray(new Quad[0]);
    }

    /** The text from a to b, lines joined by newlines. */
    public String copy(Point a, Point b) {
        int i = indexAt(a), j = indexAt(b);
        StringBuilder sb = new StringBuilder();
        TextLine[] prev = new TextLine[1];
        walk(Math.min(i, j), Math.max(i, j), (line, s, e) -> {
            if (prev[0] != null) sb.append('\n');
            prev[0] = line;
            for (int k = s; k < e; k++) sb.appendCodePoint(line.chars.get(k).c);
        });
        return sb.toString();
    }

    /** Every match of needle, ignoring case, as the quads of the lines it covers. */
    public Quad[][] search(String needle) {
        StringBuilder all = new StringBuilder();
        for (TextLine line : lines) {
            for (TextChar c : line.chars) all.appendCodePoint(c.c);
        }
        String hay = all.toString().toLowerCase(Locale.ROOT), n = needle.toLowerCase(Locale.ROOT);
        List<Quad[]> hits = new ArrayList<>();
        for (int at = n.isEmpty() ? -1 : hay.indexOf(n); at >= 0; at = hay.indexOf(n, at + n.length())) {
            List<Quad> quads = new ArrayList<>();
            walk(at, at + n.length(), (line, s, e) -> quads.add(span(line, s, e)));
            hits.add(quads.toArray(new Quad[0]));
        }
        return hits.toArray(new Quad[0][]);
    }

    public static class TextBlock {
        public TextLine[] lines;
    }

    public static class TextLine {
        final List<TextChar> chars = new ArrayList<>();
        boolean ended;

        Rect bbox() {
            Rect r = chars.get(0).quad.toRect();
            for (TextChar c : chars) {
                Rect q = c.quad.toRect();
                r = new Rect(Math.min(r.x0, q.x0), Math.min(r.y0, q.y0), Math.max(r.x1, q.x1), Math.max(r.y1, q.y1));
            }
            return r;
        }
    }

    public static class TextChar {
        public final int c;
        public final Quad quad;

        TextChar(int c, Quad quad) {
            this.c = c;
            this.quad = quad;
        }
    }
}
