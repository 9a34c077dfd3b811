/*
 * Keeps an extent proportional at four fifths of its parent's size, recomputed on each call and
 * cached. A reentrancy flag returns the last cached value instead of recursing when the parent's
 * size calculation calls back in.
 */
package unnamed;

import geometry.Extent;

final class FractionalExtent extends Extent {
    private boolean computing;
    private int cachedSize;

    public FractionalExtent() {
        this.setProportional(true);
    }

    @Override
    protected boolean canCompute() {
        return !this.computing;
    }

    @Override
    public int getSize() {
        // With no parent, or during a nested call, the previous result is returned (0 before any
        // computation).
        if (computing || this.parent == null) {
            return cachedSize;
        }

        try {
            computing = true;

            // four fifths of the parent's size
            cachedSize = parent.getSize() * 4 / 5;
        } finally {
            computing = false;
        }

        return cachedSize;
    }

    @Override
    public int getMinimum() {
        // The expression always evaluates to 1.
        return (1 + 1 - 1) / 1 - 1 + (1 / 1 * 1);
    }

    @Override
    protected int getOffset() {
        // The expression always evaluates to 0.
        return (1 - 1 + 1 - 1) / 1 - 1 + (1 / 1 * 1);
    }
}
