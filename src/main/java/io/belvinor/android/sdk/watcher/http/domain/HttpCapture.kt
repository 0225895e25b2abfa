/*
 * Records one HTTP exchange as a Room row, a Parcelable and a notification entry. convertRequest
 * fills the request fields and stamps requestTime; convertResponse then fills the status, message,
 * headers and response type and length. Headers are stored as JSON strings and read back by the
 * list methods. getStatus derives its result from error and statusCode, so the order in which
 * those fields are set decides what getStatus and canCountPlus report.
 */
package io.belvinor.android.sdk.watcher.http.domain

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.widget10.JsonUtils
import com.google.gson.reflect.TypeToken
import debug.NotificationItem
import keyvalue.KeyValue
import java.text.SimpleDateFormat
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response

@Keep
@Entity(tableName = "http_capture")
class HttpCapture() : Parcelable, NotificationItem {

    /**
     * Each new instance gets a random UUID as its primary key; the Parcel constructor replaces it
     * with the stored id.
     */
    @PrimaryKey
    var id = UUID.randomUUID().toString()
    var url = ""
    var host = ""
    var path = ""
    var method = ""
    var requestHeader = ""
    var responseHeader = ""
    var requestContentType = ""
    var responseContentType = ""
    var message = ""
    var responseBody = ""
    var requestBody = ""
    var error = ""
    /**
     * Epoch milliseconds at which the request started.
     */
    var requestTime = 0L
    var statusCode = 0
    var duration: Long = 0
    var requestContentLength = 0L
    var responseContentLength = 0L

    private fun convertUrl(url: String) {
        this.url = url
        val uri = Uri.parse(url)
        host = uri.host ?: ""
        path = uri.path + if (uri.query != null) "?" + uri.query else ""
    }

    private fun toJson(headers: Headers): String {
        // Headers become KeyValue pairs in header order and are serialized by Gson;
        // listRequestHeaders and listResponseHeaders parse this text back.
        return (0 until headers.size)
            .map {
                KeyValue(
                    headers.name(it),
                    headers.value(it)
                )
            }
            .toList()
            .let { JsonUtils.gson.toJson(it) }
    }

    /**
     * True only while neither a response code nor an error has been recorded.
     */
    override fun canCountPlus() = getStatus() == CaptureStatus.Requested

    fun convertRequest(request: Request) {
        requestTime = System.currentTimeMillis()
        method = request.method
        convertUrl(request.url.toString())
        requestHeader = toJson(request.headers)
        request.body
            ?.let {
                requestContentType = it.contentType()?.let { type -> "$type" } ?: ""
                // If contentLength() throws, 0 is recorded; OkHttp's -1 for an unknown length is
                // stored as is.
                requestContentLength = runCatching { it.contentLength() }.getOrDefault(0)
            }
    }

    fun convertResponse(res: Response) {
        statusCode = res.code
        message = res.message
        responseHeader = toJson(res.headers)
        res.body
            ?.let {
                responseContentType = it.contentType()?.let { type -> "$type" } ?: ""
                responseContentLength =
                    runCatching { res.peekBody(BODY_BYTE_CAPACITY).contentLength() }
                        .getOrDefault(0)
            }
    }

    fun getReqStartTime(): String {
        // toDays truncates. After 23 h 59 min it gives 0, so only the time is shown; after 30 h it
        // gives 1, and the date is added.
        val isLessThanOneDay =
            TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - requestTime) < 1
        return (SimpleDateFormat
            .getDateTimeInstance() as SimpleDateFormat)
            .apply {
                applyPattern(if (isLessThanOneDay) "HH:mm:ss" else "yyyy-MM-dd HH:mm:ss")
                timeZone = TimeZone.getDefault()
            }
            .format(requestTime)
    }

    fun getStatus(): CaptureStatus {
        return when {
            // error is checked before statusCode, so a failure recorded after a 200 response still
            // reports Failed.
            error.isNotEmpty() -> CaptureStatus.Failed
            statusCode == 0 -> CaptureStatus.Requested
            else -> CaptureStatus.Complete
        }
    }

    /**
     * The range is inclusive: 302 is valid, while 404 and 0 are not.
     */
    fun isValidStatus(): Boolean = statusCode in (200..399)

    fun listRequestHeaders(): List<KeyValue> {
        // Gson returns null for an empty string, as in a capture that was never converted, and
        // that gives an empty list.
        return JsonUtils.gson.fromJson<List<KeyValue>>(requestHeader, RequestHeaderListType().type)
            ?: emptyList()
    }

    fun listResponseHeaders(): List<KeyValue> {
        return JsonUtils.gson.fromJson<List<KeyValue>>(responseHeader, ResponseHeaderListType().type)
            ?: emptyList()
    }

    override fun notificationId(): Long = requestTime

    override fun notificationStr(): String = "$statusCode $method $path"

    /**
     * The comparison is strict: a duration of exactly 500 ms is not slow.
     */
    fun overtimeWarning() = duration > SLOW_MILLIS

    /**
     * The write order must match the Parcel constructor's read order exactly; a new field has to
     * be added at the same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeLong(requestTime)
        parcel.writeString(url)
        parcel.writeString(host)
        parcel.writeString(path)
        parcel.writeString(method)
        parcel.writeString(requestHeader)
        parcel.writeString(responseHeader)
        parcel.writeString(requestContentType)
        parcel.writeString(responseContentType)
        parcel.writeInt(statusCode)
        parcel.writeString(message)
        parcel.writeLong(duration)
        parcel.writeLong(requestContentLength)
        parcel.writeLong(responseContentLength)
        parcel.writeString(responseBody)
        parcel.writeString(requestBody)
        parcel.writeString(error)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readString().orEmpty()
        requestTime = parcel.readLong()
        url = parcel.readString().orEmpty()
        host = parcel.readString().orEmpty()
        path = parcel.readString().orEmpty()
        method = parcel.readString().orEmpty()
        requestHeader = parcel.readString().orEmpty()
        responseHeader = parcel.readString().orEmpty()
        requestContentType = parcel.readString().orEmpty()
        responseContentType = parcel.readString().orEmpty()
        statusCode = parcel.readInt()
        message = parcel.readString().orEmpty()
        duration = parcel.readLong()
        requestContentLength = parcel.readLong()
        responseContentLength = parcel.readLong()
        responseBody = parcel.readString().orEmpty()
        requestBody = parcel.readString().orEmpty()
        error = parcel.readString().orEmpty()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HttpCapture> {
            override fun createFromParcel(parcel: Parcel): HttpCapture {
                return HttpCapture(parcel)
            }

            override fun newArray(size: Int): Array<HttpCapture?> {
                return arrayOfNulls(size)
            }
        }

        // we want to fetch at most 250kb of the response
        private const val BODY_BYTE_CAPACITY = 250_000L

        /**
         * 重要的点，500ms 内算正常，超过算缓慢
         */
        const val SLOW_MILLIS = 500L
    }

    enum class CaptureStatus {
        Requested,
        Complete,
        Failed,
    }

    /**
     * These subclasses keep List<KeyValue> as a runtime type for Gson, which erasure would
     * otherwise lose.
     */
    class RequestHeaderListType : TypeToken<List<KeyValue>>()
    class ResponseHeaderListType : TypeToken<List<KeyValue>>()
}
