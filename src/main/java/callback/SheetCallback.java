package callback;

/**
 * The view a sheet reports to (Sheet.view); the sheet view implements it.
 */
public interface SheetCallback {
}
