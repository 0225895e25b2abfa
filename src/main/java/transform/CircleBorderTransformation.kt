package transform

/** Circle crop with an optional border (width, colour): the Glide transformation app.transform.CircleCrop. */
typealias CircleBorderTransformation = app.transform.CircleCrop
