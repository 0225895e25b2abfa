/*
 * Holds a single public key value string, empty by default.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class BMWPublicKeyData(val value: String = "")
