/*
 * Pairs two values under an int tag that records how the pair was built: 1 read from a stream, 2
 * an object with its creating thread, 3 raw bytes with Markers.DEFAULT, or any tag given
 * explicitly. Only tag 1 has a custom toString.
 */
package app.document.model;

import app.geom.RectRegion;
import app.io.StreamReader;
import app.markers.Markers;

import java.io.EOFException;

public final class TaggedValue {
    public int tag = 0;
    public Object first;
    public Object second;

    public TaggedValue() {
    }

    public TaggedValue(byte[] bArr) {
        this(Markers.DEFAULT, bArr, 3);
        this.tag = 3;
    }

    public TaggedValue(Object obj) {
        this.tag = 2;
        this.first = obj;
        this.second = Thread.currentThread();
    }

    public TaggedValue(StreamReader source) throws EOFException {
        this.tag = 1;
        source.readLong();
        source.readLong();
        source.readLong();
        // The three leading longs are skipped, and the fourth sets how many trailing blocks
        // follow; for example, 48 reads two more blocks after first and second and discards them.
        int i = (int) source.readLong();
        this.first = source.readBlock();
        this.second = source.readBlock();
        for (int i2 = 16; i2 < i; i2 += 16) {
            source.readBlock();
        }
    }

    public TaggedValue(Object obj, byte[] bArr, int i) {
        this.tag = i;
        this.first = obj;
        this.second = bArr;
    }

    @Override
    public final String toString() {
        switch (this.tag) {
            case 1:
                // Tag 1 requires both first and second to be RectRegion values, or the casts
                // throw.
                return "  Region\n    bounds: " + ((RectRegion) this.first) + "\n    region: " + ((RectRegion) this.second);
            default:
                return super.toString();
        }
    }
}
