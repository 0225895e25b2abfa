/*
 * Holds a reusable lazy-list item lambda whose content, drawn through ListItemLambda, is just a
 * spacer of 17. The item scope it receives is unused.
 */
package app.countdown.setting

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.home.spacer

object ListItemLambdas {
    val itemLambda: @Composable (LazyItemScope.() -> Unit) = { ListItemLambda(this) }

    object ListItemLambda {
        /**
         * 列表 item {} 中 17 的间距
         */
        @Composable
        operator fun invoke(scope: LazyItemScope) {
            spacer(17, Modifier)
        }
    }
}
