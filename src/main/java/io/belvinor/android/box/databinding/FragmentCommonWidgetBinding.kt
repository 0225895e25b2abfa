package io.belvinor.android.box.databinding

/**
 * The widget-list screens' binding of fragment_common_widget, under the name they import; the
 * same class as [app.databinding.CommonWidgetBinding], which the screens' callbacks take.
 */
typealias FragmentCommonWidgetBinding = app.databinding.CommonWidgetBinding
