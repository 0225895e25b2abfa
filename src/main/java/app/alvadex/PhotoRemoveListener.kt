/*
 * Removes the photo at index from the adapter, reading its path before removeAt, then redraws the
 * flipper.
 */
package app.alvadex

internal class PhotoRemoveListener(private val fragment: AlvaDexSettingFragment) :
    (Int) -> Unit {
    override operator fun invoke(index: Int) {
        fragment.imageAdapter.remove(fragment.selectedPaths[index])
        fragment.selectedPaths.removeAt(index)
        fragment.showPhotos(fragment.selectedPaths)
    }
}
