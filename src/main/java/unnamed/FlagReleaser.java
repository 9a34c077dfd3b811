package unnamed;

/**
 * This is used in conjunction with try-with-resources
 * to clear the Sink's flag when closed.
 */
public final class FlagReleaser implements AutoCloseable {

    final Sink owner;

    public FlagReleaser(Sink owner) {
        this.owner = owner;
    }

    public void close() {
        owner.metadata.set(false);
    }


}
