package app.widget11

/** A gradient band drawn over a widget image (see [GradientBitmapTransform]). */
typealias GradientFace = GradientBitmapTransform
