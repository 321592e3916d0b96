/*
 * Empty final class in this package, declaring no fields or methods.
 */
package com.selravex.allpdf.view;

public final class R$drawable {
}
