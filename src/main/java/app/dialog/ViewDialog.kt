package app.dialog

/**
 * The bottom-sheet dialog built from a filled-in Builder; the same class as app.task.SheetDialog
 * (its Builder, show and dismiss).
 */
typealias ViewDialog = app.task.SheetDialog
