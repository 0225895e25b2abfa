/*
 * Holds the audio setting a Transcoder uses, only whether audio is enabled.
 */
package app.transcode

class AudioConfig(
    val enabled: Boolean
)
