/*
 * Exposes a view's tiles, primary and secondary bounds, settings and title, and resolves an entry
 * for a tile.
 */
package unnamed;

import java.util.Set;

public interface ViewState2 {
    Set<Config4> getTiles();

    Bounds getPrimaryGroup();

    Bounds getSecondaryGroup();

    ViewEntry resolveEntry(geometry.Options options, geometry.Displacement tile, double distanceScreen);

    ViewSettings getSettings();

    String getTitle();
}
