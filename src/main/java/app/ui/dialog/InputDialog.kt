/*
 * Shows a bottom-sheet style dialog that collects one line of text and hands it to a callback.
 * Visibility follows the caller's showDialog flag alone. onDismiss fires on a tap outside the
 * panel or on the system dismiss request, and onConfirm receives the typed text only when it is
 * non-empty. The text state lives inside the Dialog content, so it starts empty each time the
 * dialog is shown again. On entry the field requests focus, and gaining focus asks the software
 * keyboard to appear.
 */
package app.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.box.picai.R

/**
 * The dialog never hides itself, because nothing here changes showDialog. The caller must set it
 * to false in onDismiss, and in onConfirm if wanted, or the dialog stays on screen.
 */
@Composable
fun InputDialog(
    showDialog: Boolean,
    title: String,
    hint: String,
    onConfirm: (content: String) -> Unit,
    onDismiss: () -> Unit
) {
    if (showDialog) {
        // Turning off usePlatformDefaultWidth lets the content span the whole window, which the
        // full-size Box below needs in order to catch taps outside the panel.
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            var content by remember { mutableStateOf("") }
            val focusRequester = remember { FocusRequester() }
            // This may be null when no software keyboard controller is available, hence the safe
            // call in the focus handler.
            val controller = LocalSoftwareKeyboardController.current
            // Together with indication = null below, this shared source keeps the backdrop tap
            // from drawing a ripple.
            val interactionSource = remember { MutableInteractionSource() }
            // The full-size Box acts as a transparent backdrop: any tap that reaches it, meaning
            // one outside the panel, calls onDismiss.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { onDismiss() }
                    )
            ) {
                // The panel is fixed at 450dp tall and pinned to the bottom. Only its top corners
                // are rounded, so it reads as a sheet rising from the screen edge.
                Column(
                    modifier = Modifier
                        // Swallows clicks so that tapping the panel does not dismiss the dialog
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {}
                        )
                        .fillMaxWidth()
                        .height(450.dp)
                        .align(Alignment.BottomCenter)
                        .background(
                            Color.White,
                            RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp)
                        )
                        .padding(horizontal = 20.dp),
                    verticalArrangement = Arrangement.Top
                ) {
                    Spacer(modifier = Modifier.height(30.dp))
                    Text(
                        text = title,
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        color = colorResource(R.color.dark_brown),
                        fontSize = 18.sp
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp))
                            .background(colorResource(id = R.color.color_F2F2F2))
                    ) {
                        // KeyboardType.Number only picks the soft keyboard layout. onValueChange
                        // stores every edit unfiltered, so non-digit text such as pasted letters
                        // can still end up in content.
                        TextField(
                            value = content,
                            onValueChange = { content = it },
                            modifier = Modifier
                                .background(
                                    colorResource(id = R.color.color_F2F2F2),
                                    RoundedCornerShape(12.dp)
                                )
                                .focusable()
                                .focusRequester(focusRequester)
                                .onFocusChanged {
                                    // Showing the keyboard on focus gain pairs with the
                                    // LaunchedEffect below, so the keyboard opens as soon as the
                                    // dialog appears, without a tap on the field.
                                    if (it.isFocused) {
                                        controller?.show()
                                    }
                                },
                            textStyle = TextStyle(
                                color = colorResource(id = R.color.light_brown),
                                fontSize = 14.sp
                            ),
                            placeholder = {
                                Text(hint)
                            },
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                            singleLine = true,
                            colors = TextFieldDefaults.textFieldColors(
                                textColor = Color.Black,
                                backgroundColor = Color.Transparent,
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent
                            )
                        )
                        // Keyed on Unit, this runs once each time the dialog enters composition.
                        // Effects start after composition, so the focusRequester modifier above is
                        // already attached when requestFocus is called, as requestFocus requires.
                        LaunchedEffect(key1 = Unit) {
                            focusRequester.requestFocus()
                        }
                    }
                    Spacer(modifier = Modifier.height(20.dp))

                    // This is recomputed whenever content changes. For example, "" gives false and
                    // a grey button, while "12" gives true and the confirm colour.
                    val enabled = content.isNotEmpty()

                    // The click handler stays attached while disabled and simply ignores taps.
                    // clip comes before clickable and background, so both the press feedback and
                    // the fill keep the rounded shape.
                    Text(
                        text = stringResource(R.string.dialog_confirm_text),
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp))
                            .clickable(
                                onClick = {
                                    if (enabled) {
                                        // The text is passed as typed, without trimming, so
                                        // whitespace-only input like " " counts as non-empty and
                                        // is confirmed.
                                        onConfirm(content)
                                    }
                                }
                            )
                            .background(
                                color = colorResource(
                                    id = if (enabled) R.color.common_confirm_button else R.color.color_B3B3B3
                                )
                            )
                            .padding(vertical = 14.dp),
                        color = Color.White,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
