/*
 * Checked exception that wraps another exception and folds it into its own output. The message
 * appends the nested message, and each printStackTrace variant prints this trace, then a "Nested
 * exception" label and the wrapped trace, all to the same destination.
 */
package dom;

import java.io.PrintStream;
import java.io.PrintWriter;

public final class NestedException extends Exception {
	/**
	 * Holds the wrapped exception apart from Throwable's own cause, which the constructor leaves
	 * unset.
	 */
	public final Throwable cause;

	public NestedException(String message, Exception nested) {
		super(message);
		this.cause = nested;
	}

	public final String getMessage() {
		Throwable nested = this.cause;
		if(nested != null) {
			return super.getMessage() + " Nested exception: " + nested.getMessage();
		}
		return super.getMessage();
	}

	public final void printStackTrace() {
		super.printStackTrace(System.err);
		Throwable nested = this.cause;
		if(nested != null) {
			// Uses print rather than println, so the nested trace begins on the label's line.
			System.err.print("Nested exception: ");
			nested.printStackTrace();
		}
	}

	public final void printStackTrace(PrintStream stream) {
		super.printStackTrace(stream);
		Throwable nested = this.cause;
		if(nested != null) {
			stream.println("Nested exception: ");
			nested.printStackTrace(stream);
		}
	}

	public final void printStackTrace(PrintWriter writer) {
		super.printStackTrace(writer);
		Throwable nested = this.cause;
		if(nested != null) {
			writer.println("Nested exception: ");
			nested.printStackTrace(writer);
		}
	}
}
