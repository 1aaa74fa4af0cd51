/*
 * Reports page-loading progress and page titles from a WebView into the views held by
 * AdWebViewActivity. Progress sets the progress bar's value and visibility, and a non-blank title
 * replaces the title text. Both callbacks read the activity's view fields each time they run.
 * Those views must be set before the WebView starts loading, or a Kotlin uninitialized-property
 * exception is thrown.
 */
package app.channel;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.singsongs.AdWebViewActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AdWebChromeClient extends WebChromeClient {
    public final AdWebViewActivity activity;

    public AdWebChromeClient(AdWebViewActivity adWebViewActivity) {
        this.activity = adWebViewActivity;
    }

    /**
     * The bar is hidden once progress reaches 100 and shown for anything lower, so a reload that
     * restarts at 10 makes it visible again.
     */
    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView view, int newProgress) {
        AdWebViewActivity adWebViewActivity = this.activity;
        ProgressBar progressBar = adWebViewActivity.progressBar;
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            ProgressBar progressBar2 = adWebViewActivity.progressBar;
            if (progressBar2 != null) {
                progressBar2.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            throw null;
        }
    }

    /**
     * A null or whitespace-only title is ignored and the previous title stays on screen. For
     * example "  Home " is shown as "Home", while "   " changes nothing.
     */
    @Override // android.webkit.WebChromeClient
    public final void onReceivedTitle(WebView view, String title) {
        String trimmed = title != null ? StringsKt.trim(title).toString() : null;
        if (trimmed == null) {
            trimmed = "";
        }
        if (trimmed.length() > 0) {
            TextView textView = this.activity.titleView;
            if (textView != null) {
                textView.setText(trimmed);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("titleView");
                throw null;
            }
        }
    }
}
