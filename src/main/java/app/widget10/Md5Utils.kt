/*
 * Computes lowercase hexadecimal MD5 digests of a byte array or of a file's contents. For the
 * failures they catch, both functions return an empty string instead of throwing.
 */
package app.widget10

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.RandomAccessFile
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Md5Utils {
    /**
     * Each digest byte is masked to 0-255 and written as two hex digits, with a leading zero added
     * below 16. So 0x0A gives "0a" and a successful result is 32 characters. Any exception is
     * printed and gives "".
     */
    fun md5Hex(bs: ByteArray?): String {
        try {
            val md5 = MessageDigest.getInstance("MD5").digest(bs)
            val sb = StringBuilder(2 * md5.size)
            for (b in md5) {
                var c = b.toInt() and 0xFF
                if (c < 16) sb.append("0")
                sb.append(Integer.toHexString(c))
            }
            return sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Returns "" when the file does not exist. It reads in 10 MiB chunks so a large file is never
     * held in memory at once.
     */
    fun md5OfFile(file: File): String {
        var stream: RandomAccessFile? = null
        try {
            val instance = MessageDigest.getInstance("MD5")
            stream = if (file.exists()) {
                RandomAccessFile(file, "r")
            } else {
                return ""
            }
            val buff = ByteArray(10485760)
            while (true) {
                var len = stream.read(buff)
                if (len != -1) {
                    instance.update(buff, 0, len)
                } else {
                    // BigInteger drops leading zero digits, so the loop pads the result back to 32
                    // characters.
                    var result = BigInteger(1, instance.digest()).toString(16)
                    while (result.length < 32) {
                        result = "0$result"
                    }
                    try {
                        stream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    return result
                }
            }
        } catch (e: NoSuchAlgorithmException) {
            // The three listed exception types are printed and fall through to close the stream
            // and return "".
            e.printStackTrace()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (th: Throwable) {
            // Any other Throwable closes the stream first and is then rethrown to the caller.
            if (stream != null) {
                try {
                    stream.close()
                } catch (e2: IOException) {
                    e2.printStackTrace()
                }
            }
            throw th
        }
        if (stream != null) {
            try {
                stream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return ""
    }
}
