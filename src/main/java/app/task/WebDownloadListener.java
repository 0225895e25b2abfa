/*
 * Handles WebView download requests. Each URL is announced on the default EventBus, and URLs
 * matching the base64 URL pattern are also saved as an image using the fragment's root context.
 */
package app.task;

import android.content.Context;
import android.webkit.DownloadListener;

import app.base.BaseBindingFragment;
import app.dialog2.PermissionDialogs;

import app.util.BundleUtils;

import app.widget10.UrlPatterns;

import java.util.regex.Matcher;

import org.greenrobot.eventbus.EventBus;

public final class WebDownloadListener implements DownloadListener {
    public final WebFragment fragment;

    public WebDownloadListener(WebFragment webFragment) {
        this.fragment = webFragment;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        BaseBindingFragment owner = this.fragment;
        EventBus.getDefault().post(new DownloadUrlEvent(url));
        // find() accepts a match anywhere in the URL. User agent, content disposition, MIME type
        // and length are all ignored.
        Matcher matcher = UrlPatterns.BASE64_URL.matcher(url);
        if (matcher.find()) {
            Context context = owner.getRootContext();
            PermissionDialogs.saveBase64Image(context, url);
        }
    }
}
