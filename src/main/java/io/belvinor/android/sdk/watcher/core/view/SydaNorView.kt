/*
 * A FrameLayout built only from code that inflates layout_shortcut into itself at construction; it
 * has no AttributeSet constructor, so it cannot be declared in XML layouts.
 */
package io.belvinor.android.sdk.watcher.core.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.box.picai.R

@SuppressLint("ViewConstructor")
class SydaNorView(context: Context) :
    FrameLayout(
        context,
        null,
        0
    ) {

    init {
        View.inflate(context, R.layout.layout_shortcut, this)
    }
}
