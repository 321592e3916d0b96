/*
 * Four constants whose declaration order fixes their ordinals, 0 through 3.
 */
package app.reader;

public enum JaldeTroAction {
    Main,
    Search,
    Annot,
    Accept;

    JaldeTroAction() {
    }
}
