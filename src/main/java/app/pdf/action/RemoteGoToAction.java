package app.pdf.action;

import encoding.Dictionary;

/**
 * Wraps an existing action dictionary as it is, with no checks.
 */
public final class RemoteGoToAction extends PdfAction {
    public RemoteGoToAction(Dictionary dictionary) {
        super(dictionary);
    }
}
