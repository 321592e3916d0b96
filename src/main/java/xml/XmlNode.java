package xml;

/**
 * A rich-text shared string of a workbook: the XML it came from and its plain text.
 */
public class XmlNode {
    public final String xml;
    public final String text;

    public XmlNode(String xml, String text) {
        this.xml = xml;
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
