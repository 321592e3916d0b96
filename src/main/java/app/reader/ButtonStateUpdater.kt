package app.reader

import app.databinding.ButtonImagesListBinding

/**
 * Function object that applies two flags: the first enables the button, the second selects the
 * second icon.
 */
class ButtonStateUpdater(
    private val binding: ButtonImagesListBinding
) : (Boolean, Boolean) -> Unit  {
    override fun invoke(button: Boolean, secondIcon: Boolean) {
        binding.button.isEnabled = button
        binding.secondIcon.isSelected = secondIcon
    }
}
