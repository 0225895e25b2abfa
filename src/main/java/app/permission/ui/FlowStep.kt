/*
 * The three steps a flow state can hold; ContinueAction and FinishAction write two of them.
 */
package app.permission.ui

enum class FlowStep {
    FIRST,

    FINISH,

    CONTINUE
}
