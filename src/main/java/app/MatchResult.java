package app;

/**
 * How well a mask matches a reference: the number of pixels for each absolute difference of their
 * 8-bit levels (0 to 255).
 */
public class MatchResult {

    private final long[] differences;
    private final long total;

    /** @param differences the number of pixels for each difference, 256 counts */
    public MatchResult(long[] differences) {
        this.differences = differences;
        long sum = 0;
        for (long count : differences) {
            sum += count;
        }
        this.total = sum;
    }

    /** The share of the pixels (0 to 1) that differ by at most the tolerance. */
    public double share(int tolerance) {
        long within = 0;
        for (int d = 0; d <= tolerance && d < differences.length; d++) {
            within += differences[d];
        }
        return total == 0 ? 0 : within / (double) total;
    }

    /**
     * @param tolerance the largest difference of levels that counts as a match
     * @param minShare the share of the pixels (0 to 1) that must match
     * @return whether at least that share of the pixels differ by at most the tolerance
     */
    public boolean passes(int tolerance, double minShare) {
        return total > 0 && share(tolerance) >= minShare;
    }

    /** The pixel count, the mean and largest difference and the share of equal pixels, as text. */
    public String describe() {
        double sum = 0;
        int max = 0;
        for (int d = 0; d < differences.length; d++) {
            sum += (double) d * differences[d];
            if (differences[d] > 0) {
                max = d;
            }
        }
        return String.format("%d pixels, mean difference %.2f, largest difference %d, %.1f%% equal, %.1f%% within 10",
                total, total == 0 ? 0.0 : sum / total, max, 100 * share(0), 100 * share(10));
    }
}
