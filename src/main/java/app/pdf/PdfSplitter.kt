package app.pdf

import com.tom_roush.pdfbox.pdmodel.PDDocument

/**
 * Copies chosen pages of a document, in the order given, into a new one. Page numbers count from
 * firstIndex, e.g. with 0 the first page is 0.
 */
class PdfSplitter(private val firstIndex: Int) {
    fun split(source: PDDocument, pageNumbers: List<Int>): PDDocument {
        val out = PDDocument()
        for (number in pageNumbers) {
            out.importPage(source.getPage(number - firstIndex))
        }
        return out
    }
}
