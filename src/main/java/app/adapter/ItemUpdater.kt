package app.adapter

/**
 * Marks an adapter whose rows are drawn by its update(item, holder) block, so the rows can be
 * redrawn in place when their items change.
 */
interface ItemUpdater
