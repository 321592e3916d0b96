// Part of the stand-in for the office document engine (not served): reads the text, cells and slides
// of .doc/.docx/.xls/.xlsx/.ppt/.pptx with Apache POI into pages of rows, for ReaderTask and the
// Word to PDF converter stand-in.
package office;

import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.poifs.filesystem.FileMagic;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.sl.usermodel.Shape;
import org.apache.poi.sl.usermodel.ShapeContainer;
import org.apache.poi.sl.usermodel.Slide;
import org.apache.poi.sl.usermodel.SlideShow;
import org.apache.poi.sl.usermodel.TableShape;
import org.apache.poi.sl.usermodel.TextShape;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackagePartName;
import org.apache.poi.openxml4j.opc.PackagingURIHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class DocumentText {
    public static final int WORD = 0, SHEET = 1, SLIDES = 2;

    /** One page, sheet or slide: a title and its rows (a paragraph is a row of one cell). */
    public static final class Page {
        public final String title;
        public final List<String[]> rows = new ArrayList<>();

        Page(String title) {
            this.title = title;
        }
    }

    public final int kind;
    public final List<Page> pages = new ArrayList<>();

    private DocumentText(int kind) {
        this.kind = kind;
    }

    /** Reads a document; the kind comes from the file's content, not its name. */
    public static DocumentText read(byte[] data) throws IOException {
        FileMagic magic = FileMagic.valueOf(data);
        if (magic == FileMagic.OOXML) {
            try (OPCPackage pkg = OPCPackage.open(new ByteArrayInputStream(data))) {
                if (hasPart(pkg, "/word/document.xml")) {
                    return readDocx(new XWPFDocument(pkg));
                }
                if (hasPart(pkg, "/ppt/presentation.xml")) {
                    return readSlides(new XMLSlideShow(pkg));
                }
            } catch (org.apache.poi.openxml4j.exceptions.InvalidFormatException e) {
                throw new IOException(e);
            }
            return readSheets(WorkbookFactory.create(new ByteArrayInputStream(data)));
        }
        if (magic == FileMagic.OLE2) {
            POIFSFileSystem fs = new POIFSFileSystem(new ByteArrayInputStream(data));
            if (fs.getRoot().hasEntry("WordDocument")) {
                return readDoc(new HWPFDocument(fs));
            }
            if (fs.getRoot().hasEntry("PowerPoint Document")) {
                return readSlides(new HSLFSlideShow(fs));
            }
            return readSheets(WorkbookFactory.create(fs));
        }
        throw new IOException("Not an office document: " + magic);
    }

    private static boolean hasPart(OPCPackage pkg, String name) throws org.apache.poi.openxml4j.exceptions.InvalidFormatException {
        PackagePartName partName = PackagingURIHelper.createPartName(name);
        return pkg.getPart(partName) != null;
    }

    /** All text of a Word document, one paragraph or table row a line; page breaks end a page. */
    private static DocumentText readDocx(XWPFDocument doc) throws IOException {
        DocumentText text = new DocumentText(WORD);
        Page page = text.newPage();
        for (IBodyElement element : doc.getBodyElements()) {
            if (element instanceof XWPFParagraph) {
                XWPFParagraph paragraph = (XWPFParagraph) element;
                if (paragraph.isPageBreak() && !page.rows.isEmpty()) {
                    page = text.newPage();
                }
                page.rows.add(new String[]{paragraph.getText()});
                for (XWPFRun run : paragraph.getRuns()) {
                    if (run.getCTR().getBrList().stream().anyMatch(br -> br.getType() != null && "page".equals(br.getType().toString()))) {
                        page = text.newPage();
                    }
                }
            } else if (element instanceof XWPFTable) {
                for (XWPFTableRow row : ((XWPFTable) element).getRows()) {
                    List<String> cells = new ArrayList<>();
                    for (XWPFTableCell cell : row.getTableCells()) {
                        cells.add(cell.getText());
                    }
                    page.rows.add(cells.toArray(new String[0]));
                }
            }
        }
        doc.close();
        text.dropEmptyLastPage();
        return text;
    }

    private static DocumentText readDoc(HWPFDocument doc) throws IOException {
        DocumentText text = new DocumentText(WORD);
        Page page = text.newPage();
        WordExtractor extractor = new WordExtractor(doc);
        for (String paragraph : extractor.getParagraphText()) {
            // A form feed is a page break in the binary format.
            String[] parts = paragraph.split("\f", -1);
            for (int i = 0; i < parts.length; i++) {
                if (i > 0) {
                    page = text.newPage();
                }
                String line = WordExtractor.stripFields(parts[i]).replace("\r", "").replace("\n", "");
                if (i < parts.length - 1 && line.isEmpty()) {
                    continue;
                }
                page.rows.add(new String[]{line});
            }
        }
        extractor.close();
        text.dropEmptyLastPage();
        return text;
    }

    private static DocumentText readSheets(Workbook workbook) throws IOException {
        DocumentText text = new DocumentText(SHEET);
        DataFormatter formatter = new DataFormatter();
        FormulaEvaluator evaluator = workbook.getCreationHelper().createFormulaEvaluator();
        for (Sheet sheet : workbook) {
            Page page = new Page(sheet.getSheetName());
            text.pages.add(page);
            for (Row row : sheet) {
                int last = Math.max(row.getLastCellNum(), 0);
                String[] cells = new String[last];
                for (int c = 0; c < last; c++) {
                    Cell cell = row.getCell(c);
                    cells[c] = cell == null ? "" : formatter.formatCellValue(cell, evaluator);
                }
                page.rows.add(cells);
            }
        }
        workbook.close();
        return text;
    }

    private static DocumentText readSlides(SlideShow<?, ?> show) throws IOException {
        DocumentText text = new DocumentText(SLIDES);
        for (Slide<?, ?> slide : show.getSlides()) {
            Page page = new Page("Slide " + (slide.getSlideNumber()));
            text.pages.add(page);
            addShapes(page, slide);
        }
        show.close();
        return text;
    }

    private static void addShapes(Page page, ShapeContainer<?, ?> container) {
        for (Shape<?, ?> shape : container) {
            if (shape instanceof TextShape) {
                String value = ((TextShape<?, ?>) shape).getText();
                if (value != null && !value.isEmpty()) {
                    for (String line : value.split("[\r\n\u000b]")) {
                        page.rows.add(new String[]{line});
                    }
                }
            } else if (shape instanceof TableShape) {
                TableShape<?, ?> table = (TableShape<?, ?>) shape;
                for (int r = 0; r < table.getNumberOfRows(); r++) {
                    String[] cells = new String[table.getNumberOfColumns()];
                    for (int c = 0; c < cells.length; c++) {
                        TextShape<?, ?> cell = table.getCell(r, c);
                        cells[c] = cell == null || cell.getText() == null ? "" : cell.getText();
                    }
                    page.rows.add(cells);
                }
            } else if (shape instanceof ShapeContainer) {
                addShapes(page, (ShapeContainer<?, ?>) shape);
            }
        }
    }

    private Page newPage() {
        Page page = new Page("Page " + (pages.size() + 1));
        pages.add(page);
        return page;
    }

    private void dropEmptyLastPage() {
        if (pages.size() > 1 && pages.get(pages.size() - 1).rows.isEmpty()) {
            pages.remove(pages.size() - 1);
        }
    }
}
