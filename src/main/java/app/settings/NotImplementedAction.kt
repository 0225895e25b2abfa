package app.settings

import android.view.View

private object NotImplementedAction : (View) -> Unit {

    override fun invoke(it: View) {
        TODO()
    }
}
