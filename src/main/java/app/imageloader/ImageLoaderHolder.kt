package app.imageloader

/**
 * Exposes an ImageLoader to whatever implements it.
 */
interface ImageLoaderHolder {
    val imageLoader: ImageLoader
}
