/*
 * Wraps the public key data, defaulting to data with an empty value.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class BMWPublicKeyResponse(val data: BMWPublicKeyData = BMWPublicKeyData())
