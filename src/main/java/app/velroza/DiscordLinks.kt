package app.velroza

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.widget10.AppHelper
import com.box.picai.R

/**
 * Opens the users' Discord community (the invite link in the discord_invite_url string) with
 * whatever app handles the link, else in the in-app web page.
 */
fun AppHelper.openDiscord(context: Context) {
    val link = context.getString(R.string.discord_invite_url)
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    if (intent.resolveActivity(context.packageManager) != null) {
        context.startActivity(intent)
    } else {
        openWebPage(context, link)
    }
}
