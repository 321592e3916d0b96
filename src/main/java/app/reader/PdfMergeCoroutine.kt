/*
 * Merges PDFBox documents, in list order, into a new PDF created through the content resolver. It
 * then scans the file into media storage and posts an event. The new file's Uri is stored in the
 * shared ref before merging starts, so the caller holds it even if merging throws. Every input is
 * closed, and the list is cleared at the end, so callers must not reuse these documents.
 */
package app.reader

import android.content.ContentResolver
import android.net.Uri

import com.selravex.allpdf.view.ApplicationAllLovePDF

import app.common2.createPdfUri
import app.common2.MediaFileScanner
import app.eventbus.EventBus
import app.event.IntValueHolder
import com.tom_roush.pdfbox.io.IOUtils as IoUtils
import com.tom_roush.pdfbox.io.MemoryUsageSetting
import com.tom_roush.pdfbox.multipdf.PDFMergerUtility as OutputHolder
import com.selravex.allpdf.view.db.data.DocEntity
import com.tom_roush.pdfbox.pdmodel.PDDocument as PdfDocument

import java.io.OutputStream

import kotlin.jvm.internal.Ref

class PdfMergeCoroutine(
        private val resolver: ContentResolver,
        private val fileName: String,
        private val outputUri: Ref.ObjectRef<Uri?>,
        private val inputs: MutableList<PdfDocument>
) {
    suspend fun merge(): Triple<Uri, DocEntity?, Boolean>? {
        val fileUri = resolver.createPdfUri(fileName)
        outputUri.element = fileUri
        val holder = OutputHolder()
        val stream: OutputStream? = resolver.openOutputStream(fileUri)
        holder.destinationStream = stream
        val availableMemory = -1L
        // With no inputs the new file is still created and scanned, but nothing is written to it.
        if (inputs.size > 0) {
            var outputDoc: PdfDocument? = null
            try {
                // availableMemory is -1, so the storage limit passes -1 (none) through unchanged; a
                // positive value would be split across inputs plus output, e.g. 1200 over 2 inputs
                // gives 400 each.
                val options = MemoryUsageSetting.setupTempFileOnly(
                        if (availableMemory <= 0L) availableMemory else availableMemory / (inputs.size + 1)
                )
                options.setTempDir(null)
                outputDoc = PdfDocument(options)
                for (doc in inputs) {
                    holder.appendDocument(outputDoc, doc)
                    // Inputs are closed as soon as they are appended; the finally block closes
                    // them again, which closeQuietly tolerates.
                    IoUtils.closeQuietly(doc)
                }
                val out = holder.destinationStream
                // The destination file name is used only when the resolver returned no stream.
                if (out == null) {
                    outputDoc.save(holder.destinationFileName)
                } else {
                    outputDoc.save(out)
                }
            } finally {
                if (outputDoc != null) {
                    IoUtils.closeQuietly(outputDoc)
                }
                for (doc in inputs) {
                    IoUtils.closeQuietly(doc)
                }
                IoUtils.closeQuietly(stream)
            }
        }
        IoUtils.closeQuietly(stream)
        inputs.clear()
        // The scan result is returned as the merge's result.
        val result = MediaFileScanner.scanFile(ApplicationAllLovePDF.getInstance(), fileUri)
        EventBus.get().post(IntValueHolder(6), IntValueHolder::class.java.getName())
        return result
    }
}
