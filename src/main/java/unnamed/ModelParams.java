package unnamed;

import java.util.List;
import java.util.Map;

/**
 * A fitted model with the settings it is read from and written to (see {@link AbstractModelConfig}),
 * and the points it is built from.
 */
public interface ModelParams extends ModelConfig {

	void setWeights(double[] weights);

	double[] getWeights();

	void setScale(double scale);

	double getScale();

	void setThreshold(double threshold);

	void setCoefficients(double[] coefficients);

	void setOrder(int order);

	int getOrder();

	void setDimension(int dimension);

	int getDimension();

	void setDescriptor(Annotation descriptor);

	Annotation getDescriptor();

	void setMatrix(double[][] matrix);

	void setMaxValue(double maxValue);

	double getMaxValue();

	/**
	 * Limits the points the model is built from to a box.
	 *
	 * @param extent {minX, minY, minZ, maxX, maxY, maxZ}
	 */
	void setExtent(double[] extent);

	/** Fits the model to the samples (see {@link #fit}). */
	default void apply(List<Rule2> samples, short[] mask) {
		fit(samples, mask, new double[samples.size()]);
	}

	/** Takes the points of the sources that the rules select and fits the model to them. */
	void configure(List<Loadable2> sources, List<Column2> includes, List<Column2> excludes, boolean world,
			int limit, Converter converter, Map<Key, Key> loaded, int levels);

	/** Same as {@link #configure}, for the project's converter. */
	default void build(List<Loadable2> sources, List<Column2> includes, List<Column2> excludes, boolean world,
			int limit, ConnectionRegistry registry, Map<Key, Key> loaded, int levels) {
		configure(sources, includes, excludes, world, limit, new Converter(registry), loaded, levels);
	}

	/** Same as {@link #getParams()}. */
	default double[] getParameters() {
		return getParams();
	}

	/** The value that sums the model up: its residual. */
	default double getValue() {
		return residual();
	}
}
