/*
 * An About screen built with Jetpack Compose: onCreate installs AboutContent as the activity's UI,
 * and AboutContent stacks a TitleBar above a scrollable white column. The column holds a feedback
 * card, two link cards and a centered two-color line of text, each of which is clickable.
 * FeedbackRow and LinkRow only draw the cards and forward taps to the lambda they receive.
 * AboutContent builds the click handlers as action objects from the current context or activity
 * value.
 */
package io.belvinor.android.box.setting

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.box.picai.R
import io.belvinor.android.box.base.BaseActivity
import app.ui.theme.ThemeProvider
import app.ui.theme.ThemeProvider.localColors
import app.ui2.TitleBar
import e4.coloredShadow as roundBorder

class AboutActivity : BaseActivity() {

    @Composable
    fun AboutContent() = ThemeProvider.ProvideTheme {
        // The value is captured once and used as the remember key below, so the back handler is
        // only rebuilt when this value changes and TitleBar gets the same lambda across
        // recompositions.
        val activity = this
        val ctx = LocalContext.current
        Column(
            modifier = Modifier
                .background(localColors.current.color16)
        ) {
            // The title comes from the activity's getString rather than stringResource, so it is
            // read from the activity's resources at composition time.
            TitleBar(
                title = getString(R.string.setting_item_about),
                onBackClick = remember(activity) { AboutFinishAction(activity) },
            )
            // The modifier order matters: verticalScroll comes before background and padding, so
            // the white fill and the 20dp side and 25dp top insets sit inside the scrolling area
            // and the cards scroll when they outgrow the screen.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .background(Color.White)
                    .padding(horizontal = 20.dp)
                    .padding(top = 25.dp),
            ) {
                FeedbackRow(onClick = OpenFeedbackAction(ctx))
                Spacer(modifier = Modifier.height(20.dp))
                LinkRow(stringResource(R.string.setting_item_privacy), onClick = ShowDialogAction(ctx))
                Spacer(modifier = Modifier.height(15.dp))
                LinkRow(text = stringResource(R.string.setting_item_user_agreement), onClick = OpenUserAgreementAction(ctx))
                Spacer(modifier = Modifier.height(20.dp))
                // The first string part uses the default text color and only the second part is
                // tinted with color_0AA4FF. The Text fills the width, so a tap anywhere across
                // that row calls the copy action's invoke.
                Text(
                    text = buildAnnotatedString {
                        append(stringResource(R.string.about_setting_cooperation_text_1))
                        withStyle(SpanStyle(color = colorResource(id = R.color.color_0AA4FF))) {
                            append(stringResource(R.string.about_setting_cooperation_text_2))
                        }
                    },
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = CopyCooperationTextAction(ctx)::invoke),
                )
            }
        }
    }

    @Composable
    fun FeedbackRow(
        onClick: () -> Unit,
    ) {
        // The card modifiers run in order: roundBorder is applied before clip, so what it draws is
        // not cut to the 12dp corners. The clip then rounds the white background and bounds the
        // click ripple to the same shape.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .roundBorder(Color.Black, 12.dp, 20.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(Color.White)
                .clickable { onClick() },
        ) {
            // This row has 19dp of padding above it and the lower row has 19dp below it, so the
            // card has equal outer margins. The 30dp top padding on the lower row separates the
            // two lines.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 19.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                // With contentDescription set to null, accessibility services treat the icon as
                // decorative and only the text next to it is read.
                Image(
                    painter = painterResource(id = R.drawable.ic_about_feedback),
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .align(Alignment.Top)
                        .size(20.dp),
                    contentScale = ContentScale.FillBounds,
                    contentDescription = null
                )
                Text(
                    text = stringResource(R.string.about_setting_feedback),
                    color = localColors.current.color3,
                    fontSize = 16.sp,
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 30.dp, bottom = 19.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(R.string.about_setting_feedback_go),
                    color = colorResource(id = R.color.color_0AA4FF),
                    fontSize = 14.sp,
                )
            }
        }
    }

    @Composable
    fun LinkRow(
        text: String,
        onClick: () -> Unit,
    ) {
        // LinkRow uses the same rounded, clickable card styling as FeedbackRow, so both kinds of
        // card look alike.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .roundBorder(Color.Black, 12.dp, 20.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(Color.White)
                .clickable { onClick() }
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp),
            ) {
                Text(
                    text = text,
                    color = localColors.current.color3,
                    fontSize = 14.sp
                )
                // The nested Row fills the width left over after the label and pushes the arrow to
                // the end. The outer padding of 15dp plus the image's end padding of 15dp puts the
                // arrow 30dp from the card's right edge.
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_arrow_right),
                        modifier = Modifier
                            .padding(end = 15.dp)
                            .size(20.dp),
                        contentScale = ContentScale.FillBounds,
                        contentDescription = null
                    )
                }
            }
        }
    }


    /**
     * super.onCreate runs first so the activity is initialized before setContent attaches the
     * Compose hierarchy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AboutContent()
        }
    }
}
