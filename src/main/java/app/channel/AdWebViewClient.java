/*
 * Keeps navigation inside the ad WebView only for URLs that AdWebViewActivity.isHttpUrl accepts,
 * and hands every other URL to the activity's openInBrowser.
 */
package app.channel;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.singsongs.AdWebViewActivity;

public final class AdWebViewClient extends WebViewClient {
    public final AdWebViewActivity activity;

    public AdWebViewClient(AdWebViewActivity adWebViewActivity) {
        this.activity = adWebViewActivity;
    }

    /**
     * Returning false lets the WebView load the URL itself, while returning true cancels that load
     * once the URL has been handed off. The String overload and the WebResourceRequest overload
     * apply the same rule, so both callback paths behave alike.
     */
    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if (AdWebViewActivity.isHttpUrl(uri)) {
            return false;
        }
        this.activity.openInBrowser(uri);
        return true;
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
        Uri url = webResourceRequest.getUrl();
        if (AdWebViewActivity.isHttpUrl(url)) {
            return false;
        }
        this.activity.openInBrowser(url);
        return true;
    }
}
