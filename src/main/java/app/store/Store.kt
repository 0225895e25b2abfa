package app.store

/**
 * The app's key-value store, kept in [app.core.AppHolder.store]; the application sets it at start
 * (a store over the "box_store" shared preferences).
 */
interface Store
