/*
 * Provides a static expander for short codes on top of FontCodeBase. Where the zeros are inserted
 * depends only on the seventh character of the input.
 */
package app.font;

public final class CodeFormatter extends FontCodeBase {
    public static final int[][] codeTable = {{56, 52, 50, 49, 44, 38, 35, 42, 41, 37}, {7, 11, 13, 14, 19, 25, 28, 21, 22, 26}};

    // Expands the six compressed digits after the first character into ten digits;
    // an eighth character, if present, is appended unchanged.
    public static String expandCode(String code) {
        char[] c = new char[6];
        // The input must have at least seven characters, or getChars throws
        // StringIndexOutOfBoundsException.
        code.getChars(1, 7, c, 0);
        StringBuilder builder = new StringBuilder(12);
        builder.append(code.charAt(0));
        // Example: "0123452" ends its six digits in '2', giving 0 + 12 + 2 + 0000 + 345 =
        // "01220000345". Cases '3' and '4' keep three and four leading digits, and any other
        // character, including a non-digit, takes the default of five.
        switch (c[5]) {
            case '0':
            case '1':
            case '2':
                builder.append(c, 0, 2);
                builder.append(c[5]);
                builder.append("0000");
                builder.append(c, 2, 3);
                break;
            case '3':
                builder.append(c, 0, 3);
                builder.append("00000");
                builder.append(c, 3, 2);
                break;
            case '4':
                builder.append(c, 0, 4);
                builder.append("00000");
                builder.append(c[4]);
                break;
            default:
                builder.append(c, 0, 5);
                builder.append("0000");
                builder.append(c[5]);
                break;
        }
        if (code.length() >= 8) {
            builder.append(code.charAt(7));
        }
        return builder.toString();
    }

}
