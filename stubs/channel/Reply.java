package channel;

/** Stand-in for Flutter's BasicMessageChannel.Reply. */
public interface Reply {
    void reply(Object reply);
}
