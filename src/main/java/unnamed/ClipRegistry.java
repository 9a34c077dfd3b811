package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import geometry.Clip;

/**
 * The sample offsets of the plane fitter's self-check: a 5 x 5 grid of unit steps around the origin.
 */
public final class ClipRegistry {

    /** The grid's offsets, row by row. */
    public static final List<Clip> clips;

    static {
        List<Clip> grid = new ArrayList<>();
        for (int row = -2; row <= 2; row++) {
            for (int col = -2; col <= 2; col++) {
                grid.add(new Clip(col, row));
            }
        }
        clips = Collections.unmodifiableList(grid);
    }

    private ClipRegistry() {
    }
}
