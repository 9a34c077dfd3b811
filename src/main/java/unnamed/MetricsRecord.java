package unnamed;

import geometry.Clip;
import geometry.Options;
import java.util.List;

public class MetricsRecord {
    public List<Options> points = null;
    public double lowerBound = 0.0;
    public double upperBound = 0.0;
    public Factors transform = null;
    public List<Clip> segments = null;
    public String primaryLabel = null;
    public String secondaryLabel = null;

    /** The image the metrics were measured on; null for none. */
    public String imagePath = null;
    /** The width the image covers on the shape, in metres. */
    public double physicalWidth = 0.0;
}
