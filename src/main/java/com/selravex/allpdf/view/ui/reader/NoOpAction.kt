/*
 * An action of type () -> Unit whose invoke does nothing.
 */
package com.selravex.allpdf.view.ui.reader

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
