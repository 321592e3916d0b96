package app.pdf.action;

import encoding.Dictionary;
import encoding.Key;

public final class GoToAction extends PdfAction {
    /**
     * A new action gets S set to GoTo, after the base constructor has set Type.
     */
    public GoToAction() {
        this.dictionary.setName(Key.S, "GoTo");
    }

    public GoToAction(Dictionary dictionary) {
        super(dictionary);
    }
}
