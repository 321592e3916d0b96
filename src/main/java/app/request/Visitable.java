/*
 * Lets an object pass itself to a Session so the Session can handle it by its type.
 */
package app.request;

public interface Visitable {
    void visit(EventRegistry.Session session);
}
