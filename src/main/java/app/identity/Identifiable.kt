/*
 * A contract for any object that can give a String identifier through id().
 */
package app.identity

interface Identifiable {
    fun id(): String
}
