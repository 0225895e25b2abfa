/*
 * Formatter for millisecond timestamps with hyphen separators and a fixed US locale.
 */
package camera

import java.text.SimpleDateFormat
import java.util.Locale

object FileNameFormat {

    val timestampFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
}
