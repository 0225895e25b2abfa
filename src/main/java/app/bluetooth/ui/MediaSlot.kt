package app.bluetooth.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.box.picai.R

/**
 * The right-hand part of the pop-up animation row (VideoSettingItem): "not set" while nothing is
 * uploaded ([enabled]), otherwise the media mark when a video or image is set ([isVideo]), followed by
 * the video's duration text when the pop-up is a video ([showTime]).
 */
@Composable
fun MediaSlot(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    showTime: Boolean,
    isVideo: Boolean,
    videoDurationText: String
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        if (enabled) {
            Text(
                text = stringResource(id = R.string.bluetooth_media_not_set),
                color = colorResource(id = R.color.color_cccccc),
                fontSize = 14.sp
            )
            return@Row
        }
        if (isVideo) {
            Image(
                painter = painterResource(id = R.drawable.ic_upload_play),
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
        }
        if (showTime) {
            Spacer(modifier = Modifier.padding(2.dp))
            Text(
                text = videoDurationText,
                color = colorResource(id = R.color.color_cccccc),
                fontSize = 14.sp
            )
        }
    }
}
