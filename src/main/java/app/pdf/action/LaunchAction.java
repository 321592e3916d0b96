package app.pdf.action;

import encoding.Dictionary;

/**
 * Wraps an existing action dictionary as it is, with no validation.
 */
public final class LaunchAction extends PdfAction {
    public LaunchAction(Dictionary dictionary) {
        super(dictionary);
    }
}
