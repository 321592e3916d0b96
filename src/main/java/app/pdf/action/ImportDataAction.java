package app.pdf.action;

import encoding.Dictionary;

/**
 * Wraps an existing action dictionary as it is, without adding keys.
 */
public final class ImportDataAction extends PdfAction {
    public ImportDataAction(Dictionary dictionary) {
        super(dictionary);
    }
}
