/*
 * Factory that DocListAdapter wraps in lazy, building a CompactNativeViewFactory for the activity
 * on first use.
 */
package doclist

import androidx.fragment.app.FragmentActivity
import app.ad.CompactNativeViewFactory

class ModelCreator(private val fragment: FragmentActivity, adapter: DocListAdapter) : () -> Any {
    override fun invoke(): Any = CompactNativeViewFactory(fragment)
}
