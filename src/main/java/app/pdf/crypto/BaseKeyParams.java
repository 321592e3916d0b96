/*
 * Abstract base whose key length field starts at 40 unless set.
 */
package app.pdf.crypto;

public abstract class BaseKeyParams {
	public short keyLength = 40;
}
