package drawing;

/**
 * A drawing anchored to a sheet cell (Cell.addDrawing); dispose releases what it holds.
 */
public interface Drawing {
    void dispose();
}
