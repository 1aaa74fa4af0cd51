package io.flutter.plugin.platform;

import java.util.HashMap;

/** Stand-in for Flutter's PlatformViewRegistryImpl: the view factories by view type. */
public final class PlatformViewRegistry {
    private final HashMap<String, PlatformViewFactory> viewFactories = new HashMap<>();

    /** Registers a factory; false when the view type already has one. */
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        if (viewFactories.containsKey(viewTypeId)) {
            return false;
        }
        viewFactories.put(viewTypeId, factory);
        return true;
    }

    public PlatformViewFactory getFactory(String viewTypeId) {
        return viewFactories.get(viewTypeId);
    }
}
