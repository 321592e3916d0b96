package app.pdf.action;

import encoding.Dictionary;

/**
 * Wraps an existing action dictionary as it is, with no checks.
 */
public final class HideAction extends PdfAction {
    public HideAction(Dictionary dictionary) {
        super(dictionary);
    }
}
