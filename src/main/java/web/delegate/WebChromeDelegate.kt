package web.delegate

/**
 * Adds no members; implementers only have to satisfy ExploreViewModel.
 */
interface WebChromeDelegate : ExploreViewModel {

}
