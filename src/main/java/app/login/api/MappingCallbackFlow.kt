/*
 * Adapts a login result callback to a typed ResultCallback. Successful data goes through the
 * mapper before it reaches the source, while cancel and error are forwarded unchanged. Both casts
 * are unchecked.
 */
package app.login.api

import auth2.LoginResultCallback
import app.platform.PlatformException
import app.platform.ResultCallback
import ui.login.PlatformStateMapper

internal class MappingCallbackFlow<T, F : ApiRequest>(
        source: LoginResultCallback,
        mapping: PlatformStateMapper,
) : ResultCallback<T> {

    @Suppress("UNCHECKED_CAST")
    private val source = source as ResultCallback<F>

    @Suppress("UNCHECKED_CAST")
    private val mapper = mapping as (T) -> F

    override fun onSuccess(data: T) {
        source.onSuccess(mapper(data))
    }

    override fun onCancel() = source.onCancel()

    override fun onError(error: PlatformException) = source.onError(error)
}
