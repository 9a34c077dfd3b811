package unnamed;

import geometry.Point3;

import java.util.ArrayList;
import java.util.List;

/**
 * Fits a sphere to samples (their positions, {@link Sample#getPosition()}) with a {@link SphereFit},
 * and refines a sphere on further samples, starting from where it is.
 */
public class SphereFitter {

	private final SphereFit sphere = new SphereFit();

	/**
	 * Fits the sphere to the samples.
	 *
	 * @return whether a sphere was found (at least {@link SphereFit#SIZE} samples in general position)
	 */
	public boolean fit(List<Sample> samples) {
		sphere.fit(points(samples), null, new double[samples.size()]);
		return !Double.isNaN(sphere.residual());
	}

	/** The sphere of the last fit, {cx, cy, cz, r}; null before one was found. */
	public double[] getResult() {
		return sphere.getParams();
	}

	/**
	 * Fits a sphere to the samples, starting from the given centre and radius.
	 *
	 * @param centre  where the fit starts from
	 * @param radius  the radius it starts with
	 * @param samples the samples
	 * @param mask    which samples take part (1) and which not (0); null for all
	 * @return the refined sphere (its parameters {cx, cy, cz, r}), null when too few samples take part
	 */
	public static ModelParams refine(Point3 centre, double radius, List<Sample> samples, short[] mask) {
		SphereFit refined = new SphereFit();
		refined.setParams(new double[] {centre.x, centre.y, centre.z, radius});
		refined.refit(points(samples), mask);
		return Double.isNaN(refined.residual()) ? null : refined;
	}

	/** The positions of the samples as points of a fit. */
	private static List<Page> points(List<Sample> samples) {
		List<Page> points = new ArrayList<>(samples.size());
		for (Sample sample : samples) {
			points.add(new SamplePoint(sample.getPosition()));
		}
		return points;
	}
}
