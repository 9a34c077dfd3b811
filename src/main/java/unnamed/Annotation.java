package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A histogram of values: {@code binCount} bins of equal width from an origin. Values outside
 * the bins are not counted.
 */
public class Annotation {

	private final double width;
	private final double origin;
	private final double[] bins;

	/**
	 * @param binCount the number of bins
	 * @param width    the width of a bin
	 * @param origin   the lower end of the first bin
	 */
	public Annotation(int binCount, double width, double origin) {
		this.width = width;
		this.origin = origin;
		this.bins = new double[Math.max(0, binCount)];
	}

	/** Counts a value in its bin. */
	public void add(double value) {
		double bin = Math.floor((value - origin) / width);
		if (bin >= 0 && bin < bins.length) {
			bins[(int) bin]++;
		}
	}

	public int binCount() {
		return bins.length;
	}

	/** The number of values in a bin. */
	public int count(int bin) {
		return (int) Math.round(bins[bin]);
	}

	/** The value of a bin: its count, or its smoothed count after {@link #smooth}. */
	public double valueAt(int bin) {
		return bins[bin];
	}

	/**
	 * A smoothed copy: each bin takes the mean of the bins within {@code radius} of it (around the
	 * ends when {@code circular}), and bins below {@code floor} times the highest bin are emptied.
	 */
	public Annotation smooth(int radius, boolean circular, double floor) {
		Annotation result = new Annotation(bins.length, width, origin);
		double highest = 0.0;
		for (int i = 0; i < bins.length; i++) {
			double sum = 0.0;
			int n = 0;
			for (int j = i - radius; j <= i + radius; j++) {
				int k = circular ? Math.floorMod(j, bins.length) : j;
				if (k >= 0 && k < bins.length) {
					sum += bins[k];
					n++;
				}
			}
			result.bins[i] = sum / n;
			highest = Math.max(highest, result.bins[i]);
		}
		for (int i = 0; i < bins.length; i++) {
			if (result.bins[i] < floor * highest) {
				result.bins[i] = 0.0;
			}
		}
		return result;
	}

	/**
	 * The histogram as property lines (as {@link AbstractModelConfig} writes its descriptor):
	 * {@code bins=}, {@code width=}, {@code origin=} and {@code values=} with the bins' values
	 * separated by spaces.
	 */
	public List<String> toLines() {
		List<String> lines = new ArrayList<>();
		lines.add("bins=" + bins.length);
		lines.add("width=" + width);
		lines.add("origin=" + origin);
		StringBuilder values = new StringBuilder("values=");
		for (int i = 0; i < bins.length; i++) {
			values.append(i > 0 ? " " : "").append(bins[i]);
		}
		lines.add(values.toString());
		return lines;
	}

	/**
	 * Reads a histogram back from the four lines of {@link #toLines()}, with or without their
	 * names (as {@link AbstractModelConfig} reads its descriptor, values only).
	 */
	public static Annotation fromString(String text) {
		String[] lines = text.trim().split("\\s*\n\\s*");
		for (int i = 0; i < lines.length; i++) {
			lines[i] = lines[i].substring(lines[i].indexOf('=') + 1).trim();
		}
		Annotation result = new Annotation(Integer.parseInt(lines[0]), Double.parseDouble(lines[1]),
				Double.parseDouble(lines[2]));
		String[] values = lines.length > 3 ? lines[3].split("\\s+") : new String[0];
		for (int i = 0; i < result.bins.length && i < values.length; i++) {
			result.bins[i] = Double.parseDouble(values[i]);
		}
		return result;
	}
}
