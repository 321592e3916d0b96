/*
 * Represents a polynomial over a `GaloisField`, with coefficients ordered from highest degree
 * down. The constructor strips leading zeros, so every nonzero polynomial starts with a nonzero
 * coefficient and zero is exactly [0]; `isZero` relies on this. `add` XORs aligned coefficients,
 * `multiplyByMonomial` scales and shifts, and `toString` prints coefficients as powers of the
 * field's generator.
 */
package reedsolomon;

public final class GaloisPolynomial {
    public final GaloisField field;
    public final int[] coefficients;

    /**
     * Inputs without a leading zero are stored as the passed array itself. Otherwise the leading
     * zeros are copied off: [0,0,5,1] becomes [5,1], and [0,0] becomes [0].
     */
    public GaloisPolynomial(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int coefficientsLength = coefficients.length;
        if (coefficientsLength > 1 && coefficients[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == coefficientsLength) {
                this.coefficients = new int[]{0};
            } else {
                this.coefficients = new int[coefficientsLength - firstNonZero];
                System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
            }
        } else {
            this.coefficients = coefficients;
        }
    }

    /**
     * Adding in a field of characteristic 2 is XOR, so this also serves as subtraction.
     */
    public final GaloisPolynomial add(GaloisPolynomial other) {
        GaloisField field = other.field;
        GaloisField galoisField = this.field;
        if (!galoisField.equals(field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] p1 = this.coefficients;
        int[] p2 = other.coefficients;
        // After this swap `p1` is the longer polynomial. Arrays of equal length are swapped too,
        // which does not change the result.
        if (p1.length <= p2.length) {
            int[] tmp = p1;
            p1 = p2;
            p2 = tmp;
        }
        int[] result = new int[p1.length];
        int lengthDiff = p1.length - p2.length;
        // The higher-order terms of the longer polynomial have no partner and are copied
        // unchanged. Example: [1,2,3]+[4,5] gives [1, 2^4, 3^5] = [1,6,6]. If the top terms
        // cancel, the constructor strips the resulting leading zero.
        System.arraycopy(p1, 0, result, 0, lengthDiff);
        for (int i = lengthDiff; i < p1.length; i++) {
            result[i] = p2[i - lengthDiff] ^ p1[i];
        }
        return new GaloisPolynomial(galoisField, result);
    }

    /**
     * Multiplies by coefficient·x^degree. Each coefficient is scaled with the field's `multiply`,
     * and `degree` trailing zeros shift the terms up. Example: [1,2] by 3x^2 gives [3,
     * multiply(2,3), 0, 0].
     */
    public final GaloisPolynomial multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        GaloisField galoisField = this.field;
        if (coefficient == 0) {
            return galoisField.zero;
        }
        int size = this.coefficients.length;
        int[] product = new int[degree + size];
        for (int i = 0; i < size; i++) {
            int[] coeffs = this.coefficients;
            product[i] = galoisField.multiply(coeffs[i], coefficient);
        }
        return new GaloisPolynomial(galoisField, product);
    }

    @Override
    public final String toString() {
        // Terms go from the highest degree down, so the term of degree `i` is read at index
        // length-1-i.
        StringBuilder result = new StringBuilder((this.coefficients.length-1) * 8);
        for (int i = this.coefficients.length; --i >= 0;) {
            int coefficient = this.coefficients[this.coefficients.length-1-i];
            if (coefficient != 0) {
                if (coefficient < 0) {
                    result.append(" - ");
                    coefficient = -coefficient;
                } else if (result.length() > 0) {
                    result.append(" + ");
                }
                // A coefficient of 1 is left implicit except on the constant term. Other
                // coefficients print as generator powers through the log table. Example in
                // `FIELD_16`: [1,0,3] prints "x^2 + a^4", because log 3 = 4.
                if (i == 0 || coefficient != 1) {
                    if (coefficient == 0) {
                        throw new IllegalArgumentException();
                    }
                    int alphaPower = this.field.logTable[coefficient];
                    if (alphaPower == 0) {
                        result.append('1');
                    } else if (alphaPower == 1) {
                        result.append('a');
                    } else {
                        result.append("a^");
                        result.append(alphaPower);
                    }
                }
                if (i != 0) {
                    if (i == 1) {
                        result.append('x');
                    } else {
                        result.append("x^");
                        result.append(i);
                    }
                }
            }
        }
        return result.toString();
    }

    /**
     * This check is valid only because the constructor removes leading zeros, leaving [0] as the
     * sole polynomial whose first coefficient is zero.
     */
    public final boolean isZero() {
        return this.coefficients[0] == 0;
    }
}
