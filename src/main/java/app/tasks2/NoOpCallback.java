/*
 * Declares NoOpCallback, a final class that implements SqlHelper and adds no members.
 */
package app.tasks2;

import app.db.SqlHelper;

public final class NoOpCallback implements SqlHelper {

}
