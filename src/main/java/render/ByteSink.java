/*
 * Declares a destination that accepts single bytes and can be flushed.
 */
package render;

public interface ByteSink {
	void write(byte value);

	void flush();
}
