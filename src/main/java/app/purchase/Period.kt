/*
 * Lists the periods a PurchaseProduct can be offered for.
 */
package app.purchase

enum class Period {
    life, month, season, year
}
