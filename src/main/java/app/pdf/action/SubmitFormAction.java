package app.pdf.action;

import encoding.Dictionary;

/**
 * Wraps an existing action dictionary as it is, without adding keys.
 */
public final class SubmitFormAction extends PdfAction {
    public SubmitFormAction(Dictionary dictionary) {
        super(dictionary);
    }
}
