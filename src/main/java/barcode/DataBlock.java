package barcode;

/**
 * One row of a PDF417 symbol: width times scale modules, one byte each.
 */
public class DataBlock {
    public final byte[] bytes;

    public DataBlock(int width, int scale) {
        this.bytes = new byte[width * scale];
    }
}
