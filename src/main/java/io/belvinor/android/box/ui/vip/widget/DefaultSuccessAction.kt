/*
 * No-op default for TrialVipDialogView's onSuccessListener until the host replaces it.
 */
package io.belvinor.android.box.ui.vip.widget

val DefaultSuccessAction = { }
