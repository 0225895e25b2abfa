package app.transform

/**
 * Rounded-corner Glide transformation imported under this name; it is [RoundedCorners].
 */
typealias RoundedCornerTransform = RoundedCorners
