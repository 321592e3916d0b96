/*
 * Models a finite field of `size` elements built from a primitive polynomial, as used by
 * Reed-Solomon coding. The constructor fills an exponent table by repeated doubling with
 * reduction, then inverts it into a log table. `multiply` adds logs modulo size-1 through these
 * tables. The constructor also creates the field's zero polynomial.
 */
package reedsolomon;

import text.StringBuilders;

public final class GaloisField {
    public static final GaloisField DATA_MATRIX_FIELD_256 = new GaloisField(301, 256, 1);

    public static final GaloisField FIELD_16 = new GaloisField(19, 16, 1);

    public static final GaloisField FIELD_1024 = new GaloisField(1033, 1024, 1);

    public static final GaloisField FIELD_4096 = new GaloisField(4201, 4096, 1);

    public static final GaloisField FIELD_64 = new GaloisField(67, 64, 1);
    public static final GaloisField QR_CODE_FIELD_256 = new GaloisField(285, 256, 0);
    public final int primitive;
    public final int size;
    public final int generatorBase;
    public final int[] expTable;
    public final int[] logTable;
    public final GaloisPolynomial zero;

    public GaloisField(int primitive, int size, int base) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = base;
        this.expTable = new int[size];
        this.logTable = new int[size];
        // Each step multiplies by the generator 2 and reduces by XOR with the primitive once the
        // value overflows. For `FIELD_16` (19): 1, 2, 4, 8, then 16 becomes (16^19)&15 = 3.
        int x = 1;
        for (int i = 0; i < size; i++) {
            this.expTable[i] = x;
            x <<= 1;
            if (x >= size) {
                x = (x ^ primitive) & (size - 1);
            }
        }
        // Only size-1 entries are inverted because the powers repeat with period size-1.
        // `logTable[0]` stays unset, since zero has no logarithm.
        for (int i = 0; i < size - 1; i++) {
            this.logTable[this.expTable[i]] = i;
        }
        int[] zeroCoeffs = new int[1];
        this.zero = new GaloisPolynomial(this, zeroCoeffs);
        int[] oneCoeffs = new int[1];
        oneCoeffs[0] = 1;
        new GaloisPolynomial(this, oneCoeffs);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("GF(0x");
        builder.append(Integer.toHexString(this.primitive));
        builder.append(',');
        return StringBuilders.appendAndBuild(builder, this.size, ')');
    }

    /**
     * Zero is handled first because it has no log entry. Example in `FIELD_16`: 2*8 takes log 1 +
     * log 3 = 4, giving `expTable[4]` = 3.
     */
    public final int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        return this.expTable[(this.logTable[a] + this.logTable[b]) % (this.size - 1)];
    }
}
