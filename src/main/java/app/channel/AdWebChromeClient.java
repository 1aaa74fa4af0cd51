package app.channel;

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

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView view, int i) {
        AdWebViewActivity adWebViewActivity = this.activity;
        ProgressBar progressBar = adWebViewActivity.progressBar;
        // progressBar must be set before the page loads, or this callback throws.
        if (progressBar != null) {
            progressBar.setProgress(i);
            ProgressBar progressBar2 = adWebViewActivity.progressBar;
            if (progressBar2 != null) {
                // The bar is GONE (8) once progress reaches 100 and VISIBLE (0) below that.
                progressBar2.setVisibility(i >= 100 ? 8 : 0);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            throw null;
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onReceivedTitle(WebView view, String str) {
        // A null or empty title leaves the current title text unchanged.
        String title = str != null ? StringsKt.trim(str).toString() : null;
        if (title == null) {
            title = "";
        }
        if (title.length() > 0) {
            TextView textView = this.activity.titleView;
            if (textView != null) {
                textView.setText(title);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("titleView");
                throw null;
            }
        }
    }
}
