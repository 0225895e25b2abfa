package ui.selector

/**
 * 可选择对象信息
 */
data class SelectorInfo<T>(var selected: Boolean, val info: T)
