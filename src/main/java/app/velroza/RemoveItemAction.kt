/*
 * Removes the entry at position from the adapter and from selectedPaths, then refreshes the
 * preview and the photo count. The adapter removal must come first, because it reads
 * selectedPaths[position] before removeAt drops it.
 */
package app.velroza


class RemoveItemAction(
    private val fragment: PhotoSettingFragment,
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        fragment.imageAdapter.remove(fragment.selectedPaths[position])
        fragment.selectedPaths.removeAt(position)
        fragment.refreshPreview(fragment.selectedPaths.firstOrNull())
        fragment.refreshPhotoTitle(fragment.selectedPaths.size)
    }
}
