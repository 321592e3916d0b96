/*
 * Empty final class in this package, declaring no fields or methods.
 */
package com.selravex.allpdf.view.arch;

public final class R$id {
}
