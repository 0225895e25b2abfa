package app.transcode.dsl

/**
 * The audio part of a transcode as a builder block fills it in; audio stays on unless turned off
 * (the same switch as [app.transcode.AudioConfig]).
 */
class AudioOptions {
    var enabled: Boolean = true
}
