package common;

/** Stand-in for the registry type settings.Defaults shares; its library is not in the repo, and nothing calls into it. */
public final class Registry {
}
