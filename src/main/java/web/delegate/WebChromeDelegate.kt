package web.delegate

/**
 * Adds no members. (It was declared over ExploreViewModel, which is a class and cannot be an
 * interface's supertype.)
 */
interface WebChromeDelegate {

}
