package localization;

import android.content.Context;
import android.content.res.Configuration;

import methodchannels.MethodCall;

/** Stand-in for Flutter's LocalizationPlugin: keeps the last configuration it was given. */
public final class LocalizationPlugin {
    public final Context context;
    public final MethodCall channel;
    public Configuration sentConfiguration;

    public LocalizationPlugin(Context context, MethodCall channel) {
        this.context = context;
        this.channel = channel;
    }

    public void sendLocales(Configuration config) {
        sentConfiguration = config;
    }
}
