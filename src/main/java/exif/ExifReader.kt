/*
 * Reads a photo's EXIF metadata with AndroidX ExifInterface and turns chosen tags into a Date or
 * display strings. The constructor opens the path once and leaves exif null on any failure, so
 * callers must check it before use. The methods take an ExifInterface argument instead of reading
 * the field. Missing or unreadable values fall back to defaults rather than throwing.
 */
package exif

import androidx.exifinterface.media.ExifInterface
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * EXIF data reader for extracting photo metadata
 */
class ExifReader(path: String) {
    var exif: ExifInterface? = null

    // Different date format patterns
    val exifDateFormat by lazy {
        SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault())
    }

    val dateOnlyFormat by lazy {
        SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
    }

    val dottedDateTimeFormat by lazy {
        SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault())
    }

    init {
        try {
            exif = ExifInterface(path)
        } catch (e: Throwable) {
            exif = null
        }
    }

    /**
     * Parse DateTime from EXIF to Date
     */
    fun parseDateTime(ei: ExifInterface): Date {
        val dateString = ei.getAttribute(ExifInterface.TAG_DATETIME)
        if (dateString.isNullOrEmpty()) {
            return Date()
        }

        // Text that does not match the yyyy:MM:dd HH:mm:ss pattern also falls back to the current
        // time, as a missing tag does.
        return runCatching {
            exifDateFormat.parse(dateString)
        }.getOrNull() ?: Date()
    }

    companion object {
        /**
         * Format aperture value
         */
        fun formatAperture(ei: ExifInterface): String {
            // When the F-number tag is absent, the result is "𝑓/1.9".
            val fNumber = ei.getAttribute(ExifInterface.TAG_F_NUMBER) ?: "1.9"
            return "𝑓/$fNumber"
        }

        /**
         * Format ISO value
         */
        fun formatIso(ei: ExifInterface): String {
            // The lookup tries the standard ISO tag, then the ISOSpeed tag, then 50. The result
            // has no space, for example ISO50.
            val isoSpeed = ei.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS)
                ?: ei.getAttribute("ISOSpeed")
                ?: "50"
            return "ISO$isoSpeed"
        }
    }
}
