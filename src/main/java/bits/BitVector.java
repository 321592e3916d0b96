/*
 * Growable sequence of bits packed 32 per int, with bit i at position i&31 of word i/32. size
 * counts the appended bits, and words may hold spare room beyond them.
 */
package bits;

import java.util.Arrays;

public final class BitVector implements Cloneable {
    public int[] words;
    public int size;

    public BitVector() {
        this.size = 0;
        // Starts with one word, which gives room for 32 bits.
        this.words = new int[1];
    }

    public BitVector(int[] words, int size) {
        this.words = words;
        this.size = size;
    }

    public Object clone() {
        return new BitVector((int[])this.words.clone(), this.size);
    }

    public boolean getBit(int index) {
        // index/32 picks the word and index&31 the bit; the index is not checked against size.
        return ((this.words[index / 32] & (1 << (index & 31))) != 0);
    }

    public void appendBit(boolean bit) {
        // Growing first guarantees that the word for index size exists; a false bit needs no
        // write.
        ensureCapacity(this.size + 1);
        if (bit) {
            int[] currentWords = this.words;
            int index = this.size;
            int wordIndex = index / 32;
            currentWords[wordIndex] = currentWords[wordIndex] | (1 << (index & 31));
        }
        this.size++;
    }

    public void appendBits(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        ensureCapacity(this.size + numBits);
        int numBitsLeft = numBits;
        while (numBitsLeft > 0) {
            // Bits go from most to least significant: value 5 with numBits 3 appends 1, 0, 1.
            appendBit(((value >> (numBitsLeft - 1)) & 1) == 1);
            numBitsLeft--;
        }
    }

    public void ensureCapacity(int size) {
        // words.length << 5 is the capacity in bits. Growth is to exactly enough words, for
        // example (33+31)/32 = 2 words for size 33.
        if (size > this.words.length << 5) {
            int[] newBits = new int[(size + 31) / 32];
            System.arraycopy(this.words, 0, newBits, 0, this.words.length);
            this.words = newBits;
        }
    }

    public boolean equals(Object o) {
        if (!(o instanceof BitVector)) {
            return false;
        }
        BitVector other = (BitVector) o;
        if (this.size == other.size && Arrays.equals(this.words, other.words)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return (this.size * 31) + Arrays.hashCode(this.words);
    }

    public String toString() {
        StringBuilder result = new StringBuilder((this.size / 8) + this.size + 1);
        for (int i = 0; i < this.size; i++) {
            // A space precedes every group of 8 bits, including the first; set bits print as X and
            // clear ones as '.'.
            if ((i & 7) == 0) {
                result.append(' ');
            }
            result.append(getBit(i) ? 'X' : '.');
        }
        return result.toString();
    }
}
