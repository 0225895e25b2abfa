package app.http2

enum class HttpMethod(val value: String) {

    HEAD("HEAD"),

    GET("GET"),

    POST("POST"),

    PUT("PUT"),

    DELETE("DELETE"),

    /** A GET whose body is saved as a file rather than parsed. */
    DOWNLOAD("GET");

    /**
     * Yields the bare method token, e.g. "GET", not the enum name.
     */
    override fun toString(): String {
        return value;
    }
}
