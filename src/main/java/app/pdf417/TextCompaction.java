/*
 * Encodes input into PDF417 codeword values, appended to a StringBuilder as chars, with one
 * routine each for digits, raw bytes and text. The numeric routine turns runs of up to 44 digits
 * into base-900 digits. The byte routine writes a leading marker, then packs each six bytes into
 * five base-900 digits. The text routine moves characters through upper, lower, mixed and
 * punctuation sub-modes, then pairs the sub-mode values into codewords. The two lookup tables are
 * built once, in the static block, from mixedChars and punctChars.
 */
package app.pdf417;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class TextCompaction {

    public static final byte[] mixedChars = {};
    public static final byte[] punctChars = {};
    public static final Charset latin1Charset = StandardCharsets.ISO_8859_1;

    /**
     * Indexed by character code 0 to 127, each holds the character's position in mixedChars or
     * punctChars, or -1 when absent. Non-positive bytes are never entered, and a later duplicate
     * overwrites an earlier one.
     */
    public static final byte[] mixedIndex = new byte[0x80];
    public static final byte[] punctIndex = new byte[0x80];


    static {
        Arrays.fill(mixedIndex, (byte) -1);
        for (int i = 0; i < mixedChars.length; i++) {
            byte j = mixedChars[i];
            if (j > 0) {
                mixedIndex[j] = (byte) i;
            }
        }

        Arrays.fill(punctIndex, (byte) -1);
        for (int i = 0; i < punctChars.length; i++) {
            byte j = punctChars[i];
            if (j > 0) {
                punctIndex[j] = (byte) i;
            }
        }
    }

    /**
     * Space passes both letter tests, so the text routine keeps a space in whichever letter
     * sub-mode is current.
     */
    public static boolean isUpperOrSpace(char z) {
        return z == 0x20 || (z >= 'A' && z <= 'Z');
    }

    public static boolean isLowerOrSpace(char z) {
        return z == 0x20 || (z >= 'a' && z <= 'z');
    }


    /**
     * Each chunk is prefixed with 1 so leading zeros survive, read as a BigInteger and written as
     * base-900 digits, most significant first. For example, digits 000 become 1000 = 1 * 900 +
     * 100, so chars 1 and 100 are appended. A non-digit throws NumberFormatException, and a count
     * of 0 appends nothing.
     */
    public static void numericCompaction(int startPos, int count, String word, StringBuilder result) {
        int idx = 0;
        StringBuilder tmp = new StringBuilder(count / 3 + 1);
        BigInteger num900 = BigInteger.valueOf(900);
        BigInteger zero = BigInteger.valueOf(0);
        while (idx < count) {
            tmp.setLength(0);
            // A run of 45 digits is split into chunks of 44 and 1.
            int j = Math.min(44, count - idx);
            String bigStr = "1" + word.substring(startPos + idx, startPos + idx + j);
            BigInteger big = new BigInteger(bigStr);
            do {
                int c = big.mod(num900).intValue();
                tmp.append((char) c);
                big = big.divide(num900);
            }
            while (!big.equals(zero));
            // Append the digits in reverse order
            for (int i = tmp.length() - 1; i >= 0; --i) {
                result.append(tmp.charAt(i));
            }

            idx += j;
        }
    }

    /**
     * Reads bytes from index 0 up to total, so total counts from the start of byteArr.
     */
    public static void byteCompaction(byte[] byteArr,
                                      int total,
                                      int count,
                                      StringBuilder result) {
        // count only affects this choice: 913 for a single byte with count 0, 924 when total is a
        // multiple of 6, and 901 otherwise.
        if (total == 1 && count == 0) {
            result.append((char) 913);
        } else if (total % 6 == 0) {
            result.append((char) 924);
        } else {
            result.append((char) 901);
        }

        int idx = 0;
        char[] encoded = new char[5];
        long val;

        // Each full group of six bytes is read big-endian as a 48-bit value, with bytes masked to
        // 0 to 255, and written as five base-900 digits, most significant first. Since 900 to the
        // fifth power exceeds 2 to the 48th, five digits always suffice, and bytes 00 00 00 00 00
        // 01 give 0, 0, 0, 0, 1.
        while (0 + total - idx >= 6) {
            val = 0;
            for (int j = 0; j < 6; j++) {
                val = (val << 8) + (byteArr[idx + j] & 255);
            }
            for (int j = 0; j < 5; j++) {
                int offset = j;
                encoded[offset] = (char) (val % 900);
                val /= 900;
            }
            // The encoded message is added in the reverse way
            for (int j = 4; j >= 0; --j) {
                result.append(encoded[j]);
            }

            idx += 6;
        }

        // if the data is not a multiple of 6, the remaining data is
        // represented using one byte per character
        for (int k = 0; k + idx < 0 + total; k++) {
            // With total 8, one group of six is packed, then bytes 6 and 7 are appended as values
            // from 0 to 255.
            result.append((char) (byteArr[idx + k] & 255));
        }
    }

    /**
     * Walks count characters from startPos, appending sub-mode values to tmp. A sub-mode switch
     * uses continue without advancing i, so the same character is examined again in the new
     * sub-mode. Returns the sub-mode in effect at the end so the caller can resume from it. count
     * must be at least 1, because the first character is read before any check.
     */
    public static int textCompaction(CharSequence msgBuf, int startPos, int count, StringBuilder result, int subMode) {
        StringBuilder tmp = new StringBuilder(count);
        int i = 0;
        while (true) {
            int pos = startPos + i;
            // Any character that reaches a table lookup must be below 128, or the lookup throws
            // ArrayIndexOutOfBoundsException.
            char ch = msgBuf.charAt(pos);
            switch (subMode) {
                case 0: // upper
                    // In both letter sub-modes, A to Z or a to z map to 0 to 25 and space maps to
                    // 26.
                    if (isUpperOrSpace(ch)) {
                        if (ch == ' ') {
                            tmp.append((char) 26);
                        } else {
                            tmp.append((char) (ch - 'A'));
                        }
                    } else if (isLowerOrSpace(ch)) {
                        // 27 switches upper to lower until a later switch. In lower, 27 before an
                        // upper letter covers only that letter, and the sub-mode stays lower.
                        tmp.append((char) 27);
                        subMode = 1;
                        continue;
                    } else if (mixedIndex[ch] != (byte) -1) {
                        // 28 enters mixed from either letter sub-mode. From mixed, 28 returns to
                        // upper and 27 to lower.
                        tmp.append((char) 28);
                        subMode = 2;
                        continue;
                    } else {
                        // A character found in neither letter set nor the mixed table is written
                        // as 29 followed by its punctuation index, and the sub-mode does not
                        // change.
                        tmp.append((char) 29);
                        tmp.append((char) punctIndex[ch]);
                    }
                    break;
                case 1: // lower
                    if (isLowerOrSpace(ch)) {
                        if (ch == ' ') {
                            tmp.append((char) 26);
                        } else {
                            tmp.append((char) (ch - 'a'));
                        }
                    } else if (isUpperOrSpace(ch)) {
                        tmp.append((char) 27);
                        tmp.append((char) (ch - 'A'));
                    } else if (mixedIndex[ch] != (byte) -1) {
                        tmp.append((char) 28);
                        subMode = 2;
                        continue;
                    } else {
                        tmp.append((char) 29);
                        tmp.append((char) punctIndex[ch]);
                    }
                    break;
                case 2: // mixed
                    if (mixedIndex[ch] != (byte) -1) {
                        tmp.append((char) mixedIndex[ch]);
                    } else if (isUpperOrSpace(ch)) {
                        tmp.append((char) 28);
                        subMode = 0;
                        continue;
                    } else if (isLowerOrSpace(ch)) {
                        tmp.append((char) 27);
                        subMode = 1;
                        continue;
                    } else if (pos + 1 < count &&
                            (punctIndex[msgBuf.charAt(pos + 1)] != (byte) -1)) {
                        // Mixed enters the punctuation sub-mode (25) only when the next character
                        // is also punctuation. A lone mark falls to the else branch and is written
                        // as 29 plus its index.
                        tmp.append((char) 25);
                        subMode = 3;
                        continue;
                    } else {
                        tmp.append((char) 29);
                        tmp.append((char) punctIndex[ch]);
                    }
                    break;

                default: // punctuation
                    // 29 leaves punctuation for upper, and the character is examined again there.
                    if (punctIndex[ch] != (byte) -1) {
                        tmp.append((char) punctIndex[ch]);
                    } else {
                        tmp.append((char) 29);
                        subMode = 0;
                        continue;
                    }
            }
            i++;

            if (i < count) {
                continue;
            }

            // Pack pairs of sub-mode values into codewords (30 * first + second),
            // padding an odd count with 29.
            int l = tmp.length();
            char last = 0;
            // Values 7, 4 and 11 give 30 * 7 + 4 = 214, then the unpaired 11 becomes 30 * 11 + 29
            // = 359.
            for (int j = 0; j < l; j++) {
                if (j % 2 != 0) { // odd
                    char cur = tmp.charAt(j);
                    last = (char) (30 * last + cur);
                    result.append(last);
                } else { // even
                    last = tmp.charAt(j);
                }
            }

            if (l % 2 != 0) {
                result.append((char) (30 * last + 29));
            }
            return subMode;
        }
    }
}
