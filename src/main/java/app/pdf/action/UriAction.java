package app.pdf.action;

import encoding.Dictionary;

/**
 * Wraps an existing action dictionary as it is, adding no keys.
 */
public final class UriAction extends PdfAction {
    public UriAction(Dictionary dictionary) {
        super(dictionary);
    }
}
