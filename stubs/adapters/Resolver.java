package adapters;

/** Stand-in for concurrent-futures' CallbackToFutureAdapter.Resolver. */
public interface Resolver {
    Object attachCompleter(Completer completer);
}
