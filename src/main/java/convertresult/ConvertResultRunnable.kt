package convertresult

import app.activity.BaseActivity
import app.databinding.RecyclerScreenBinding
import convert.ConvertEntity

/**
 * Refreshes the row of a task whose state changed. index is the task's place in the list, -1 when
 * the list no longer holds it; the entity goes as payload, so only status and progress rebind.
 */
class ConvertResultRunnable(
    private val activity: BaseActivity<*, RecyclerScreenBinding>,
    private val index: Int,
    private val entity: ConvertEntity,
) : Runnable {
    override fun run() {
        if (index < 0 || activity.isFinishing) return
        activity.binding.recyclerView.adapter?.notifyItemChanged(index, entity)
    }
}
