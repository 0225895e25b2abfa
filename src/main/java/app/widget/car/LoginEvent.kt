package app.widget.car

import io.belvinor.android.box.data.FawvwLoginTokenData

/** Log message posted after the car login token was refreshed; yields the new token data. */
class LoginEvent(val data: FawvwLoginTokenData) : () -> Any? {
    override fun invoke(): Any? = data
}
