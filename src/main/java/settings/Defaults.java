/*
 * Holds one Registry, created when the class loads and shared through a public static final field.
 */
package settings;

import common.Registry;

public abstract class Defaults {
  public static final Registry registry = new Registry();
}
