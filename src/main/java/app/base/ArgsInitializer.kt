/*
 * Gives BaseBindingFragment's nested ArgsInitializer a shorter name in app.base.
 */
package app.base

typealias ArgsInitializer = BaseBindingFragment.ArgsInitializer
