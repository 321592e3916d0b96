package app.startup

import android.content.Context
import app.common2.MediaFileScanner
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * The first start's block the Application launches on the IO dispatcher: it places the demo
 * document the app brings (asset demo.pdf) in the app's demo folder and indexes that folder, where
 * the "opendemo" deep link and Home's app-folder documents find it.
 */
class DemoDocumentTask(private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dir = context.getFileStreamPath("demo")
        dir.mkdirs()
        context.assets.open("demo.pdf").use { input ->
            File(dir, "demo.pdf").outputStream().use { input.copyTo(it) }
        }
        MediaFileScanner.scanDirectory(dir)
    }
}
