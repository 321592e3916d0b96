package ck;

import dom.Element;
import qk.ParagraphContext;
import vk.ParagraphRun;
import vk.TextProps;

/**
 * Reads text runs of DrawingML paragraphs. value is the font size (pt) of the last run read,
 * which paragraph spacing in percent is measured against.
 */
public class TextDefaults {
    public static final TextDefaults DEFAULT = new TextDefaults();
    public int value = 18;

    /**
     * Puts a run's properties (rPr or defRPr) into props: size (sz, hundredths of a point, scaled
     * by fontScale percent) under 1, bold under 2, the font (latin typeface) under 3, italic under
     * 4 and a solid fill colour under 5. A negative styleColor is not used.
     */
    public void applyRunProperties(ParagraphContext para, Element rPr, TextProps props, TextProps inherited, int fontScale,
            int styleColor, boolean isField) {
        if (rPr == null) {
            return;
        }
        String size = rPr.getAttributeValue("sz");
        if (size != null && size.length() > 0) {
            value = Integer.parseInt(size) / 100 * fontScale / 100;
            props.put(value, (short) 1);
        }
        if ("1".equals(rPr.getAttributeValue("b"))) {
            props.put(1, (short) 2);
        }
        if ("1".equals(rPr.getAttributeValue("i"))) {
            props.put(1, (short) 4);
        }
        Element latin = rPr.addElementByName("latin");
        if (latin != null && para != null) {
            Integer index = para.fontIndices.get(latin.getAttributeValue("typeface"));
            if (index != null) {
                props.put(index, (short) 3);
            }
        }
        Element fill = rPr.addElementByName("solidFill");
        if (fill != null && para != null) {
            props.put(para.getRefColor(fill), (short) 5);
        }
    }

    /**
     * Appends the text of the paragraph's runs (r) and fields (fld), and a line break for br, to
     * paragraph.text, reading each run's properties. Returns index advanced past the text and the
     * paragraph end.
     */
    public int applyParagraph(ParagraphContext para, ParagraphRun paragraph, Element p, TextProps inherited, int index,
            int fontScale, int styleColor) {
        for (Object node : p.getContent()) {
            if (!(node instanceof Element)) {
                continue;
            }
            Element child = (Element) node;
            String name = child.getName();
            if ("r".equals(name) || "fld".equals(name)) {
                applyRunProperties(para, child.addElementByName("rPr"), paragraph.props, inherited, fontScale, styleColor, "fld".equals(name));
                Element t = child.addElementByName("t");
                if (t != null) {
                    paragraph.text.append(t.getText());
                }
            } else if ("br".equals(name)) {
                paragraph.text.append('\u000b');
            }
        }
        return index + paragraph.text.length() + 1;
    }
}
