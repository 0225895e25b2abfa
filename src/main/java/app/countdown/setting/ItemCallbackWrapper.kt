/*
 * Forwards to onItemClick only when the index is non-null; a null index is dropped.
 */
package app.countdown.setting

import app.data.CountDownEventDbData

class ItemCallbackWrapper(
    private val onItemClick: (CountDownEventDbData, Int) -> Unit
) : (CountDownEventDbData, Int?) -> Unit {

    override fun invoke(data: CountDownEventDbData, value: Int?) {
        value?.let { onItemClick(data, it) }
    }
}
