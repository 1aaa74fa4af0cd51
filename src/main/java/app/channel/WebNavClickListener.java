/*
 * Handles clicks on the ad page's navigation controls for AdWebViewActivity: action 1 steps back
 * in the WebView's history, and action 0 or any other value closes the activity.
 */
package app.channel;

import android.view.View;
import android.webkit.WebView;

import com.example.singsongs.AdWebViewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class WebNavClickListener implements View.OnClickListener {
    public final int action;
    public final AdWebViewActivity activity;

    public WebNavClickListener(AdWebViewActivity adWebViewActivity, int action) {
        this.action = action;
        this.activity = adWebViewActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.finish();
                return;
            case 1:
                AdWebViewActivity adWebViewActivity = this.activity;
                WebView webView = adWebViewActivity.webView;
                // When there is no page to go back to, or webView is still null, the click does
                // nothing rather than closing the page; for example, on the first loaded page the
                // back control has no effect.
                if (webView != null && webView.canGoBack()) {
                    WebView webView2 = adWebViewActivity.webView;
                    if (webView2 != null) {
                        webView2.goBack();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("webView");
                        throw null;
                    }
                } else {
                    return;
                }
            default:
                this.activity.finish();
                return;
        }
    }
}
