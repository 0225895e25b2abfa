package app.spacing

/**
 * Which outer edges of a grid get spacing. By default only the gaps between cells do.
 */
class SpacingHolder {
    var includeEdge: Boolean = false
}
