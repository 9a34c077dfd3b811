/*
 * Supplies a value through get, which may throw InterruptedException to report interruption.
 */
package unnamed;

@FunctionalInterface
public interface InterruptibleSupplier<T> {
    T get() throws InterruptedException;
}
