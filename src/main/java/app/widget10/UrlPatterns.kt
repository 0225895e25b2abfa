package app.widget10

import java.util.regex.Pattern

/** Patterns for phone numbers and base64 image data URLs ("data:image/png;base64,..."). */
object UrlPatterns {

    /** A mainland China mobile number (11 digits starting with 1 and 3-9); the code is sent with area code 86. */
    @JvmField
    val PHONE_PATTERN: Pattern = Pattern.compile("^1[3-9]\\d{9}$")

    val phonePattern: Pattern get() = PHONE_PATTERN

    /** The header of a base64 image data URL, removed to leave the bare base64 data. */
    const val BASE64_IMAGE_HEADER = "data:image/\\w+;base64,"

    /** A URL that starts with the base64 image header. */
    @JvmField
    val BASE64_URL: Pattern = Pattern.compile("^$BASE64_IMAGE_HEADER")

    /** The same header; replacing its match with "" leaves the base64 data. */
    @JvmField
    val IS_DATA_URL_PATTERN: Pattern = BASE64_URL

    /** Group 1 is the image type of a base64 data URL, e.g. "png" or "jpeg". */
    @JvmField
    val BASE64_IMAGE_TYPE: Pattern = Pattern.compile("data:image/(\\w+);base64,")
}
