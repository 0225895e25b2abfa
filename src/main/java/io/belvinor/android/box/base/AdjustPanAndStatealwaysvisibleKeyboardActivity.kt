package io.belvinor.android.box.base

import androidx.compose.runtime.internal.StabilityInferred

// adjustPan, stateAlwaysVisible
@StabilityInferred(parameters = 0)
class AdjustPanAndStatealwaysvisibleKeyboardActivity : KeyboardActivity()
