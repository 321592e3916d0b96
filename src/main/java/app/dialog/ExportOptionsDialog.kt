/*
 * Shows a bottom sheet of export options for one document: a header row with the document's icon,
 * the caller's text and a formatted time, then ten clickable text rows whose visibility depends on
 * the document type and the compact flag. Each row click goes to the
 * DialogInterface.OnClickListener with the sheet's dialog and the row's view id, so the caller
 * tells options apart by id. inflateBinding builds the binding by hand and initViews configures
 * it. onCreate dismisses the sheet when it is restored from saved state or was created without a
 * listener.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.R
import app.base2.BindingBottomSheet
import app.common2.DocType
import app.databinding.ExportOptionsBinding
import app.databinding.TextImageTextBinding
import app.files.FileOpenUtils
import androidx.viewbinding.ViewBindings

class ExportOptionsDialog(
    val fileType: DocType?,
    val text: String,
    val timestamp: Long,
    val alternate: Boolean = false,
    private val compact: Boolean = false,
    private val clickListener: DialogInterface.OnClickListener? = null
) : BindingBottomSheet<ExportOptionsBinding>(null), View.OnClickListener {

    /**
     * Used when the framework recreates the fragment; with a null listener and a null file type,
     * onCreate closes the sheet right away.
     */
    constructor() : this(null, "", 0L, false, false, null)

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): ExportOptionsBinding {
        // Inflated detached and added to container only when attachToParent is true, which then
        // needs a non-null container.
        val view = inflater.inflate(2131558755, container, false)
        if (attachToParent) {
            container!!.addView(view)
        }
        // 记录当前查找的控件ID，找不到时用于报错
        var missingId = 2131362744
        // Lookups run in a fixed order and stop at the first missing view; each success moves
        // missingId to the next id before that lookup.
        val separator1 = ViewBindings.findChildViewById<View>(view, 2131362744) as View?
        if (separator1 != null) {
            missingId = 2131363079
            val row2 = ViewBindings.findChildViewById<View>(view, 2131363079) as View?
            if (row2 != null) {
                missingId = 2131363080
                val typeRowView = ViewBindings.findChildViewById<View>(view, 2131363080) as View?
                if (typeRowView != null) {
                    // This child is a nested layout, so it is wrapped in its own
                    // TextImageTextBinding, which gives initViews the icon, title and subtitle
                    // views.
                    val typeRow = TextImageTextBinding.bind(typeRowView)
                    missingId = 2131363081
                    val separator2 = ViewBindings.findChildViewById<View>(view, 2131363081) as View?
                    if (separator2 != null) {
                        missingId = 2131363082
                        val separator3 = ViewBindings.findChildViewById<View>(view, 2131363082) as View?
                        if (separator3 != null) {
                            missingId = 2131363083
                            val separator4 = ViewBindings.findChildViewById<View>(view, 2131363083) as View?
                            if (separator4 != null) {
                                missingId = 2131363385
                                val text1 = ViewBindings.findChildViewById<View>(view, 2131363385) as AppCompatTextView?
                                if (text1 != null) {
                                    missingId = 2131363433
                                    val text2 = ViewBindings.findChildViewById<View>(view, 2131363433) as AppCompatTextView?
                                    if (text2 != null) {
                                        missingId = 2131363434
                                        val text3 = ViewBindings.findChildViewById<View>(view, 2131363434) as AppCompatTextView?
                                        if (text3 != null) {
                                            missingId = 2131363435
                                            val text4 = ViewBindings.findChildViewById<View>(view, 2131363435) as AppCompatTextView?
                                            if (text4 != null) {
                                                missingId = 2131363436
                                                val text5 = ViewBindings.findChildViewById<View>(view, 2131363436) as AppCompatTextView?
                                                if (text5 != null) {
                                                    missingId = 2131363437
                                                    val text6 = ViewBindings.findChildViewById<View>(view, 2131363437) as AppCompatTextView?
                                                    if (text6 != null) {
                                                        missingId = 2131363438
                                                        val text7 = ViewBindings.findChildViewById<View>(view, 2131363438) as AppCompatTextView?
                                                        if (text7 != null) {
                                                            missingId = 2131363439
                                                            val text8 = ViewBindings.findChildViewById<View>(view, 2131363439) as AppCompatTextView?
                                                            if (text8 != null) {
                                                                missingId = 2131363440
                                                                val text9 = ViewBindings.findChildViewById<View>(view, 2131363440) as AppCompatTextView?
                                                                if (text9 != null) {
                                                                    missingId = 2131363441
                                                                    val text10 = ViewBindings.findChildViewById<View>(view, 2131363441) as AppCompatTextView?
                                                                    if (text10 != null) {
                                                                        missingId = 2131363516
                                                                        val separator5 = ViewBindings.findChildViewById<View>(view, 2131363516) as View?
                                                                        if (separator5 != null) {
                                                                            // Arguments are positional and must match the
                                                                            // ExportOptionsBinding constructor order; the root
                                                                            // must be a LinearLayout or the cast throws.
                                                                            return ExportOptionsBinding(
                                                                                view as LinearLayout, separator1,
                                                                                row2, typeRow, separator2, separator3,
                                                                                separator4, text1, text2, text3, text4,
                                                                                text5, text6, text7, text8, text9,
                                                                                text10, separator5
                                                                            )
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a failed lookup; getResourceName turns the id in missingId into a
        // readable name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initViews(view: View) {
        with(binding ?: return) {
            // The local names row1 to row10 are aliases for the text views in a different order;
            // the local row2 here is text4, while this.row2 below is the binding's own row2 view.
            val row1 = text5
            row1.setOnClickListener(this@ExportOptionsDialog)
            val row2 = text4
            row2.setOnClickListener(this@ExportOptionsDialog)
            val row3 = text8
            row3.setOnClickListener(this@ExportOptionsDialog)
            val row4 = text9
            row4.setOnClickListener(this@ExportOptionsDialog)
            val row5 = text10
            row5.setOnClickListener(this@ExportOptionsDialog)
            val row6 = text7
            row6.setOnClickListener(this@ExportOptionsDialog)
            val row7 = text2
            row7.setOnClickListener(this@ExportOptionsDialog)
            val row8 = text1
            row8.setOnClickListener(this@ExportOptionsDialog)
            val row9 = text3
            row9.setOnClickListener(this@ExportOptionsDialog)
            val row10 = text6
            row10.setOnClickListener(this@ExportOptionsDialog)

            // For PDF, compact chooses between a full and a simple set of rows. Net effect in full
            // mode: text10, separator4, text7 and separator2 are shown, and text3 and the
            // binding's row2 end hidden. In simple mode text4, text7, text10, text8, text1 and
            // separators 5, 2, 4 and 3 are hidden, text6 and separator1 are shown, and text3 and
            // the binding's row2 stay visible.
            if (fileType == DocType.PDF) {
                row9.visibility = View.VISIBLE
                this.row2.visibility = View.VISIBLE
                if (!compact) { // full
                    row5.visibility = View.VISIBLE
                    separator4.visibility = View.VISIBLE
                    row6.visibility = View.VISIBLE
                    separator2.visibility = View.VISIBLE
                    row9.visibility = View.GONE
                    this.row2.visibility = View.GONE
                } else { // simple
                    row2.visibility = View.GONE
                    separator5.visibility = View.GONE
                    row6.visibility = View.GONE
                    separator2.visibility = View.GONE
                    row5.visibility = View.GONE
                    separator4.visibility = View.GONE
                    row3.visibility = View.GONE
                    separator3.visibility = View.GONE
                    row8.visibility = View.GONE
                    row10.visibility = View.VISIBLE
                    separator1.visibility = View.VISIBLE
                }
                // Label of text7 for PDF; alternate selects the image variant of the print string.
                // If the fragment has no context, the text is set to null.
                row6.text = context?.getString(
                    if (alternate) {
                        R.string.print_with_image
                    } else {
                        R.string.print_with
                    }
                )
            }
            // Applies to every type except WORD, including a null fileType, so text2 keeps its
            // layout state only for WORD documents and is hidden otherwise.
            if (this@ExportOptionsDialog.fileType != DocType.WORD) {
                row7.visibility = View.GONE
            }
            val typeRow = this.typeRow
            // The header row always gets the type icon from FileOpenUtils, the caller's text as
            // subtitle, and the timestamp formatted by the date format FileOpenUtils creates for
            // this context as title.
            typeRow.icon.setImageResource(FileOpenUtils.getIconRes(this@ExportOptionsDialog.fileType))
            typeRow.subtitle.text = this@ExportOptionsDialog.text
            typeRow.title.text = FileOpenUtils.createDateFormat(view.context)
                .format(this@ExportOptionsDialog.timestamp)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored sheet comes back through the no-argument constructor without a listener, so
        // it closes instead of showing rows whose clicks would go nowhere; the same happens when
        // the caller passed no listener.
        if (savedInstanceState != null || clickListener == null) {
            dismiss()
        }
    }

    override fun onClick(v: View?) {
        // The dialog argument is the fragment's Dialog and the id names the tapped row, e.g.
        // tapping text5 reports text5's id.
        if (v == null) return
        if (clickListener != null) {
            clickListener.onClick(dialog, v.id)
        }
    }
}
