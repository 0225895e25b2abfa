/*
 * Creates a new LoadingView for the given Context, and serves as the factory that AndroidView
 * calls.
 */
package app.compose.image

import android.content.Context
import com.iwdael.loading.LoadingView

object LoadingViewFactory : (Context) -> LoadingView {
    override fun invoke(context: Context): LoadingView {
        return LoadingView(context)
    }
}
