/*
 * Builds stateless Compose panels for a sampling-time screen: a card of four tappable status rows,
 * a validity card with a day, hour, minute and second countdown and two action buttons, and a
 * selector card with two tappable setting rows. Each row in the status and selector cards is a
 * TitledClickableCard, which puts the title on the left and a caller-supplied item plus an arrow
 * on the right, using the two constraint helper objects. All text, hours and durations arrive as
 * parameters, and every tap is handed back through a callback. SampleTimeComponents exposes the
 * same panels under one object name.
 */
package app.sampling.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.home.CornerClip
import app.ui.theme.ThemeProvider
import com.box.picai.R

/**
 * Full-width row that runs onClick on a tap anywhere in it. The title and the trailing group are
 * each pinned to the parent's top and bottom with equal 13dp margins, so both sit centred
 * vertically on the same line.
 */
@Composable
fun TitledClickableCard(title: String, displayedItem: @Composable () -> Unit, onClick: () -> Unit) {
    ConstraintLayout(
        Modifier
            .fillMaxWidth()
            .clickable { onClick() }
    ) {
        val text1 = createRef()
        val row1 = createRef()
        Text(
            modifier = Modifier.constrainAs(text1) {
                StartTopBottomConstraint(this)
            },
            text = title,
            color = ThemeProvider.localColors.current.color3,
            fontSize = 16.sp,
        )
        Row(
            modifier = Modifier.constrainAs(row1) {
                EndTopBottomConstraint(this)
            }
        ) {
            // The Box lets the caller's item be centred vertically against the 20dp arrow,
            // whatever the item's own height.
            Box(Modifier.align(Alignment.CenterVertically)) {
                displayedItem()
            }
            // Decorative arrow with no content description; the 5dp start padding keeps it clear
            // of the item.
            Image(
                painterResource(R.drawable.ic_arrow_right), null,
                modifier = Modifier
                    .padding(start = 5.dp)
                    .size(20.dp)
                    .align(Alignment.CenterVertically)
            )
        }

    }
}

/**
 * Stacks four TitledClickableCard rows, each showing one caller-supplied status text in color13
 * and forwarding its own tap callback. The column's modifier goes through CornerClip.round with
 * 12f before the white background is drawn.
 */
@Composable
fun CodeScanResultPanel(modifier: Modifier = Modifier, textHealth: String, textSite: String, textRoute: String, textVehicle: String,
                        onHealthClick: () -> Unit, onSiteClick: () -> Unit, onRouteClick: () -> Unit, onVehicleClick: () -> Unit) {
    Column(modifier = CornerClip.round(12f, modifier).background(color = Color.White), verticalArrangement = Arrangement.Top) {
        TitledClickableCard(
            "健康码",
            displayedItem = {
                Text(
                    text = textHealth,
                    color = ThemeProvider.localColors.current.color13,
                    fontSize = 14.sp,
                )
            }, onClick = onHealthClick
        )
        // 1dp full-width divider; one sits between each pair of rows, three in all, with none
        // after the last row.
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(colorResource(R.color.color_F2F2F2))
        )
        TitledClickableCard(
            "场所码扫码",
            displayedItem = {
                Text(
                    text = textSite,
                    color = ThemeProvider.localColors.current.color13,
                    fontSize = 14.sp,
                )
            }, onClick = onSiteClick
        )
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(colorResource(R.color.color_F2F2F2))
        )
        TitledClickableCard(
            "行程码",
            displayedItem = {
                Text(
                    text = textRoute,
                    color = ThemeProvider.localColors.current.color13,
                    fontSize = 14.sp,
                )
            }, onClick = onRouteClick
        )
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(colorResource(R.color.color_F2F2F2))
        )
        TitledClickableCard(
            "乘车码",
            displayedItem = {
                Text(
                    text = textVehicle,
                    color = ThemeProvider.localColors.current.color13,
                    fontSize = 14.sp,
                )
            }, onClick = onVehicleClick
        )
    }
}

/**
 * One grey rounded cell of the countdown. The background comes before the padding, so the grey
 * also fills the 7dp by 6dp padding around the text.
 */
@Composable
fun DigitChip(modifier: Modifier = Modifier, digit: String) {
    Text(
        text = digit,
        modifier = modifier
            .background(colorResource(R.color.color_EFEFEF), RoundedCornerShape(4.dp))
            .padding(horizontal = 7.dp, vertical = 6.dp),
        color = ThemeProvider.localColors.current.color3,
        fontSize = 14.sp,
    )
}

