/*
 * An ImageLoadListener that is also tied to a specific view of type V.
 */
package app.imageload

import android.view.View

interface DrawableViewTarget<V : View> : ImageLoadListener {
    val view: V
}
