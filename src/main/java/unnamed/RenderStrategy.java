package unnamed;

import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;

public interface RenderStrategy extends ToDoubleFunction<Config4>, Predicate<Config4> {

    static Mode3 defaultMode() {
        return Mode3.HYBRID;
    }

    Mode3 mode();

    DoubleHolder scaleHolder = new DoubleHolder(0.00D);

    static double getScaleValue() {
        return scaleHolder.get();
    }

    double overscan = 1.100D;

    double threshold = 0.10D;

    double smallOffset = 0.05D;

    double largeOffset = smallOffset;

    double decayFactor = 0.7999999999999999;

    boolean debugEnabled = false;

    boolean strictMode = false;

    static void setScaleValue(double x) {
        scaleHolder.set(x);
    }

    RenderLayer findLayer(Config4 context);

    @Override
    default boolean test(Config4 context) {
        RenderLayer layer = findLayer(context);
        return layer != null;
    }

    /**
     * The node as a candidate of the view: a node with loaded points ({@link Key}) that the strategy
     * draws ({@link #findLayer}), with its size on screen; null for any other node.
     */
    default CandidateCache createCandidate(Config4 node) {
        if (!(node instanceof Key)) {
            return null;
        }
        RenderLayer layer = findLayer(node);
        return layer != null ? new CandidateCache((Key) node, layer.getSize()) : null;
    }

    void setEnabled(boolean b);

    RenderStrategy withContext(Converter geomContext, geometry.Rotation rotation);

    Converter getContext();

    RenderStrategy withOptions(Range2 options, Mode3 mode);

    /**
     * Orthographic views get their own strategy; otherwise the zoom is scaled by the
     * layer's factor at the view width. Returns null when the view has no layer.
     */
    static RenderStrategy create(Converter geomContext, AppearanceFactory2 app, Range2 options, double targetZoom, Mode3 requestedMode) {
        if (app.getProjection() == Projection2.ORTHOGRAPHIC) {
            return new OrthographicStrategy(geomContext, app, requestedMode);
        }
        ProjectionLayer layer = app.getLayer(geomContext);
        if (layer == null) return null;
        double scale = layer.scaleFor(app.getWidth()) * targetZoom;
        return new PerspectiveStrategy(layer, geomContext, scale, options, requestedMode, target -> target.bind(app));
    }
}
