package app.debug

import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/** Horizontal gradient background with rounded top corners (GradientBackgroundModifier). */
fun Modifier.gradientBackground(): Modifier =
    composed { GradientBackgroundModifier.invoke(this, currentComposer, 0) }

/** Rounded 1dp border with a vertical gradient (GradientBorderModifier). */
fun Modifier.gradientBorder(): Modifier =
    composed { GradientBorderModifier.invoke(this, currentComposer, 0) }
