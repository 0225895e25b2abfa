/*
 * Makes the app.error exception type usable under the app.http package name.
 */
package app.http

typealias AppException = app.error.AppException
