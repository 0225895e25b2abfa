/*
 * Empty implementation of the image view's drag-close event listener interface that declares no
 * members of its own.
 */
package imageview;

import cc.shinichi.library.view.helper.SubsamplingScaleImageViewDragClose;

public class ImageDragCloseListener implements SubsamplingScaleImageViewDragClose.OnImageEventListener {
}
