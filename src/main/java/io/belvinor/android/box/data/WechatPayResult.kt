/*
 * Carries seven string fields as one immutable value; backticks let `package`, a Kotlin keyword,
 * be a property name.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class WechatPayResult(
        val `appid`: String,
        val `noncestr`: String,
        val `package`: String,
        val `partnerid`: String,
        val `prepayid`: String,
        val `sign`: String,
        val `timestamp`: String
)
