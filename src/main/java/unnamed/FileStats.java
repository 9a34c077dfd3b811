/*
 * Holder pairing a path with two IntSummaryStatistics, one for lines and one for characters; all
 * three fields are final and set only in the constructor.
 */
package unnamed;

import java.nio.file.Path;
import java.util.IntSummaryStatistics;

class FileStats {

    final Path path;

    final IntSummaryStatistics lineStats;

    final IntSummaryStatistics charStats;

    public FileStats(Path path, IntSummaryStatistics lineStats, IntSummaryStatistics charStats) {
        this.path = path;
        this.lineStats = lineStats;
        this.charStats = charStats;
    }

}
