/*
 * Makes app.error's exception type reachable under the update package.
 */
package app.update

typealias AppException = app.error.AppException
