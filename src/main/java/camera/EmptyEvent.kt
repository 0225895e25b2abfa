/*
 * A class with no members, so instances carry nothing beyond their type.
 */
package camera

class EmptyEvent
