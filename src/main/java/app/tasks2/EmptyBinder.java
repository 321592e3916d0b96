/*
 * Declares EmptyBinder, a final class that implements SqlBinder and adds no members.
 */
package app.tasks2;

import app.db.SqlBinder;

public final class EmptyBinder implements SqlBinder {

}
