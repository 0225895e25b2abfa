/*
 * Records a health code entry and which app opens it. An explicit useType decides the app. When
 * useType is null, the useAlipay flag decides between the two defaults.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class HealthCodeResult(
  val uid: String = "",
  val area: String = "",
  val name: String = "",
  val originalId: String = "",
  val url: String = "",
  val alipayUrl: String = "",
  val otherAppScheme: String = "",
  val otherAppName: String = "",
  var useType: UseType? = null,
  var useAlipay: Boolean = true,
) {

  /**
   * With useType null, useAlipay true counts as Alipay, and isWechat then returns false.
   */
  fun isAlipay(): Boolean = useType?.type?.equals(UseType.ALIPAY.type) ?: useAlipay

  fun isWechat(): Boolean = useType?.type?.equals(UseType.WECHAT.type)
    ?: (useAlipay.not())

  fun isApp(): Boolean = useType?.type?.equals(UseType.APP.type) ?: false

  fun showText() = useAppName() + "-" + name

  /**
   * The checks run in order: useType null and useAlipay false fails isAlipay, passes isWechat, and
   * gives the WeChat label.
   */
  fun useAppName(): String = when {
    isAlipay() -> "支付宝"
    isWechat() -> "微信"
    isApp() -> otherAppName
    else -> "未设置"
  }

  enum class UseType(val type: Int) {
    ALIPAY(0),
    WECHAT(1),
    APP(2)
  }

  /**
   * Any type other than 0, 1 or 2, for example 5, falls back to ALIPAY.
   */
  fun healthCodeUseType(type: Int): UseType {
    var useType = UseType.ALIPAY
    when (type) {
      UseType.ALIPAY.type -> useType = UseType.ALIPAY
      UseType.WECHAT.type -> useType = UseType.WECHAT
      UseType.APP.type -> useType = UseType.APP
    }
    return useType
  }
}
