package unnamed;

/**
 * Marks a component whose life the application's lifecycle registry follows (see
 * {@link AppContext2#getLifecycleRegistry()}), to which it is registered.
 */
public interface LifecycleComponent {
}
