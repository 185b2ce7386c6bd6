package app.rx;

/**
 * The handle a subscriber uses to ask for a number of further items or to stop receiving them.
 */
public interface Subscription {
    void cancel();

    void request(long j);
}
