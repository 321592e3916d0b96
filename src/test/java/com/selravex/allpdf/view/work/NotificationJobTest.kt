package com.selravex.allpdf.view.work

import android.Manifest
import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.media.MediaUtils
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.analytics.ActivityLifecycleTracker
import app.common2.DocType
import app.common2.KeyValueStore
import app.event.ScanJobTest
import app.pdf.TestPdfs
import app.reader.ReaderConfig
import com.selravex.allpdf.view.AppRoute
import com.selravex.allpdf.view.db.FileDatabase
import com.selravex.allpdf.view.db.data.DocEntity
import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity
import com.selravex.allpdf.view.ui.AllLovePDFReaderSplashActivity
import com.selravex.allpdf.view.ui.other.AllLovePDFConvertResultActivity
import com.selravex.allpdf.view.ui.reader.AllLovePDFDocScannerResultActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.util.Calendar
import java.util.TimeZone

/** The unlock receiver runs the scan worker, which posts the reminders; a tap routes through Splash. */
@RunWith(RobolectricTestRunner::class)
class NotificationJobTest {
    private val app: android.app.Application = RuntimeEnvironment.getApplication()
    private val zone = TimeZone.getDefault()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun appInBackgroundWithNotificationsAllowed() {
        // The host starts the app's process (WorkManager through androidx.startup); each test gets its own.
        AppRoute.startProcess()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Shared storage with all-files access, which the app asks the user for in the system settings.
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        ActivityLifecycleTracker.INSTANCE.paused = true
        ReaderConfig.subscribed = false
        for (key in listOf("key_dont_forgot_time", "key_goto_bed_time", "key_not_finished_reminder_time", "key_storage_scan_time")) {
            KeyValueStore.remove(key)
        }
        AppRoute.awaitDemoIndexed()
        runBlocking { withContext(Dispatchers.IO) { FileDatabase.getInstance().clearAllTables() } }
    }

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /** Sets the local time zone so that it is now [hour] o'clock here. */
    private fun localHour(hour: Int) {
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + (hour - utc + 24) % 24))
    }

    @Test
    fun unlockRunsTheScanWhichPostsTheMorningNewDocsAndUnfinishedReminders() = runBlocking {
        localHour(10)
        val volume = app.getExternalFilesDir(null)!!.absolutePath.substringBefore("Android/data")
        val doc = TestPdfs.make("new", 1, null).copyTo(File(volume, "Download/new.pdf"), true)
        // A document last read two days ago, never finished.
        val read = TestPdfs.make("read", 1, null).copyTo(File(volume, "Documents/read.pdf"), true)
        FileDatabase.saveEntity(DocEntity.fromFile(read, DocType.PDF, 0)
            .apply { recentTime = System.currentTimeMillis() - 48 * 3_600_000L })

        AllLovePDFScreenUnlockReceiver().onReceive(app, Intent(Intent.ACTION_USER_PRESENT))
        val work = WorkManager.getInstance(app)
        AppRoute.waitUntil("the unlock scan", 20000) { work.getWorkInfosByTag("com.selravex.allpdf.view_unlock").get().all { it.state.isFinished } }
        assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfosByTag("com.selravex.allpdf.view_unlock").get().single().state)

        val posted = notifications.activeNotifications.map { it.id }.toSet()
        assertEquals(setOf(5, 1, 2).map { MediaUtils.notificationId(it) }.toSet(), posted)
        assertNotNull(FileDatabase.getInstance().docDao().getByPath(doc.absolutePath))

        // A second unlock the same morning posts nothing new: each reminder keeps its once-a-day (or 24 h) rule.
        app.getSystemService(NotificationManager::class.java).cancelAll()
        AllLovePDFScreenUnlockReceiver().onReceive(app, Intent(Intent.ACTION_USER_PRESENT))
        AppRoute.waitUntil("the unlock scan", 20000) { work.getWorkInfosByTag("com.selravex.allpdf.view_unlock").get().all { it.state.isFinished } }
        assertTrue(notifications.activeNotifications.isEmpty())
    }

    @Test
    fun photoToPdfNotificationTapRoutesThroughSplashToTheScanResult() {
        val scanned = TestPdfs.make("photo", 1, null)
        Robolectric.setupContentProvider(ScanJobTest.FilesStore::class.java, MediaStore.AUTHORITY)
        // The scan ends while Home is in the background: its PDF waits and a notification says so.
        val home = Robolectric.buildActivity(AllLovePDFReaderHomeActivity::class.java).create().start().resume().pause()
        home.get().scanLauncher.onScanResult(Uri.fromFile(scanned))
        val shown = notifications.activeNotifications.single { it.id == MediaUtils.notificationId(4) }
        home.stop().destroy()

        shown.notification.contentIntent.send()
        var next: Intent? = shadowOf(app).nextStartedActivity
        assertEquals(AllLovePDFReaderSplashActivity::class.java.name, next!!.component!!.className)
        assertEquals("NOTIFICATION_PHOTO_TO_PDF", next.getStringExtra("from"))
        // The route (title page, intro, language) ends on Home, which imports the waiting PDF and opens its result.
        while (next != null && next.component!!.className != AllLovePDFDocScannerResultActivity::class.java.name) {
            AppRoute.userSteps(AppRoute.start(next))
            next = AppRoute.awaitNextStart(15000)
        }
        assertNotNull("the scan result screen did not open", next)
        assertEquals(Environment.DIRECTORY_DOCUMENTS, File(next!!.getStringExtra("kYgfSWsx")!!).parentFile!!.name)
    }

    @Test
    fun docToPdfNotificationOpensTheConvertResultFromHome() {
        val tapped = Intent(app, AllLovePDFReaderHomeActivity::class.java).putExtra("from", "NOTIFICATION_DOC_2PDF_SUCCESS")
        Robolectric.buildActivity(AllLovePDFReaderHomeActivity::class.java, tapped).create()
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), AllLovePDFConvertResultActivity::class.java.name in started)
    }
}
