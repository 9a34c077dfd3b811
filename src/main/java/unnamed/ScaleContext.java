/*
 * Holds a projection layer, its options and a scale taken relative to a fixed reference of 2.5.
 */
package unnamed;

public class ScaleContext {

    private static final boolean flagOn = true;
    private static final boolean flagOff = false;
    private static final double referenceScale = 2.5;
    public final ProjectionLayer layer;
    public final double scale;
    public final Range2 options;
    private geometry.Displacement transform;

    public ScaleContext(ProjectionLayer layer, double scale, Range2 options) {
        this.layer = layer;
        // The given scale is divided by 2.5, so 5.0 is stored as 2.0.
        this.scale = scale / referenceScale;
        this.options = options;
        // The layer's displacement is read once, at construction.
        this.transform = layer.getDisplacement();
    }
}
