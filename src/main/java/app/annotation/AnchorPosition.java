/*
 * Five anchor points, the centre and the four edge midpoints, as a fixed enum.
 */
package app.annotation;

public enum AnchorPosition {
    TopCenter,
    BottomCenter,
    RightCenter,
    LeftCenter,
    Center;

    private AnchorPosition() {
    }
}
