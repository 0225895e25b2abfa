/*
 * Declares an empty class with no fields or methods.
 */
package data.converters

class Converters
