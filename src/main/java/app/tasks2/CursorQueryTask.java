/*
 * Declares CursorQueryTask, a final class that implements SqlDatabase and adds no members.
 */
package app.tasks2;

import app.db.SqlDatabase;

public final class CursorQueryTask implements SqlDatabase {

}
