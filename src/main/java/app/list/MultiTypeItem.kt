package app.list

/**
 * An item that is rendered based on its item type.
 */
interface MultiTypeItem {

    /**
     * Distinct values select distinct ways of rendering an item.
     */
    val itemType: Int
}
