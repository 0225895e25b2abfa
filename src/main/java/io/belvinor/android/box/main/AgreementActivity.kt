/*
 * Shows the first-run agreement screen and moves on to HomeActivity once the agreement flag in
 * AppSettings is set. onCreate checks the flag first: if it is already true, no UI is built and
 * the user goes straight home with the launch extras. Otherwise a Compose layout draws an
 * illustration with the agreement text, a confirm button and a decline link on top. The two click
 * handlers are built from AcceptAgreementAction and ShowAgreementDialogAction. A later intent
 * delivered to this activity re-checks the flag so the activity can finish into home.
 */
package io.belvinor.android.box.main

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.config2.AppSettings
import home.HeightSpacer
import home.cornerClip
import app.widget10.AppUtils
import io.belvinor.android.box.base.BaseActivity
import com.box.picai.R
import app.window.StatusBarUtil

class AgreementActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTransparentStatusBar(this)
        StatusBarUtil.setLightStatusBar(this, true)
        // The gate runs before setContent, so an accepted user never composes this screen;
        // launchHome finishes the activity right away.
        if (AppSettings.appAgreement.get()) {
            launchHome()
        } else {
            setContent {
                val context = LocalContext.current
                // Box stacks its children, so the Column is laid over the full-width image and
                // pinned to its bottom edge.
                Box {
                    Image(
                        modifier = Modifier.fillMaxWidth(),
                        painter = painterResource(id = R.drawable.ill_agreement), contentDescription = null,
                        contentScale = ContentScale.FillWidth
                    )
                    Column(
                        modifier = Modifier.align(Alignment.BottomCenter),
                        verticalArrangement = Arrangement.Top
                    ) {
                        HeightSpacer(65, Modifier)
                        // The span text lives on a classic TextView built by AgreementTextFactory,
                        // which AndroidView calls when it first creates this node.
                        AndroidView(
                            factory = AgreementTextFactory,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp)
                        )
                        Spacer(modifier = Modifier.height(14.dp))
                        val confirmText = getString(R.string.agreement_page_button_confirm)
                        val noText = getString(R.string.agreement_page_cancel)
                        // Modifier order shapes the button. The 50dp horizontal padding comes
                        // before background and clickable, so it acts as an outer margin. The 15dp
                        // vertical padding comes after, enlarging the coloured, clickable area
                        // around the label.
                        Text(
                            text = confirmText,
                            modifier = cornerClip(
                                3,
                                Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 50.dp)
                            )
                                .background(colorResource(R.color.agreement_continue_button_color))
                                .clickable(
                                    onClick = AcceptAgreementAction(
                                        context,
                                        confirmText,
                                        this@AgreementActivity
                                    )
                                )
                                .padding(horizontal = 0.dp, vertical = 15.dp),
                            color = Color.White,
                            fontSize = 17.sp,
                            textAlign = TextAlign.Center
                        )
                        Spacer(modifier = Modifier.height(19.dp))
                        Text(
                            modifier = Modifier
                                .clickable(
                                    onClick = ShowAgreementDialogAction(context, noText)
                                )
                                .align(Alignment.CenterHorizontally),
                            text = noText,
                            color = colorResource(R.color.color_3C3C434D),
                            fontSize = 13.sp
                        )
                        Spacer(modifier = Modifier.height(78.dp))
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (AppSettings.appAgreement.get()) {
            launchHome()
        }
    }

    /**
     * extras is read from the activity's intent property before the local val shadows it. That
     * property still holds the starting intent, since onNewIntent here does not call setIntent.
     * Only extras are copied, not the data URI, so a url extra reaches HomeActivity. finish
     * removes this screen from the back stack.
     */
    fun launchHome() {
        val extras = intent.extras
        val intent = Intent(this, HomeActivity::class.java)
        AppUtils.addNewTaskFlag(this, intent)
        if (extras != null) {
            intent.putExtras(extras)
        }
        startActivity(intent)
        finish()
    }
}
