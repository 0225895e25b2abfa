/*
 * Supplies one shared binding action that leaves any binding unchanged.
 */
package io.belvinor.android.box.binding

import androidx.viewbinding.ViewBinding

internal object NoOpBindingAction : Function1<ViewBinding, Unit> {

    override fun invoke(binding: ViewBinding) = Unit
}
