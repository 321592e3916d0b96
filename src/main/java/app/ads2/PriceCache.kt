/*
 * Keeps a moving average of the last six prices for each key. The windows live in a HashMap, are
 * loaded lazily from MMKV as JSON under a prefixed key, and are written back after every sample.
 * `getPrice` and `AdSession.applyResult` use the same lookup order: memory, then stored JSON, then
 * a new empty window saved immediately.
 */
package app.ads2

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.tencent.mmkv.MMKV
import core.AppContext
import java.util.ArrayList
import java.util.HashMap

/**
 *  内存缓存 + MMKV 持久化
 */
object PriceCache {

    // 滑动平均线窗口数据
    class MovingAverage(
        @field:SerializedName("jqI7Afgm")
        private val key: String
    ) {
        @field:SerializedName("VsSYwJ12")
        private val samples = ArrayList<Double>()

        @field:SerializedName("OMsDvg5J")
        private var sampleCount = 0

        @field:SerializedName("D5ejgEUT")
        private var average = 0.0

        /**
         * 添加新的价格样本并计算新均值
         * @param price 新的价格样本
         * @return 更新后的运动平均值
         */
        fun addSample(price: Double): Double {
            // The 7th sample gets index 0 and replaces the 1st, and the 8th replaces the 2nd.
            // Until six are held, each price is appended instead.
            sampleCount++ // 增加总样本计数器
            val index = (sampleCount - 1) % 6
            if (samples.size < 6) {
                samples.add(price)
            } else {
                // 窗口已满，替换最旧的样本
                samples[index] = price
            }
            // Plain mean of the held samples, e.g. 1.0, 2.0, 3.0 give 2.0. At least one sample is
            // always held here.
            average = samples.sum() / samples.size
            // 保存
            PriceCache.savePriceWindow(key, this)
            return average
        }

        // 获取当前平均值
        fun getAverage(): Double = average
    }

    /**
     * A plain HashMap; the accessors here take no lock.
     */
    @JvmField
    val cache = HashMap<String, MovingAverage>()

    @JvmStatic
    fun getPrice(adSourceId: String): Double {
        var config = cache[adSourceId]
        if (config == null) {
            config = if (AppContext.getContext() != null) {
                val json = CacheStore.getString("sGZ0x82E$adSourceId") ?: ""
                JsonHolder.gson.fromJson(json, PriceCache.MovingAverage::class.java)
            } else null
            if (config == null) {
                config = PriceCache.MovingAverage(adSourceId)
                PriceCache.savePriceWindow(adSourceId, config)
            }
            cache[adSourceId] = config
        }
        // A new window returns 0.0 until its first sample.
        return config.getAverage()
    }

    @JvmStatic
    fun savePriceWindow(key: String, window: MovingAverage) {
        // Without an app context nothing is written.
        AppContext.getContext()?.let {
            val storeKey = "sGZ0x82E$key"
            val jsonContent = JsonHolder.gson.toJson(window)
            if (!TextUtils.isEmpty(storeKey)) {
                try {
                    val mmkv: MMKV? = CacheStore.getStore()
                    // Any failure, including a null store, is swallowed, so the in-memory window
                    // still updates when saving fails.
                    mmkv!!.encode(storeKey, jsonContent)
                } catch (e: Throwable) {
                }
            }
        }
    }
}
