package unnamed;

import java.util.Set;

public interface ViewState2 {
    Set<Config4> getTiles();

    Bounds getPrimaryGroup();

    Bounds getSecondaryGroup();

    ViewEntry resolveEntry(Geometry2.Options options, Geometry2.Displacement tile, double distanceScreen);

    ViewSettings getSettings();

    String getTitle();
}
