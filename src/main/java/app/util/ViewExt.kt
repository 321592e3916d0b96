@file:JvmName("ViewExtKt")

package app.util

import android.content.Context
import android.view.View
import android.view.Window

// Kotlin forms of the ViewUtilsKt helpers that Kotlin callers import from app.util.

fun setSystemBarsStyle(window: Window, fullscreen: Boolean, light: Boolean) =
    ViewUtilsKt.setSystemBarsStyle(window, fullscreen, light)

@JvmName("setWindowBarsStyle")
fun Window.setSystemBarsStyle(fullscreen: Boolean, light: Boolean) =
    ViewUtilsKt.setSystemBarsStyle(this, fullscreen, light)

fun Context.dpToPx(dp: Int): Int = ViewUtilsKt.dpToPx(this, dp)

fun dpToPxFromView(dp: Int, view: View): Int = ViewUtilsKt.dpToPxFromView(dp, view)

fun <T> ArrayList<T>.removeMatching(predicate: (T) -> Boolean): Boolean =
    ViewUtilsKt.removeMatching(this, predicate)

fun <T> ArrayList<T>.removeWhere(predicate: (T) -> Boolean): Boolean = removeMatching(predicate)
