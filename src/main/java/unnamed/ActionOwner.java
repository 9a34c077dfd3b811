package unnamed;

/**
 * The owner of the apply, copy and close actions ({@link ApplyAction}, {@link CopyAction},
 * {@link CloseAction}) that a menu or tool bar offers: the component that builds them and keeps
 * them.
 */
public interface ActionOwner {
}
