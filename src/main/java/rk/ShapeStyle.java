package rk;

import dom.Element;

/**
 * A shape's style references (the style element's fontRef, lineRef, effectRef and fillRef).
 */
public class ShapeStyle {
    public Element fontRef;
    public Element lineRef;
    public Element effectRef;
    public Element fillRef;
}