/**
 * Splits durationMillis into days, hours, minutes and seconds. Days are shown as one unpadded
 * chip, and the other three each get a tens chip and a units chip. Example: 93_784_000 ms gives
 * d=1, h=2, m=3, s=4 and renders 1 天 0 2 小时 0 3 分 0 4 秒.
 */
@Composable
fun DurationText(modifier: Modifier = Modifier, durationMillis: Long) {
    val total = durationMillis
    val msPerDay = 24L * 60 * 60 * 1000
    val msPerHour = 60L * 60 * 1000
    val msPerMinute = 60L * 1000

    // Integer division drops partial days. A negative total gives d of zero or below, which the
    // coercion shows as 0.
    val d = total / msPerDay //天数，不需要补0
    val dDs = d.coerceAtLeast(0).toString()

    // Taking the remainder first keeps h in 0..23 for non-negative input, so two chips always
    // suffice; the same holds for m and s in 0..59.
    val h = (total % msPerDay) / msPerHour  //小时
    // Tens digit: any value under 10 gets a leading 0. For negative input Kotlin's % yields a
    // negative value, which is also under 10, so the tens chip shows 0 and the coerced units chip
    // shows 0. Any negative duration therefore renders as all zeros.
    val hDs = if (h < 10L) "0" else "${h / 10}"
    val hDe = "${(h % 10).coerceAtLeast(0)}"

    val m = (total % msPerHour) / msPerMinute // 分钟
    val mDs = if (m < 10L) "0" else "${m / 10}"
    val mDe = "${(m % 10).coerceAtLeast(0)}"

    val s = (total % msPerMinute) / 1000 // 秒
    val sDs = if (s < 10L) "0" else "${s / 10}"
    val sDe = "${(s % 10).coerceAtLeast(0)}"

    // Chips and unit labels alternate with 4dp gaps, all centred vertically in the row.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        DigitChip(digit = dDs)
        Spacer(modifier = Modifier.width(4.dp))
        UnitText(unit = "天")
        Spacer(modifier = Modifier.width(4.dp))
        DigitChip(digit = hDs)
        Spacer(modifier = Modifier.width(4.dp))
        DigitChip(digit = hDe)
        Spacer(modifier = Modifier.width(4.dp))
        UnitText(unit = "小时")
        Spacer(modifier = Modifier.width(4.dp))
        DigitChip(digit = mDs)
        Spacer(modifier = Modifier.width(4.dp))
        DigitChip(digit = mDe)
        Spacer(modifier = Modifier.width(4.dp))
        UnitText(unit = "分")
        Spacer(modifier = Modifier.width(4.dp))
        DigitChip(digit = sDs)
        Spacer(modifier = Modifier.width(4.dp))
        DigitChip(digit = sDe)
        Spacer(modifier = Modifier.width(4.dp))
        UnitText(unit = "秒")
    }
}

@Composable
fun UnitText(modifier: Modifier = Modifier, unit: String) {
    Text(
        text = unit,
        modifier = modifier,
        color = ThemeProvider.localColors.current.color14,
        fontSize = 14.sp,
    )
}

/**
 * Full-width, 52dp-tall tap target with centred color5 text. The caller's modifier is applied
 * before clickable, so a weight, clip or background passed in, as ValidityPeriodPanel does, shapes
 * the tappable box.
 */
