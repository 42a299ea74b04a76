package image

/** The app's image loader (imageloader.ImageLoader) under the package the drawer's profile imports it from. */
typealias ImageLoader = imageloader.ImageLoader
