package app.files

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.Utils
import com.selravex.allpdf.view.R

/** Fills a reminder notification: its texts, its time and the tap that opens the app. */
class ReminderNotificationBuilder(
    private val time: Long,
    private val context: Context,
    private val message: String,
    private val title: String,
    private val contentIntent: PendingIntent,
) : Utils.Consumer<NotificationCompat.Builder> {
    override fun accept(builder: NotificationCompat.Builder) {
        builder.setSmallIcon(R.drawable.ic_logo)
            .setContentTitle(title)
            .setContentText(message)
            .setWhen(time)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
    }
}
