/*
 * Holds two public static int arrays: attrIds with four entries, extraAttrIds with one.
 */
package com.selravex.allpdf.view;

public final class R$styleable {
    public static final int[] attrIds = {2130968775, 2130968777, 2130969342, 2130969422};
    public static final int[] extraAttrIds = {2130969343};
}
