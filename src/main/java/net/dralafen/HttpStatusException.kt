/*
 * An unchecked exception whose message carries the response's status code and message.
 */
package net.dralafen

import okhttp3.Response

class HttpStatusException(response: Response) : RuntimeException("HTTP ${response.code}: ${response.message}")
