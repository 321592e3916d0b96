package app.pdf.action;

import encoding.Dictionary;

/**
 * Wraps an existing action dictionary as it is, with no validation.
 */
public final class ThreadAction extends PdfAction {
    public ThreadAction(Dictionary dictionary) {
        super(dictionary);
    }
}
