package unnamed;

/**
 * A mutable count that lambdas and callees can advance, e.g. the position in a list being walked.
 */
public class Counter {

    private int count;

    /** Starts at zero. */
    public Counter() {
        this(0);
    }

    /** Starts at the given value. */
    public Counter(int start) {
        count = start;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** @return the current count */
    public int count() {
        return count;
    }

    /** Adds one. */
    public void increment() {
        count++;
    }
}
