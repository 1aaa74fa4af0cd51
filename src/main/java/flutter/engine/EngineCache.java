/*
 * Wraps one HashMap, which every constructor branch creates empty whatever kind is passed, and
 * offers two static instance slots, only the first of them volatile.
 */
package flutter.engine;

import java.util.HashMap;

/** Map-backed store reachable through two static instances. */
public final class EngineCache {
  public final HashMap entries;

  public static volatile EngineCache instance;
  public static EngineCache fallbackInstance;

  public EngineCache(int kind) {
    switch (kind) {
      case 1:
        entries = new HashMap<>();
        return;
      case 2:
        entries = new HashMap<>();
        return;
      default:
        entries = new HashMap<>();
        return;
    }
  }
}
