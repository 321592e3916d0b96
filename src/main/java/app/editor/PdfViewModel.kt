/*
 * Holds the PDF editor's screen state as LiveData and plain fields. This covers the open document,
 * render mode, theme, edit tool, toolbar colour, paging, selection, and the undo, redo and
 * pending-change lists of annotation items. Jobs such as DeleteAnnotationJob edit the document and
 * then call back into pageCountLive and updateUndoRedoState. Render mode is read from MMKV in init
 * and written by setRenderMode, each starting MMKV lazily under a lock. The methods here set
 * LiveData through value, so they must run on the main thread.
 */
package app.editor

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.anim.PdfDocumentCore
import app.base.CounterViewModel
import app.common2.KeyValueStore
import app.pdf.AnnotationItem
import app.reader.JaldeTroAction
import app.annotation.AnnotationItem as Item
import app.storage.MmkvInitializer
import app.tool.AnnotationTool
import com.artifex.mupdf.fitz.PDFAnnotation
import com.artifex.mupdf.fitz.PDFPage
import com.tencent.mmkv.MMKV
import java.util.ArrayList
import java.util.HashMap

class PdfViewModel : CounterViewModel() {

    // 当前加载的文档
    @JvmField var document: PdfDocumentCore? = null

    var isDocumentOpen = false

    var isPageChanged = false
    val renderModeLive = MutableLiveData<Boolean>()
    var isRenderModeOn: Boolean = false

    val themeLive = MutableLiveData<JaldeTroAction>()
    var currentTheme = JaldeTroAction.Main

    // 当前编辑类型
    val layoutLive = MutableLiveData<AnnotationTool?>()
    var currentLayout: AnnotationTool? = null

    val isBusyLive = MutableLiveData(false)

    val titleLive = MutableLiveData("")

    var toolbarColor = 2131100211
    val toolbarColorLive = MutableLiveData<Int>()

    val canUndoLive = MutableLiveData(false)
    val canRedoLive = MutableLiveData(false)

    val hasAnnotationsLive = MutableLiveData(false)

    // 是否在首页、是否在尾页
    val isFirstPageLive = MutableLiveData(true)
    @JvmField val isLastPageLive = MutableLiveData(false)
    // 当前页码
    @JvmField val pageNumberLive = MutableLiveData<Int>()

    // 当前选中的标注
    @JvmField val selectionLive = MutableLiveData<Item?>(null)
    @JvmField val selectionChangeLive = MutableLiveData<AnnotationItem>()

    // 是否正在进行“打印”操作
    @JvmField val isPrintingLive = MutableLiveData(false)

    // 需要刷新的页码（先置空再设值以强制通知）
    val pageCountLive = MutableLiveData<Int?>()

    val annotationTargetLive = MutableLiveData<Item>()

    @JvmField var isEditing = false

    // Cleared while the bars slide away, so edit taps are ignored meanwhile
    var canEdit = true

    // 当前页的标注列表
    val annotationsLazy: Lazy<List<PDFAnnotation>> = object : Lazy<List<PDFAnnotation>> {
        // The getter runs on every read, so nothing is cached. Each access refetches the current
        // page's annotations, which is why isInitialized is always true. A null document or a page
        // that is not a PDFPage gives an empty list.
        override val value: List<PDFAnnotation>
            get() {
                val doc = document
                return (doc?.getPage(doc.pageNumber) as? PDFPage)?.annotations?.toList() ?: emptyList<PDFAnnotation>()
            }

        override fun isInitialized(): Boolean = true
    }

    @JvmField val undoStack = ArrayList<AnnotationItem>()
    @JvmField val redoStack = ArrayList<AnnotationItem>()
    @JvmField val pendingChanges = ArrayList<AnnotationItem>()

    var isInputListenerSet = false
    var isDismissInput = false

    var isFirstLoad = true

    companion object {

        private const val KEY_RENDER_MODE = "key_pdf_render_mode"

        /**
         * This is true only when the count is exactly 2 and neither flag is set, so a count of 3
         * returns false.
         */
        fun shouldShowEditGuide(): Boolean {
            val count = KeyValueStore.getInt("PDF_READER_COUNT", 0)
            val clickEditButton = KeyValueStore.getBoolean("CLICK_EDIT_BUTTON", false)
            val showEditGuide = KeyValueStore.getBoolean("SHOW_PDF_EDIT_GUIDE", false)
            return count == 2 && !clickEditButton && !showEditGuide
        }
    }

