package unnamed;

import java.util.List;

/**
 * An item a {@link Preview} renders: its projection, the layers it is drawn with and the index of
 * its own layer (-2 for a text layer, drawn behind the others).
 */
public record WorkItem(Projection projection, List<?> layers, int layerIndex) {
}
