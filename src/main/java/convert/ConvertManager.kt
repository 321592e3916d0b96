/*
 * Tracks file conversion tasks and keeps their list in MMKV. addTask builds an entity, adds it to
 * the lazily loaded list, re-sorts, saves the list as JSON under "FileConvertCache" and passes it
 * to the converter, which reports back through onConvertSuccess or onConvertFail. Each callback
 * sets the status, rewrites the saved list, notifies listeners and may post a background
 * notification. It then starts the next task still marked converting, or stops the converter when
 * none is left.
 */
package convert

import android.content.Context
import android.text.TextUtils
import app.files.NotificationHelper
import app.common2.Analytics
import app.common2.KeyValueStore
import app.util2.KeyValueStore as UtilKeyValueStore
import com.blankj.utilcode.util.AppUtils
import com.google.gson.Gson
import com.selravex.allpdf.view.ApplicationAllLovePDF
import com.tencent.mmkv.MMKV
import converter.ConvertCallback
import converter.Converter
import converter.ConverterImpl

class ConvertManager : ConvertCallback {
    /**
     * Notified with each changed task and its position in entityList.
     */
    val listeners: ArrayList<ResultListener> = ArrayList()

    /**
     * Created on first use with this manager as its callback, so conversion results come back to
     * onConvertSuccess and onConvertFail.
     */
    val fileStore: Converter by lazy {
        val converter = ConverterImpl(this)
        return@lazy converter
    }

    // Loads the cached task list; tasks still marked as converting were interrupted and count as failed.
    val entityList: MutableList<ConvertEntity> by lazy {
        // Reads the saved JSON, creating the shared MMKV instance under a lock if needed; an
        // exception or missing value yields an empty string, which means no saved tasks.
        val get: String = if (TextUtils.isEmpty("FileConvertCache")) "" else try {
            if (KeyValueStore.mmkv == null) synchronized(
                UtilKeyValueStore::class.java
            ) {
                if (KeyValueStore.mmkv == null) {
                    UtilKeyValueStore.ensureInitialized()
                    KeyValueStore.mmkv = MMKV.defaultMMKV();
                }
            }
            KeyValueStore.mmkv?.decodeString("FileConvertCache", "")
        } catch (th: Throwable) {
            null
        } ?: ""
        var splt = ArrayList<ConvertEntity>()
        val ss: List<ConvertEntity>
        if (get.isNotEmpty()) {
            val type = ConvertEntityListType().type
            ss = Gson().fromJson<ArrayList<ConvertEntity>>(
                get,
                type
            )
            // Only the in-memory status is rewritten here; the change is not saved until the next
            // write of the list.
            val sfil: List<ConvertEntity> = ss.filter {
                it.status == ConvertStatus.Converting.value
            }
            sfil.forEach {
                it.status = ConvertStatus.ConvertFail.value
            }
            splt.addAll(ss);
        }
        var ens = ArrayList<ConvertEntity>(splt.size)
        splt.forEach {
            ens.add(it)
        }
        return@lazy ArrayList(ens)
    }


    override fun onConvertSuccess(convertEntity: ConvertEntity) {
        val logsEvent = "word_2_pdf_convert"
        run {
            Analytics.sendEvent(logsEvent, "success")
        }
        convertEntity.status = ConvertStatus.ConvertSuccess.value
        // Notification 11 is posted only while the app is in the background; onConvertFail uses 12
        // for the same case.
        if (!AppUtils.isAppForeground()) {

            val activity: Context? = ApplicationAllLovePDF.InstanceProvider.getInstance()
            NotificationHelper.showNotification(activity, 11)
        }
        val json = Gson().toJson(entityList)
        if (!TextUtils.isEmpty("FileConvertCache")) try {
            if (KeyValueStore.mmkv == null) synchronized(
                UtilKeyValueStore::class.java
            ) {
                if (KeyValueStore.mmkv == null) {
                    UtilKeyValueStore.ensureInitialized()
                    KeyValueStore.mmkv = MMKV.defaultMMKV();
                }
            }
            KeyValueStore.mmkv?.encode("FileConvertCache", json)
        } catch (th: Throwable) {
        }
        this.notifyEntityChanged(convertEntity)
        // Chains to another task still marked converting; when none is left, findNextPending stops
        // the converter itself.
        val findNextPending = this.findNextPending()
        if (findNextPending != null) {
            fileStore.convert(findNextPending)
        }

    }

    override fun notifyEntityChanged(convertEntity: ConvertEntity) {

        // indexOf relies on ConvertEntity.equals, whose identity check matches this instance; -1
        // is reported when the task is not in the list.
        val indexOf: Int = entityList.indexOf(convertEntity)

        listeners?.forEach {
            it.onResult(indexOf, convertEntity);
        }

    }

    override fun onConvertFail(convertEntity: ConvertEntity) {
        convertEntity.status = ConvertStatus.ConvertFail.value
        val json = Gson().toJson(entityList)
        if (!TextUtils.isEmpty("FileConvertCache")) try {
            if (KeyValueStore.mmkv == null) synchronized(
                UtilKeyValueStore::class.java
            ) {
                if (KeyValueStore.mmkv == null) {
                    UtilKeyValueStore.ensureInitialized()
                    KeyValueStore.mmkv = MMKV.defaultMMKV();
                }
            }
            KeyValueStore.mmkv?.encode("FileConvertCache", json)
        } catch (th: Throwable) {
        }
        if (!AppUtils.isAppForeground()) {
            val activity: Context? = ApplicationAllLovePDF.InstanceProvider.getInstance()
            NotificationHelper.showNotification(activity, 12)
        }
        val logsEvent = "word_2_pdf_convert"
        Analytics.sendEvent(logsEvent, "fail")
        this.notifyEntityChanged(convertEntity)
        val findNextPending = this.findNextPending()
        if (findNextPending != null) fileStore.convert(findNextPending)
    }

    fun addTask(path: String) {
        // The target path comes from the converter, so fileStore is created here on the first
        // call.
        val entity: ConvertEntity = ConvertEntity(path, fileStore.buildConvertFilePath(path));
        entityList.add(entity)
        // Re-sorted after each add, so positions earlier reported to listeners can shift.
        if (entityList.size > 1) {
            entityList.sortWith(DescendingComparator<ConvertEntity>())
        }
        val json = Gson().toJson(entityList)
        if (!TextUtils.isEmpty("FileConvertCache")) try {
            if (KeyValueStore.mmkv == null) synchronized(
                UtilKeyValueStore::class.java
            ) {
                if (KeyValueStore.mmkv == null) {
                    UtilKeyValueStore.ensureInitialized()
                    KeyValueStore.mmkv = MMKV.defaultMMKV();
                }
            }
            KeyValueStore.mmkv?.encode("FileConvertCache", json)
        } catch (th: Throwable) {
        }
        // The task is saved before conversion starts, so a restart while it runs will find it in
        // the cache.
        fileStore.convert(entity)
    }


    fun findNextPending(): ConvertEntity? {
        synchronized(entityList) {
            // Searches from the end of the list, so of several converting tasks the last one in
            // sort order is returned.
            val converting = entityList.asReversed().find {
                it.status == ConvertStatus.Converting.value
            }
            if (converting == null) {
                // Stopping is a side effect of the lookup: calling this with no converting task
                // halts the converter.
                fileStore.stop()
            }
            return converting
        }
    }


    companion object {
        val instance: ConvertManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ConvertManager()
        }
    }

}
