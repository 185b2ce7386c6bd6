/*
 * The receiving side of a stream: it gets a subscription handle, then items, and finally
 * completion or an error.
 */
package app.rx;

public interface Observer<T> {
    void onComplete();

    void onError(Throwable th);

    void onNext(T t);

    void onSubscribe(Subscription subscription);
}
