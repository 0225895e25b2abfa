/*
 * Holds a name/value pair of strings, and both fields can be reassigned.
 */
package keyvalue

class KeyValue(var name: String, var value: String) {

}
