package uh;

import fill.ShaderSource;
import geom.FillInsets;

/**
 * A fill: its type (0 solid, -1 none; 3 picture, others shader fills) and ARGB colour. A page-relative
 * fill spans the whole slide; a picture fill draws the picture at pictureIndex inset by stretch.
 */
public class Fill {
    public int type;
    public int color = 0xFF000000;
    public boolean pageRelative;
    public FillInsets stretch;
    public int pictureIndex;
    public ShaderSource shaderSource;
}
