/*
 * Describes a backend request by its path and its parameter map.
 */
package app.login.api

interface ApiRequest {

    fun getPath(): String

    fun getParams(): Map<String, Any>
}
