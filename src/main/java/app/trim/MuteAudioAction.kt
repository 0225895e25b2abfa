/*
 * Audio track setup that only sets the track's enabled flag to false.
 */
package app.trim

import app.transcode.dsl.AudioOptions

object MuteAudioAction : (AudioOptions) -> Unit {
    override fun invoke(track: AudioOptions) {
        track.enabled = false
    }
}
