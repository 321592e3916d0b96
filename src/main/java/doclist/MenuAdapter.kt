package doclist

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The menu rows of the "my" page: (title string, icon drawable, badge text) each. A row's view id
 * is its icon id, which is how the click listener tells the rows apart.
 */
class MenuAdapter(
    private val items: List<Triple<Int, Int, String>>,
    private val listener: View.OnClickListener,
) : RecyclerView.Adapter<MenuAdapter.MenuHolder>() {

    class MenuHolder(val row: LinearLayout, val icon: ImageView, val title: TextView, val badge: TextView) :
        RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuHolder {
        val context = parent.context
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val icon = ImageView(context)
        val title = TextView(context)
        val badge = TextView(context)
        row.addView(icon)
        row.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(badge)
        return MenuHolder(row, icon, title, badge)
    }

    override fun onBindViewHolder(holder: MenuHolder, position: Int) {
        val (titleRes, iconRes, badge) = items[position]
        holder.row.id = iconRes
        holder.icon.setImageResource(iconRes)
        holder.title.setText(titleRes)
        holder.badge.text = badge
        holder.badge.visibility = if (badge.isEmpty()) View.GONE else View.VISIBLE
        holder.row.setOnClickListener(listener)
    }

    override fun getItemCount(): Int = items.size
}
