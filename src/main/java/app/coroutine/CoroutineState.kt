/*
 * Three coroutine states, declared as suspended, undecided, then resumed.
 */
package app.coroutine

/**
 * 协程状态
 */
enum class CoroutineState {

    COROUTINE_SUSPENDED,

    UNDECIDED,

    RESUMED
}
