package bi;

/**
 * How an arrow head is drawn: its type, width class and length class.
 */
public class PathContext {
    public final byte type;
    public final int width;
    public final int length;

    public PathContext(byte type, int width, int length) {
        this.type = type;
        this.width = width;
        this.length = length;
    }
}
