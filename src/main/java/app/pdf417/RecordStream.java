/*
 * Serves two separate uses, chosen by constructor. The first is a grid of DataBlock rows that
 * scaledMatrix turns into a byte matrix. The second is a forward-only cursor over a list of POI
 * Records. next, peekClass and getLength cast data to a List, while currentRow and scaledMatrix
 * cast it to a DataBlock array, so calling one kind on the other form throws ClassCastException.
 * In the list form, position indexes the next record and limit is the list size.
 */
package app.pdf417;

import org.apache.poi.hssf.record.Record;

import java.util.List;

import barcode.DataBlock;

public final class RecordStream {
    // Holds either a DataBlock[] of rows or a List of Records, depending on the constructor.
    public final Object data;
    public int count;
    public final int limit;
    public int position;

    /**
     * Here limit is size times 17, for example 51 for size 3, while each row block is created with
     * length (3 + 4) * 17 + 1 = 120.
     */
    public RecordStream(int count, int size) {
        this.data = new DataBlock[count];
        for (int i = 0, n = ((DataBlock[]) this.data).length; i < n; i++) {
            ((DataBlock[]) this.data)[i] = new DataBlock((size + 4) * 17 + 1, 1);
        }
        this.limit = size * 17;
        this.count = count;
        this.position = -1;
    }

    /**
     * position starts at startIndex so the cursor can begin mid-list, and count tallies the
     * records returned by next.
     */
    public RecordStream(List items, int startIndex) {
        int size = items.size();
        this.data = items;
        this.position = startIndex;
        this.limit = size;
        this.count = 0;
    }

    public final Record next() {
        if (!hasNext()) {
            throw new RuntimeException("Attempt to read past end of record stream");
        }
        this.count += 1;
        return (Record) ((List) this.data).get(this.position++);
    }

    public final byte[][] scaledMatrix(int scale, int step) {
        // Each block row is repeated step times and the order is reversed, so the last block comes
        // first. Every byte is repeated scale times, so each row ends up as long as its block's
        // bytes times scale and replaces the row allocated here.
        byte[][] matrix = new byte[this.count * step][this.limit * scale];
        int rows = this.count * step;
        for (int row = 0; row < rows; row++) {
            int target = (rows - row) - 1;
            byte[] data1 = (byte[]) ((DataBlock[]) this.data)[row / step].bytes;
            byte[] data2 = new byte[(data1.length * scale)];
            for (int col = 0; col < data2.length; col++) {
                data2[col] = data1[col / scale];
            }
            matrix[target] = data2;
        }
        return matrix;
    }

    public final boolean hasNext() {
        return this.position < limit;
    }

    public final Class peekClass() {
        if (!hasNext()) {
            return null;
        }
        return ((Record) ((List) this.data).get(this.position)).getClass();
    }

    public final DataBlock currentRow() {
        return ((DataBlock[]) this.data)[this.position];
    }

    public final int getLength() {
        if (!hasNext()) {
            return -1;
        }
        return ((Record) ((List) this.data).get(this.position)).getSid();
    }
}
