package app.reader

import app.databinding.EditorBinding

/**
 * Puts each non-null title into the subtitle view; a null title leaves the current text unchanged.
 */
class ReaderTitleUpdater(
    private val binding: EditorBinding
) : (String?) -> Unit {
    override fun invoke(title: String?) {
        title?.let {
            binding.subtitleText.text = it
        }
    }
}
