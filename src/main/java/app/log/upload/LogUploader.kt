/*
 * Ships stored UploadLog rows to Aliyun Log Service through its Android producer SDK. Each call to
 * upload signals a one-slot channel. A single collector runs uploadInternal for each signal and
 * logs any failure, so runs never overlap. Each run fetches short-lived STS credentials from
 * config.host and installs them on the producer config. It then reads rows since the later of the
 * retention cutoff and the saved last_upload_date, turns each into an SLS Log with build and
 * device fields, and hands it to the producer. Finally it saves a timestamp as the next starting
 * point.
 */
package app.log.upload

import android.content.Context
import androidx.core.content.edit
import androidx.core.content.pm.PackageInfoCompat
import com.aliyun.sls.android.producer.Log
import com.aliyun.sls.android.producer.LogProducerClient
import com.aliyun.sls.android.producer.LogProducerConfig
import common.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import prefs.AppPrefs
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * 基于阿里云日志服务上传日志
 */
class LogUploader(
    context: Context,
    scope: CoroutineScope,
    private val config: UploadLogConfig,
    private val dao: UploadLogDao
) {

    private val httpClient = app.network.ApiBase.client()
    private val jsonType = "application/json; charset=utf-8".toMediaType()
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
    private val channel = Channel<Unit>(capacity = 1, BufferOverflow.DROP_OLDEST)
    private val producerConfig: LogProducerConfig
    private val producer: LogProducerClient
    private val buildCode: String
    private val buildVersion: String

    init {
        producerConfig = LogProducerConfig(
            context,
            "https://cn-hangzhou.log.aliyuncs.com",
            "example-android-log",
            config.logStore,
            "",
            ""
        )
        // Persistence makes the producer keep queued logs on disk, within 10 files of 10 MiB each
        // and 65,536 logs in total.
        producerConfig.setPersistent(1)
        producerConfig.setPersistentFilePath(context.applicationContext.filesDir.absolutePath + "/log.dat")
        producerConfig.setPersistentForceFlush(1)
        producerConfig.setPersistentMaxFileCount(10)
        producerConfig.setPersistentMaxFileSize(1024 * 1024 * 10)
        producerConfig.setPersistentMaxLogCount(65536)
        producerConfig.setDropUnauthorizedLog(0)
        producer = LogProducerClient(producerConfig)

        val info = context.packageManager
            .getPackageInfo(context.packageName, 0)
        // getLongVersionCode joins versionCode and versionCodeMajor into one long, stored as text
        // for the buildCode field.
        buildCode = PackageInfoCompat.getLongVersionCode(info).toString()
        buildVersion = info.versionName

        scope.launch {
            channel.receiveAsFlow().collect {
                try {
                    uploadInternal()
                } catch (e: Throwable) {
                    AppLogger.e(e) { "upload log failed" }
                }
            }
        }
    }

    private suspend fun uploadInternal() {
        val request = Request.Builder()
            .url("https://${config.host}/1.0/getSTSToken")
            .header("x-midway-app-id", config.appId)
        // Asks for credentials for the sls service with a 900-second TTL.
        val json = JSONObject(
            mapOf(
                "provider" to "aliyun",
                "service" to "sls",
                "ttl" to 900,
            )
        ).toString()
        // The top-level response's data field is itself a JSON string, so it is parsed a second
        // time. A missing body or field throws here, before any log is added and before
        // last_upload_date changes; the collector in init catches it.
        val token = httpClient.newCall(request.post(json.toRequestBody(jsonType)).build())
            .execute()
            .body!!.string()
            .let { response -> JSONObject(response) }
            .getString("data")
            .let { response -> JSONObject(response) }
        val securityToken = token.getString("securityToken")
        val accessKeyId = token.getString("accessKeyId")
        val accessKeySecret = token.getString("accessKeySecret")

        // The token has a 900-second TTL, so the credentials are refreshed on every run.
        producerConfig.resetSecurityToken(accessKeyId, accessKeySecret, securityToken)
        val now = System.currentTimeMillis()
        val oldest = now - TimeUnit.DAYS.toMillis(config.maxDays.toLong())
        val sp = AppPrefs.sp
        val lastDate = sp.getLong("last_upload_date", 0L)
        // Example: with maxDays 7 and a last upload two days ago, the run starts two days ago;
        // with no saved date (0), it starts seven days ago.
        var leftDate = max(oldest, lastDate)
        val list = dao.selectSince(leftDate)
        list.forEach {
            val log = Log()
            log.putContent("ts", timeFormat.format(it.ts))
            log.putContent("id", it.id.toString())
            log.putContent("tag", it.tag)
            log.putContent("level", it.level)
            log.putContent("buildCode", buildCode)
            log.putContent("buildVersion", buildVersion)
            log.putContent("deviceId", config.deviceId)
            it.content?.let { value -> log.putContent("content", value) }
            it.error?.let { value -> log.putContent("error", value) }
            // Extras are parsed as a JSON object, each value read with getString, and added as
            // extra content fields next to the fixed ones.
            it.extras?.also { value ->
                JSONObject(value).let { extras ->
                    val map = mutableMapOf<String, String>()
                    extras.keys().forEach { key ->
                        map[key] = extras.getString(key)
                    }
                    log.putContents(map)
                }
            }
            producer.addLog(log)
        }
        // The last row's ts becomes the next start. With no rows, leftDate keeps the computed
        // start, so the saved date can still move up to the retention cutoff.
        val last = list.lastOrNull()
        if (last != null) {
            leftDate = last.ts
        }
        // commit = true writes synchronously, so the new start is stored before the run returns.
        sp.edit(commit = true) {
            putLong("last_upload_date", leftDate)
        }
    }

    /** Requests an upload run; requests made during a run collapse into one follow-up run. */
    fun upload() {
        // trySend does not suspend, so this can be called from non-suspending code.
        channel.trySend(Unit)
    }
}
