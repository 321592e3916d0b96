package app.pdf.action;

import encoding.Dictionary;

/**
 * Wraps an existing action dictionary as it is, adding no keys.
 */
public final class NamedAction extends PdfAction {
    public NamedAction(Dictionary dictionary) {
        super(dictionary);
    }
}
