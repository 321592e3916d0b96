package el;

/**
 * A Word paragraph's list indent level and alignment code (0/1 left, 2/4/5/6 centre, 3 right).
 */
public class ParagraphProperties {
    public int indentLevel;
    public short alignmentCode;

    public int getIndentLevel() {
        return indentLevel;
    }

    public short getAlignmentCode() {
        return alignmentCode;
    }
}
