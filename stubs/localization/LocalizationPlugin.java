package localization;

import android.content.Context;
import android.content.res.Configuration;

import methodchannels.MethodCall;

/** Stand-in for Flutter's LocalizationPlugin; nothing is sent here. */
public final class LocalizationPlugin {
    public LocalizationPlugin(Context context, MethodCall channel) {
    }

    public void sendLocales(Configuration config) {
    }
}
