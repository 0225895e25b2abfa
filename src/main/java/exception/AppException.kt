/*
 * Lets code in this package name app.error.AppException as exception.AppException.
 */
package exception

typealias AppException = app.error.AppException
