/*
 * IOException subtype with a fixed message for a wrong PDF password.
 */
package app.pdf.crypto;

import java.io.IOException;

public final class PasswordIncorrectException extends IOException {
	public PasswordIncorrectException() {
		super("Cannot decrypt PDF, the password is incorrect");
	}
}
