/*
 * Styles a LoadingView by setting its indicator colour to white and its indicator to
 * "BallPulseIndicator".
 */
package app.compose.image

import android.graphics.Color
import com.iwdael.loading.LoadingView

object LoadingViewConfigurer : (LoadingView) -> Unit {
    override fun invoke(indicatorView: LoadingView) {
        indicatorView.setIndicatorColor(Color.WHITE)
        indicatorView.setIndicator("BallPulseIndicator")
    }
}
