package ext

import android.view.View

/** Sets the view's click action. */
fun View.click(action: (View) -> Unit) {
    setOnClickListener(action)
}
