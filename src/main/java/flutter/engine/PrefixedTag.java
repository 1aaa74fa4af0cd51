/*
 * Pairs a name with qualifiedName, formed as prefix followed by tag; the two shorter constructors
 * use the same fixed prefix and differ only in setting enabled to true or false.
 */
package flutter.engine;

/** A name paired with a prefixed tag and an enabled flag. */
public final class PrefixedTag {
  public final String name;
  public final String qualifiedName;
  public final boolean enabled;

  public PrefixedTag(String name, String tag, String prefix, boolean enabled) {
    this.name = name;
    this.qualifiedName = prefix.concat(tag);
    this.enabled = enabled;
  }

  public PrefixedTag(String name, String tag) {
    this(name, tag, "io.flutter.embedding.android.", true);
  }

  public PrefixedTag(String name, String tag, int ignored) {
    this(name, tag, "io.flutter.embedding.android.", false);
  }
}
