/*
 * A shared Boolean callback that ignores its argument and returns Unit.
 */
package com.selravex.allpdf.view.ui.login

object IgnoreBooleanFunction: (Boolean) -> Unit {
    override fun invoke(success: Boolean) = Unit
}
