/*
 * Handles long presses on a WebFragment's web view while the fragment's enabled flag is set. When
 * the press hits an image whose source matches the base64 URL pattern, the source is posted as an
 * event and saved directly. Any other image URL opens a one-item options dialog whose choice is
 * handled by ShowIntentResultLambda. The method returns true, consuming the press, only when an
 * image URL was found.
 */
package app.task;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import app.dialog2.PermissionDialogs;
import app.dialog2.ShowIntentResultLambda;

import app.util.BundleUtils;

import app.widget10.UrlPatterns;

import io.belvinor.android.box.view.BoxWebView;

import java.util.regex.Matcher;

import kotlin.jvm.internal.Ref;

public final class WebLongClickListener implements View.OnLongClickListener {
    public final WebFragment fragment;
    public final WebView webView;

    public WebLongClickListener(WebFragment webFragment, BoxWebView boxWebView) {
        this.fragment = webFragment;
        this.webView = boxWebView;
    }

    @Override
    public final boolean onLongClick(View view) {
        WebFragment owner = this.fragment;
        WebView target = this.webView;
        int flag = WebFragment.INITIAL_FLAG;
        boolean handled = false;
        if (owner.enabled) {
            WebView.HitTestResult result = target.getHitTestResult();
            // only image hits (IMAGE_TYPE, SRC_IMAGE_ANCHOR_TYPE) are handled
            if (result.getType() != 5 && result.getType() != 8) {
                // Non-image hits are set to null here so that the single null check below covers
                // them too.
                result = null;
            }
            if (result != null) {
                String extra = result.getExtra();
                // An image hit with no URL in its extra is left unhandled and returns false.
                if (extra != null) {
                    Matcher matcher = UrlPatterns.BASE64_URL.matcher(extra);
                    if (matcher.find()) {
                        BundleUtils.post(new ImageUrlEvent(extra));
                        PermissionDialogs.saveBase64Image(owner.getRootContext(), extra);
                    } else {
                        Context rootContext = owner.getRootContext();
                        // holds the shown dialog so the option callback can reach it
                        Ref.ObjectRef holder = new Ref.ObjectRef<>();
                        // The holder is filled only after the dialog is created, so the lambda can
                        // read it only when an option is chosen, by which time it is set.
                        holder.element = PermissionDialogs.showItemListDialog(rootContext, BundleUtils.listOf("保存图片到本地"), "选项", "", 0.0f, new ShowIntentResultLambda(holder, rootContext, extra));
                    }
                    handled = true;
                }
            }
        }
        return handled;
    }
}
