package app.profile

/**
 * Consumer for a fetched user; the same switch-by-type consumer as app.core.UserActionConsumer
 * (types 1 and 2 update the live user and the stored user).
 */
typealias UserFetchConsumer = app.core.UserActionConsumer
