/*
 * Builds a fixed two-way table between the 256 byte codes and characters when the class loads.
 * codeToChar maps a code to its character, and charToCode maps a character back to its code. Most
 * codes map to the character of the same value, and the excluded slots are filled explicitly
 * afterwards.
 */
package encoding;

import java.util.HashMap;

public final class SdkUtils {
	public static final HashMap charToCode = new HashMap(256);
	public static final int[] codeToChar = new int[256];

	static {
		// codes outside 24-31, 127-160 and 173 map to the character with the same value
		for (int code = 0; code < codeToChar.length; ++code) {
			// Code 173 is never registered, so codeToChar[173] stays 0 and no character maps back
			// to it.
			if ((code <= 23 || code >= 32) && (code <= 126 || code >= 161) && code != 173) {
				register((char) code, code);
			}
		}

		// The excluded ranges 24-31 and 127-160 get explicit characters from here on.
		register('\u02d8', 24);
		register('\u02c7', 25);
		register('\u02c6', 26);
		register('\u02d9', 27);
		register('\u02dd', 28);
		register('\u02db', 29);
		register('\u02da', 30);
		register('\u02dc', 31);
		register('\ufffd', 127);
		register('\u2022', 128);
		register('\u2020', 129);
		register('\u2021', 130);
		register('\u2026', 131);
		register('\u2014', 132);
		register('\u2013', 133);
		register('\u0192', 134);
		register('\u2044', 135);
		register('\u2039', 136);
		register('\u203a', 137);
		register('\u2212', 138);
		register('\u2030', 139);
		register('\u201e', 140);
		register('\u201c', 141);
		register('\u201d', 142);
		register('\u2018', 143);
		register('\u2019', 144);
		register('\u201a', 145);
		register('\u2122', 146);
		register('\ufb01', 147);
		register('\ufb02', 148);
		register('\u0141', 149);
		register('\u0152', 150);
		register('\u0160', 151);
		register('\u0178', 152);
		register('\u017d', 153);
		register('\u0131', 154);
		register('\u0142', 155);
		register('\u0153', 156);
		register('\u0161', 157);
		register('\u017e', 158);
		register('\ufffd', 159);
		register('\u20ac', 160);
	}

	/**
	 * Writes both directions. A character registered twice keeps its last code in charToCode, so
	 * the character shared by 127 and 159 maps back to 159. An intValue outside 0-255 throws
	 * before the map is touched.
	 */
	public static void register(char charValue, int intValue) {
		codeToChar[intValue] = charValue;
		charToCode.put(Character.valueOf(charValue), Integer.valueOf(intValue));
	}
}
