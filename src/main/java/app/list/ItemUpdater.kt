package app.list

/** Marks a list adapter that updates its rows in place. */
interface ItemUpdater
