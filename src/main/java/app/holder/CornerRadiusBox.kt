package app.holder

/**
 * The four corner radii of a rounded rectangle, in pixels. Setting radius sets all four.
 */
class CornerRadiusBox {
    var topLeft: Float = 0f
    var topRight: Float = 0f
    var bottomRight: Float = 0f
    var bottomLeft: Float = 0f

    var radius: Float
        get() = topLeft
        set(value) {
            topLeft = value
            topRight = value
            bottomRight = value
            bottomLeft = value
        }
}
