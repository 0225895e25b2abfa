package app.widget10

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import com.box.picai.R
import kotlin.jvm.internal.Ref

/**
 * The one player shared by the audio-photo widgets: which file plays and the player that plays it.
 */
object AudioWidgetState {
    var currentPath: String = ""
    var mediaPlayer: MediaPlayer? = null

    /** Broadcasts [action] inside this app with the widget's id, title, content and image. */
    fun sendAction(context: Context, action: String, widgetId: Int, title: String, content: String, imagePath: String) {
        val intent = Intent(action).setPackage(context.packageName)
        intent.putExtra("widget_id", widgetId)
        intent.putExtra("title", title)
        intent.putExtra("content", content)
        intent.putExtra("image_path", imagePath)
        context.sendBroadcast(intent)
    }
}

/**
 * Plays [audioPath] for an audio-photo widget: the same file resumes, another file replaces the
 * one playing. [playing] is set while it plays; when it ends the float view is dismissed and the
 * widget's button shows play again.
 */
class PlayAudioAction(
    private val audioPath: String,
    private val context: Context,
    private val widgetId: Int,
    private val title: String,
    private val content: String,
    private val imagePath: String,
    private val playing: Ref.BooleanRef,
) : () -> Unit {
    override fun invoke() {
        val current = AudioWidgetState.mediaPlayer
        if (current != null && AudioWidgetState.currentPath == audioPath) {
            current.start()
        } else {
            current?.release()
            AudioWidgetState.mediaPlayer = null
            val player = MediaPlayer()
            try {
                player.setDataSource(audioPath)
                player.setOnCompletionListener {
                    AudioWidgetState.sendAction(context, "io.belvinor.android.box.widget.velroZa.DISMISS_FLOAT_VIEW",
                        widgetId, title, content, imagePath)
                    context.sendBroadcast(Intent(context, app.widget8.Widget2x2ClassResolver::class.java)
                        .setAction("io.belvinor.android.box.widget.velroZa.MUSIC_PLAY_COMPLETION").putExtra("widget_id", widgetId))
                }
                player.prepare()
            } catch (e: Exception) {
                player.release()
                throw e
            }
            player.start()
            AudioWidgetState.mediaPlayer = player
            AudioWidgetState.currentPath = audioPath
        }
        AudioWidgetState.sendAction(context, "io.belvinor.android.box.widget.velroZa.SHOW_FLOAT_VIEW",
            widgetId, title, content, imagePath)
        playing.element = true
    }
}

/** One knock of the temple block: plays its sound once; [playing] is set while it sounds. */
class TempleBlockPlayAction(private val context: Context, private val playing: Ref.BooleanRef) : () -> Unit {
    override fun invoke() {
        val player = MediaPlayer.create(context, R.raw.wframe_temple_block) ?: return
        playing.element = true
        player.setOnCompletionListener {
            playing.element = false
            it.release()
        }
        player.start()
    }
}