@Composable
fun TextButton(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Box(modifier = modifier
        .clickable { onClick() }
        .fillMaxWidth()
        .height(52.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            fontSize = 14.sp,
            color = ThemeProvider.localColors.current.color5,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Card showing the validity length in hours, a countdown of durationMillis through DurationText,
 * the caller's expiry text, and two buttons that call onManual and onAuto.
 */
@Composable
fun ValidityPeriodPanel(modifier: Modifier = Modifier, durationMillis: Long, expiredTime: String, validHours: Int,
                        onManual: () -> Unit, onAuto: () -> Unit) {
    val localColors = ThemeProvider.localColors.current
    Column(modifier = CornerClip.round(12f, modifier.fillMaxWidth()).background(color = Color.White),
        horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(modifier = Modifier.height(30.dp))
        Text(text = "核酸阴性证明${validHours}小时有效期",
            color = localColors.color3,
            fontSize = 16.sp,
            )

        DurationText(Modifier.padding(top = 20.dp), durationMillis = durationMillis)

        Spacer(modifier = Modifier.height(17.dp))

        Text(text = expiredTime,
            color = localColors.color13,
            fontSize = 12.sp,)

        Spacer(modifier = Modifier.height(30.dp))

        // The two buttons share the width equally through weight(1f), between 15dp side gutters
        // and an 11dp gap.
        Row {
            Spacer(modifier = Modifier.width(15.dp))
            // This button gets its rounding from CornerClip.round with 10f, while the next one
            // uses clip(RoundedCornerShape(10.dp)); both then paint their own background.
            TextButton(modifier = CornerClip.round(10f, Modifier.weight(1f)).background(color = colorResource(R.color.color_F2F2F2)),
                text = "手动更新采样时间", onClick = { onManual() })
            Spacer(modifier = Modifier.width(11.dp))
            TextButton(modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(10.dp))
                    .background(localColors.color21),

                    text = "更新为当前时间", onClick = { onAuto() })
            Spacer(modifier = Modifier.width(15.dp))
        }
        Spacer(modifier = Modifier.height(15.dp))
    }
}

/**
 * Two tappable rows that show the current valid-time and report-time settings as coloured tags.
 * Taps go to chooseValidTime and chooseReportUsedTime; the values are not changed here.
 */
@Composable
fun SampleTimeSelector(
    modifier: Modifier = Modifier, validHours: Int, reportHours: Int,
    chooseValidTime: () -> Unit,
    chooseReportUsedTime: () -> Unit
) {
    // Values up to 72 are shown in hours, and larger ones in whole days by integer division. For
    // example, 72 shows 72小时, 96 shows 4天, and 100 also shows 4天 with the remaining 4 hours
    // dropped.
    val validTimeText =
        if (validHours <= 72) "${validHours}小时" else "${validHours / 24}天"
    Column(
        modifier = CornerClip.round(12f, modifier).background(color = Color.White),
        verticalArrangement = Arrangement.Top
    ) {
        TitledClickableCard("选择采样有效时间",
            displayedItem = {
                Text(
                    modifier = Modifier
                        .background(
                            colorResource(R.color.colorPrimary),
                            RoundedCornerShape(5.dp)
                        )
                        .padding(horizontal = 6.dp, vertical = 3.dp),
                    text = validTimeText,
                    color = ThemeProvider.localColors.current.color4,
                    fontSize = 12.sp
                )
            },
            onClick = chooseValidTime
        )
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(colorResource(R.color.color_F2F2F2))
        )
        // reportHours is always shown in hours, with no switch to days.
        TitledClickableCard("采样结果到报告出示时间",
            displayedItem = {
                Text(
                    modifier = Modifier
                        .background(
                            colorResource(R.color.colorPrimary),
                            RoundedCornerShape(5.dp)
                        )
                        .padding(horizontal = 6.dp, vertical = 3.dp),
                    text = "${reportHours}小时",
                    color = ThemeProvider.localColors.current.color4,
                    fontSize = 12.sp
                )
            },
            onClick = chooseReportUsedTime
        )
    }
}

/**
 * The panels of the nucleic-acid settings screen, reached as `SampleTimeComponents.X(...)`; each
 * draws the top-level composable of the same name.
 */
object SampleTimeComponents {
    /**
     * Unlike the top-level TextButton, this takes the modifier first and names the label title.
     * The call is fully qualified because an unqualified TextButton inside this object resolves to
     * this member itself and would recurse.
     */
    @Composable
    fun TextButton(modifier: Modifier = Modifier, title: String, onClick: () -> Unit) =
        app.sampling.ui.TextButton(title, modifier, onClick)

    /**
     * This wrapper and the two below forward their arguments unchanged and in the same order as
     * the top-level functions.
     */
    @Composable
    fun ValidityPeriodPanel(modifier: Modifier = Modifier, durationMillis: Long, expiredTime: String, validHours: Int,
                            onManual: () -> Unit, onAuto: () -> Unit) =
        app.sampling.ui.ValidityPeriodPanel(modifier, durationMillis, expiredTime, validHours, onManual, onAuto)

    @Composable
    fun SampleTimeSelector(modifier: Modifier = Modifier, validHours: Int, reportHours: Int,
                           chooseValidTime: () -> Unit, chooseReportUsedTime: () -> Unit) =
        app.sampling.ui.SampleTimeSelector(modifier, validHours, reportHours, chooseValidTime, chooseReportUsedTime)

    @Composable
    fun CodeScanResultPanel(modifier: Modifier = Modifier, textHealth: String, textSite: String, textRoute: String,
                            textVehicle: String, onHealthClick: () -> Unit, onSiteClick: () -> Unit,
                            onRouteClick: () -> Unit, onVehicleClick: () -> Unit) =
        app.sampling.ui.CodeScanResultPanel(modifier, textHealth, textSite, textRoute, textVehicle,
            onHealthClick, onSiteClick, onRouteClick, onVehicleClick)
}
