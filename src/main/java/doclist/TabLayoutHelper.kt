package doclist

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pager adapter with a fixed page count whose pages, titles and instantiation are left to the
 * screen's [TabSelectionListener]. Pages are kept by the fragment manager, so the listener is told
 * of each page instantiated, including ones the manager restored.
 */
class TabLayoutHelper(
    fragmentManager: FragmentManager,
    val pageCount: Int,
    private val listener: TabSelectionListener
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    interface TabSelectionListener {
        fun createFragment(position: Int): Fragment
        fun getPageTitle(position: Int): String?
        fun onFragmentInstantiated(fragment: Fragment, position: Int)
    }

    override fun getCount(): Int = pageCount

    override fun getItem(position: Int): Fragment = listener.createFragment(position)

    override fun getPageTitle(position: Int): CharSequence? = listener.getPageTitle(position)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        listener.onFragmentInstantiated(fragment, position)
        return fragment
    }
}
