/*
 * Builds a bottom-sheet input dialog in Compose. A full-screen box sends taps to onCancel, and a
 * 450dp white panel at its bottom holds a title, a single-line text field with a length counter,
 * and a confirm button. One remembered string state, valueState, is shared by three parts: the
 * field's change handler writes it, and both the counter and the confirm action read it. On first
 * composition a LaunchedEffect moves focus to the field. Focus changes then go to a handler built
 * around the software keyboard controller.
 */
package app.bluetooth.ui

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
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.CornerClip
import com.box.picai.R

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun InputDialogContent(
    onCancel: () -> Unit,
    style: Int,
    title: String,
    onConfirm: (String) -> Unit,
    placeholder: String
) {
    // Starts empty each time the dialog enters composition. remember keeps typed text across
    // recompositions, but the text is lost once the dialog leaves composition.
    val valueState = remember { mutableStateOf("") }
    // Must be attached to the TextField through focusRequester before requestFocus runs below,
    // because requesting focus on an unattached requester throws IllegalStateException.
    val focusRequester = remember { FocusRequester() }
    // May be null when no software keyboard controller is available. It is passed as-is to the
    // focus handler.
    val keyboardController = LocalSoftwareKeyboardController.current
    val interactionSource = remember { MutableInteractionSource() }
    // The full-screen box acts as a scrim, so tapping anywhere outside the panel cancels, and
    // indication = null suppresses the ripple. The wrapper is keyed on onCancel, so it is rebuilt
    // only when a different callback is passed.
    Box(modifier = Modifier
        .fillMaxSize()
        .clickable(interactionSource = interactionSource,
            indication = null,
            onClick = remember(onCancel) { InvokeCallbackWrapperSimple(onCancel) })) {
        val interactionSource2 = remember { MutableInteractionSource() }
        // The panel's own clickable consumes taps inside it, so they never reach the outer box and
        // trigger cancel; EmptyAction is its handler.
        Column(modifier = Modifier
            .clickable(
                interactionSource = interactionSource2, indication = null, onClick = EmptyAction
            )
            .fillMaxWidth()
            .height(450.dp)
            .align(Alignment.BottomCenter)
            .background(Color.White, RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp))
            .padding(horizontal = 20.dp), verticalArrangement = Arrangement.Top) {
            Spacer(modifier = Modifier.height(30.dp))
            Text(text = title,
                modifier = Modifier.align(
                    Alignment.CenterHorizontally
                ),
                color = colorResource(id = R.color.dark_brown),
                fontSize = 18.sp)
            Spacer(modifier = Modifier.height(20.dp))
            // The counter text is aligned inside this same box, so it overlays the right end of
            // the field.
            Box(modifier = CornerClip.clipRounded(12f, Modifier.fillMaxWidth())
                .background(colorResource(id = R.color.color_F2F2F2))) {
                // The field only displays valueState.value, so whatever the remembered change
                // handler writes back is what appears. The handler's key is the stable state
                // object, so the handler is created once.
                TextField(
                    value = valueState.value,
                    onValueChange = remember(valueState) { MaxLengthTextChangeHandler(valueState) },
                    modifier = Modifier
                        .background(
                            colorResource(id = R.color.color_F2F2F2),
                            RoundedCornerShape(12.dp)
                        )
                        .focusable()
                        .focusRequester(focusRequester)
                        .onFocusChanged(
                            remember(keyboardController) {
                                // Rebuilt only when the keyboard controller instance changes, and
                                // receives every focus change of the field.
                                KeyboardFocusHandler2(
                                    keyboardController
                                )
                            }
                        ),
                    textStyle = TextStyle(
                        color = colorResource(id = R.color.light_brown), fontSize = 14.sp
                    ),
                    placeholder = {
                        ColoredTextContent(text = placeholder)
                    },
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = Color.Black,
                        backgroundColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent
                    ),
                    singleLine = true,
                )
                // Keyed on Unit so focus is requested once when the box enters composition, not on
                // each recomposition.
                LaunchedEffect(Unit) {
                    focusRequester.requestFocus()
                }
                // Shows the current character count against 20. For example, typing "hello" gives
                // "5/20", and the text recomputes whenever valueState changes.
                Text(text = valueState.value.length.toString() + "/20",
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 15.dp),
                    color = colorResource(id = R.color.light_brown),
                    fontSize = 14.sp)
            }
            Spacer(modifier = Modifier.height(20.dp))
            // clip comes before clickable so the press ripple stays inside the 12dp rounded
            // corners. The action is remembered on onConfirm and valueState, so it holds the same
            // state object the field writes.
            Text(text = stringResource(R.string.dialog_confirm_text),
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .clickable(onClick = remember(onConfirm, valueState) { ValueChangeAction(onConfirm, valueState) })
                    .background(colorResource(id = R.color.common_confirm_button))
                    .padding(vertical = 14.dp),
                color = Color.White,
                fontSize = 16.sp,
                textAlign = TextAlign.Center)
        }

    }
}