    val annotationFlags = HashMap<String, Boolean>()

    fun addPendingAnnotation(item: AnnotationItem?, isRedoAll: Boolean) {
        // Null items and items without an annotation are dropped silently, and no LiveData
        // changes.
        item?.takeIf { it.annotation != null }?.let { annotationItem ->
            undoStack.add(annotationItem)
            if (isRedoAll) {
                // Clearing redoStack makes the following updateUndoRedoState turn canRedoLive
                // false.
                redoStack.clear()
            }
            updateUndoRedoState()
        }
    }

    fun refreshSelection() {
        val item = selectionLive.value ?: return
        item.visible = false
        // Posting null first makes observers run twice, once cleared and once with the same item
        // now marked invisible, even though it is the same object.
        selectionLive.value = null
        selectionLive.value = item
    }

    fun updateUndoRedoState() {
        // Both flags mirror the stacks only as of this call, so callers must invoke it after each
        // stack change.
        canUndoLive.value = undoStack.isNotEmpty()
        canRedoLive.value = redoStack.isNotEmpty()
    }

    /**
     * 是否存在未保存的变更: 有两种情况：
     * 1. 可撤销的操作不为空；
     * 2. 可撤销的操作为空，但存在待保存的标注修改；
     */
    fun hasPendingChanges(): Boolean {
        // This reads canUndoLive rather than undoStack, so it is only as current as the last
        // updateUndoRedoState call.
        return canUndoLive.value == true || pendingChanges.isNotEmpty()
    }

    fun setLayout(newLayout: AnnotationTool?) {
        if (currentLayout != newLayout) {
            currentLayout = newLayout
            layoutLive.value = newLayout
        }
    }

    init {
        var renderMode = false
        if (!TextUtils.isEmpty(KEY_RENDER_MODE)) {
            try {
                // The outer check skips the lock once MMKV exists, and the inner one stops two
                // threads from both initializing it.
                if (KeyValueStore.mmkv == null) {
                    synchronized(MmkvInitializer::class.java) {
                        if (KeyValueStore.mmkv == null) {
                            MmkvInitializer.initialize()
                            KeyValueStore.mmkv = MMKV.defaultMMKV()
                        }
                    }
                }
                // Any failure while reading leaves renderMode false.
                KeyValueStore.mmkv?.let { renderMode = it.decodeBool(KEY_RENDER_MODE, false) }
            } catch (e: Throwable) {
                // 读取失败时使用默认值
            }
        }
        // Each LiveData is seeded with its field's starting value, so observers attaching later
        // receive it at once.
        isRenderModeOn = renderMode
        renderModeLive.value = isRenderModeOn
        themeLive.value = currentTheme
        layoutLive.value = currentLayout
        toolbarColorLive.value = toolbarColor
    }

    fun setRenderMode(enabled: Boolean) {
        // An unchanged value returns without touching storage or notifying observers.
        if (enabled != isRenderModeOn) {
            isRenderModeOn = enabled
            if (!TextUtils.isEmpty(KEY_RENDER_MODE)) {
                try {
                    if (KeyValueStore.mmkv == null) {
                        synchronized(MmkvInitializer::class.java) {
                            if (KeyValueStore.mmkv == null) {
                                MmkvInitializer.initialize()
                                KeyValueStore.mmkv = MMKV.defaultMMKV()
                            }
                        }
                    }
                    // A storage failure is swallowed, but the in-memory flag and renderModeLive
                    // still change.
                    KeyValueStore.mmkv?.encode(KEY_RENDER_MODE, enabled)
                } catch (e: Throwable) {
                    // 写入失败时忽略
                }
            }
            renderModeLive.value = isRenderModeOn
        }
    }

    fun setTheme(theme: JaldeTroAction) {
        // As in setLayout, an equal theme is ignored so observers are not re-notified.
        if (currentTheme != theme) {
            currentTheme = theme
            themeLive.value = currentTheme
        }
    }

    @JvmField val printTag = "LAST_PRINT_PDF_TAG"

}
