/*
 * Header names for both tokens and the refresh path suffix, shared by every token class.
 */
package app.token

/**
 * token 相关设置
 */
data class TokenKeys(
    val accessKey: String = "x-jike-access-token",
    val refreshKey: String = "x-jike-refresh-token",
    val refreshApi: String = "/app_auth_tokens.refresh",
) {
    override fun toString(): String =
        "IfToken(accessKey=$accessKey, refreshKey=$refreshKey, refreshApi=$refreshApi)"
}
