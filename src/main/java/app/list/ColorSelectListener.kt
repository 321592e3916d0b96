package app.list

import android.view.View

/** A tapped swatch becomes the annotation colour, and the row set redraws its selection. */
class ColorSelectListener(private val holder: ColorViewHolder, private val color: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        holder.listener.toolbarColor = color
        holder.listener.toolbarColorLive.value = color
        holder.bindingAdapter?.notifyDataSetChanged()
    }
}
