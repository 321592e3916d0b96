// Stand-in for the Word to PDF converter SDK (not served, not rebuilt): reads the document's text
// with Apache POI (office.DocumentText) and writes it as a PDF with pdfbox-android, one task at a
// time on a worker thread, reporting progress and the result to the ConvertCallback.
package converter;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import convert.ConvertEntity;
import office.DocumentText;

public class ConverterImpl implements Converter {
    private static final float MARGIN = 50f, FONT_SIZE = 12f, LEADING = 16f;
    private final ConvertCallback callback;
    private ExecutorService worker;
    private final Set<ConvertEntity> cancelled = Collections.newSetFromMap(Collections.synchronizedMap(new IdentityHashMap<>()));

    public ConverterImpl(ConvertCallback callback) {
        this.callback = callback;
    }

    @Override
    public synchronized void convert(ConvertEntity entity) {
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor();
        }
        worker.execute(() -> run(entity));
    }

    @Override
    public void cancel(ConvertEntity entity) {
        cancelled.add(entity);
    }

    /** The PDF goes beside the Word file under the same name; a number is added if that is taken. */
    @Override
    public String buildConvertFilePath(String path) {
        File source = new File(path);
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        File out = new File(source.getParentFile(), base + ".pdf");
        for (int i = 1; out.exists(); i++) {
            out = new File(source.getParentFile(), base + "(" + i + ").pdf");
        }
        return out.getPath();
    }

    @Override
    public synchronized void stop() {
        if (worker != null) {
            worker.shutdown();
            worker = null;
        }
    }

    private void run(ConvertEntity entity) {
        if (cancelled.remove(entity)) {
            return;
        }
        try {
            DocumentText text = DocumentText.read(Files.readAllBytes(new File(entity.originFile).toPath()));
            if (text.kind != DocumentText.WORD) {
                throw new IllegalArgumentException("not a Word document");
            }
            List<String> lines = new ArrayList<>();
            for (DocumentText.Page page : text.pages) {
                for (String[] row : page.rows) {
                    lines.add(String.join("    ", row));
                }
                lines.add("\f");
            }
            writePdf(lines, new File(entity.convertFile), entity);
            if (cancelled.remove(entity)) {
                new File(entity.convertFile).delete();
                return;
            }
            callback.onConvertSuccess(entity);
        } catch (Throwable e) {
            if (!cancelled.remove(entity)) {
                callback.onConvertFail(entity);
            }
        }
    }

    private void writePdf(List<String> lines, File out, ConvertEntity entity) throws Exception {
        PDFont font = PDType1Font.HELVETICA;
        try (PDDocument pdf = new PDDocument()) {
            PDRectangle size = PDRectangle.A4;
            float width = size.getWidth() - 2 * MARGIN;
            PDPageContentStream stream = null;
            float y = 0;
            for (int i = 0; i < lines.size(); i++) {
                String line = lines.get(i);
                List<String> parts = "\f".equals(line) ? new ArrayList<>() : wrap(font, encodable(font, line), width);
                if (parts.isEmpty()) {
                    y = 0;
                }
                for (String part : parts) {
                    if (stream == null || y < MARGIN) {
                        if (stream != null) {
                            stream.close();
                        }
                        PDPage page = new PDPage(size);
                        pdf.addPage(page);
                        stream = new PDPageContentStream(pdf, page);
                        stream.setFont(font, FONT_SIZE);
                        y = size.getHeight() - MARGIN;
                    }
                    stream.beginText();
                    stream.newLineAtOffset(MARGIN, y);
                    stream.showText(part);
                    stream.endText();
                    y -= LEADING;
                }
                entity.progress = (i + 1) * entity.totalSize / lines.size();
                callback.notifyEntityChanged(entity);
            }
            if (stream == null) {
                pdf.addPage(new PDPage(size));
            } else {
                stream.close();
            }
            pdf.save(out);
        }
    }

    /** Characters the font can't encode become '?'. */
    private static String encodable(PDFont font, String line) {
        StringBuilder out = new StringBuilder();
        line.codePoints().forEach(c -> {
            String s = new String(Character.toChars(c));
            try {
                font.encode(s);
                out.append(s);
            } catch (Exception e) {
                out.append(c == '\t' ? " " : "?");
            }
        });
        return out.toString();
    }

    private static List<String> wrap(PDFont font, String line, float width) throws Exception {
        List<String> parts = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        for (String word : line.split(" ", -1)) {
            String next = current.length() == 0 ? word : current + " " + word;
            if (current.length() > 0 && font.getStringWidth(next) / 1000 * FONT_SIZE > width) {
                parts.add(current.toString());
                current = new StringBuilder(word);
            } else {
                current = new StringBuilder(next);
            }
        }
        parts.add(current.toString());
        return parts;
    }
}
