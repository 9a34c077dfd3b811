package unnamed;

import java.util.List;

/**
 * A model fitted to points by least squares: its parameters, and how far the points are from it.
 */
public interface ModelConfig {

	/** The parameters of the model. */
	double[] getParams();

	/** Sets the parameters; a fit starts from them. */
	void setParams(double[] params);

	/**
	 * Fits the model to the points, starting from its parameters.
	 *
	 * @param points    the points
	 * @param mask      which points take part (1) and which not (0); null for all
	 * @param distances gets the signed distance of each point from the fitted model
	 */
	void fit(List<? extends Rule2> points, short[] mask, double[] distances);

	/** Fits the model again to the points, starting from its present parameters. */
	default void refit(List<? extends Rule2> points, short[] mask) {
		fit(points, mask, new double[points.size()]);
	}

	/** The root mean square distance of the points that took part in the last fit; NaN before. */
	double residual();
}
