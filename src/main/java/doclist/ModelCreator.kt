package doclist

import androidx.fragment.app.n_2
import app.ad.CompactNativeViewFactory

class ModelCreator(private val fragment: n_2, adapter: DocListAdapter) : () -> Any {
    /**
     * Builds a new CompactNativeViewFactory for the fragment on every call.
     */
    override fun invoke(): Any = CompactNativeViewFactory(fragment)
}
