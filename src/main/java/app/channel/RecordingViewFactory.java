/*
 * Platform view factory that creates one GestureController per view id and keeps it in a registry
 * until the view removes itself.
 */
package app.channel;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import codecs.DefaultCodec;
import engine.EngineMessenger;
import platform.HostContext;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;
import java.util.Objects;

/** 为每个 AndroidView 创建独立的平台原生录制视图。 */
public final class RecordingViewFactory extends PlatformViewFactory {
    public final HostContext registrar;

    public final EngineMessenger channel;

    /**
     * Maps view id to controller in creation order. A repeated id replaces the earlier entry.
     */
    public final LinkedHashMap views;

    public RecordingViewFactory(HostContext registrar, EngineMessenger messenger) {
        super(DefaultCodec.INSTANCE);
        this.registrar = registrar;
        this.channel = messenger;
        this.views = new LinkedHashMap();
    }

    @Override
    public PlatformView create(Context context, int viewId, Object obj) {
        Map params = null;

        if (obj instanceof Map) {
            params = (Map) obj;
        } else {
            params = null;
        }
        // Camera preview is on only when the creation arguments are a map whose "recording" value
        // equals Boolean.TRUE. Missing arguments, a non-map, or any other value turn it off.
        boolean cameraPreview = params != null
                ? Objects.equals(params.get("recording"), Boolean.TRUE)
                : false;
        // The controller gets this task so it can drop its own entry from views by id.
        RemoveViewTask removeViewTask =new RemoveViewTask(this, viewId);
        EngineMessenger messenger = this.channel;
        HostContext registrar = this.registrar;

        GestureController view = new GestureController(context,registrar, messenger, viewId,cameraPreview, removeViewTask);

        views.put(viewId, view);
        return view;
    }
}
