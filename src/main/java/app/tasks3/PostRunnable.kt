package app.tasks3

import com.selravex.allpdf.view.ui.reader.AllLovePDFDocsReaderActivity

/**
 * A call posted to a view, chosen by action; target is cast per action.
 */
class PostRunnable(
	val target: Any?,
	val action: Int
) : Runnable {

	override fun run() {
		when (action) {
			// Pulses the docs reader's gift icon.
			17 -> {
				val activity = target as AllLovePDFDocsReaderActivity
				activity.animatePulse(activity.binding.imgActionDownload)
			}
		}
	}
}
