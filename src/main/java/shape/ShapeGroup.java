package shape;

/**
 * Anything a sheet keeps in its shape list; dispose releases what it holds.
 */
public interface ShapeGroup {
    void dispose();
}
