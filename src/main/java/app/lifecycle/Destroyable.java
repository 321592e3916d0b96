/*
 * Single-method contract for objects that can be told to tear themselves down through destroy().
 */
package app.lifecycle;

public interface Destroyable {
    void destroy();

}
