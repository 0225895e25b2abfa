/*
 * Declares an empty singleton object with no members.
 */
package exif

object ExifConstants
