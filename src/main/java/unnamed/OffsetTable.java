package unnamed;

/**
 * The size of the offset table of a point cache file: the entries it lists and the bytes of their
 * points.
 */
public class OffsetTable {

    /** The bytes of the points of all entries listed. */
    public final long totalBytes;
    /** The entries listed. */
    public final long count;

    /**
     * Both values are kept as given; nothing checks them against each other or against zero.
     */
    public OffsetTable(long totalBytes, long count) {
        this.totalBytes = totalBytes;
        this.count = count;
    }
}
