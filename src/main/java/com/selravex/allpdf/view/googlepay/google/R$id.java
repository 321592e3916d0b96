/*
 * Empty final class in this package, declaring no fields or methods.
 */
package com.selravex.allpdf.view.googlepay.google;

public final class R$id {
}
