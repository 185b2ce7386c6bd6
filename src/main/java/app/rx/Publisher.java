/*
 * An empty interface marking a stream source; it declares no methods of its own.
 */
package app.rx;

public interface Publisher<T> {
}
