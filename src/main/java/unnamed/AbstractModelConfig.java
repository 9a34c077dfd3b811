package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Abstract class for model configuration that can be read from and written to property lines.
 *
 */
public abstract class AbstractModelConfig implements ModelParams {

	protected double scale;
	protected double minValue;
	protected double maxValue = Double.POSITIVE_INFINITY;
	protected double[] coefficients;
	protected double[] weights;
	protected double threshold;
	protected double[][] matrix;
	protected int order;
	protected int dimension;
	protected Annotation descriptor;
    private static Logger2[] loggers;

	public abstract int getSize();

	/** The root mean square distance of the points that took part in the last fit; NaN before. */
	protected double residual = Double.NaN;

	/** The box the fitted points are limited to, {minX, minY, minZ, maxX, maxY, maxZ}; null for none. */
	protected double[] extent;

	@Override
	public double[] getParams() {
		return coefficients != null ? coefficients.clone() : null;
	}

	@Override
	public void setParams(double[] params) {
		if (coefficients == null) {
			allocate(getSize());
		}
		setCoefficients(params);
	}

	@Override
	public double residual() {
		return residual;
	}

	@Override
	public void setExtent(double[] extent) {
		this.extent = extent;
	}

	/** Whether a point is within the extent (always, when none is set). */
	protected boolean inExtent(geometry.Point3 p) {
		return extent == null || p.x >= extent[0] && p.y >= extent[1] && p.z >= extent[2] && p.x <= extent[3]
				&& p.y <= extent[4] && p.z <= extent[5];
	}

	/**
	 * Allocates memory for {@value weights}, {@value coefficients} and
	 * {@value matrix}.
	 */
	public void allocate(final int sz) {
        this.weights = new double[sz];
        this.coefficients = new double[sz];
        this.matrix = new double[sz][sz];
    }

	/**
	 * Creates the rules for the given data and columns and applies them.
	 */
	public void configure(
            final List<Loadable2> data,
            final List<Column2> labels,
            final List<Column2> corrNaNs,
            final boolean labelIndex,
            final int exclude,
            final Converter annd,
            final Map<Key, Key> matches,
            final int ann) {
		final List<Rule2> rules = Factory.create(labels, data, corrNaNs,
                annd, ann, labelIndex, exclude, null, 0,
				Node2::new, matches);
		this.apply(rules, null);
	}

	/**
	 * Setter for {@value weights}.
	 */
	@Override
	public void setWeights(final double[] w) {
        if (this.weights == null) {
            this.weights = new double[w.length];
        }
        for (int i = 0; i < w.length; i++) {
            this.weights[i] = w[i];
        }
	}

	/**
	 * Getter for {@value weights}.
	 */
	@Override
	public double[] getWeights() {
		return this.weights;
	}

	/**
	 * Setter for {@value scale}.
	 */
	@Override
	public void setScale(final double s) {
		this.scale = s;
	}

	/**
	 * Setter for {@value threshold}.
	 */
	@Override
	public void setThreshold(final double t) {
		this.threshold = t;
	}

	/**
	 * Setter for {@value coefficients}.
	 */
	@Override
	public void setCoefficients(final double[] c) {
        if (this.coefficients == null) {
            this.coefficients = new double[c.length];
        }
        for (int i = 0; i < c.length; i++) {
            this.coefficients[i] = c[i];
        }
	}

	/**
	 * Setter for {@value order}.
	 */
	@Override
	public void setOrder(final int ord) {
		this.order = ord;
	}

	/**
	 * Setter for {@value dimension}.
	 */
	@Override
	public void setDimension(final int dim) {
		this.dimension = dim;
	}

	/**
	 * Setter for {@value descriptor}.
	 */
	@Override
	public void setDescriptor(final Annotation a) {
		this.descriptor = a;
	}

	/**
	 * Getter for {@value scale}.
	 */
	@Override
	public double getScale() {
		return this.scale;
	}

	/**
	 * Getter for {@value dimension}.
	 */
	@Override
	public int getDimension() {
		return this.dimension;
	}

	/**
	 * Getter for {@value order}.
	 */
	@Override
	public int getOrder() {
		return this.order;
	}

	/**
	 * Getter for {@value descriptor}.
	 */
	@Override
	public Annotation getDescriptor() {
		return this.descriptor;
	}

	/**
	 * Getter for {@value maxValue}.
	 */
	@Override
	public double getMaxValue() {
		return maxValue;
	}

	/**
	 * Setter for {@value matrix}.
	 */
	@Override
	public void setMatrix(final double[][] m) {
        if (this.matrix == null) {
            this.matrix = new double[m.length][m.length];
        }
        for (int n = 0; n < m.length; n++) {
            for (int n2 = 0; n2 < m.length; n2++) {
                this.matrix[n][n2] = m[n][n2];
            }
        }
    }

	/**
	 * Setter for {@value maxValue}.
	 */
	@Override
	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}

	@Override
	public String toString() {
		return String.join("\n", describe());
	}

	/**
	 * Parses the given property lines.
	 */
	public void parseLines(final String[] s) {
        if (Checks.isEmpty(s)) {
            return;
        }
        int order = 0;
        String coefficients = "";
        String weights = "";
        boolean includeDescriptor = false;
        List<String> descriptor = null;
        for (int index = 0; index < s.length; index++) {
            final String[] split = s[index].split(AbstractModelConfig.stringTable[2]);
            final String key = split[0];
            String trim;
            if (split.length == 2) {
                trim = split[1];
            } else {
                trim = "";
            }
            if (key.equals(AbstractModelConfig.stringTable[0])) {
                if (!includeDescriptor) {
                    order = Integer.parseInt(trim.trim());
                }
            } else if (key.equals(AbstractModelConfig.stringTable[5])) {
                if (!includeDescriptor) {
                    this.order = Integer.parseInt(trim.trim());
                }
            } else if (key.equals(AbstractModelConfig.stringTable[4])) {
                if (!includeDescriptor) {
                    this.dimension = Integer.parseInt(trim.trim());
                }
            } else if (key.equals(AbstractModelConfig.stringTable[1])) {
                if (!includeDescriptor) {
                    this.scale = Double.parseDouble(trim.trim());
                }
            } else if (key.equals(AbstractModelConfig.stringTable[10])) {
                if (!includeDescriptor) {
                    this.threshold = Double.parseDouble(trim.trim());
                }
            } else if (key.equals(AbstractModelConfig.stringTable[15])) {
                if (!includeDescriptor) {
                    this.maxValue = Double.parseDouble(trim.trim());
                }
            } else if (key.equals(AbstractModelConfig.stringTable[21])) {
                if (!includeDescriptor) {
                    coefficients = trim.trim();
                }
            } else if (key.equals(AbstractModelConfig.stringTable[19])) {
                if (!includeDescriptor) {
                    weights = trim.trim();
                }
            } else if (key.equals(AbstractModelConfig.stringTable[3])) {
                includeDescriptor = true;
                descriptor = new ArrayList<>();
            } else if (key.equals(AbstractModelConfig.stringTable[9])) {
                includeDescriptor = false;
            } else if (includeDescriptor) {
                descriptor.add(trim.trim());
            }
        }

        if (order > 0) {
            this.allocate(order);
            if (!Checks.isEmpty(coefficients)) {
                final String[] split2 = coefficients.split(",");
                for (int n2 = 0; n2 < split2.length; n2++) {
                    this.coefficients[n2] = Double.parseDouble(split2[n2].trim());
                }
            }
            if (!Checks.isEmpty(weights)) {
                final String[] split3 = weights.split(",");
                for (int n4 = 0; n4 < split3.length; n4++) {
                    this.weights[n4] = Double.parseDouble(split3[n4].trim());
                }
            }
            if (!Checks.isNullOrEmpty((Collection) descriptor)) {
                this.descriptor = Annotation.fromString(String.join("\n", descriptor));
            }
        }
    }

	/**
	 * Splits a multi-line {@Link String} into an array of {@Link String} lines
	 * and parses it using {@Link #parseLines}.
	 * 
	 * @param text
	 */
	public void parse(final String text) {
		parseLines(text.split("\n"));
	}

	/**
	 * Returns the configuration as a list of property lines.
	 */
	public List<String> describe() {
        int length;
        if (this.weights != null) {
            length = this.weights.length;
        } else {
            length = 0;
        }
        final List<String> list = new ArrayList<>();
        list.add(AbstractModelConfig.stringTable[7] + this.getSize());
        list.add(AbstractModelConfig.stringTable[13] + length);
        list.add(AbstractModelConfig.stringTable[17] + this.order);
        list.add(AbstractModelConfig.stringTable[8] + this.dimension);
        list.add(AbstractModelConfig.stringTable[20] + this.scale);
        list.add(AbstractModelConfig.stringTable[16] + this.threshold);
        list.add(AbstractModelConfig.stringTable[18] + this.maxValue);

        if (this.coefficients != null) {
            String coefficientsText = "";
            for (int n = 0; n < length; n++) {
                coefficientsText = coefficientsText + this.coefficients[n];
                if (n < length - 1) {
                    coefficientsText = coefficientsText + ",";
                }
            }
            list.add(AbstractModelConfig.stringTable[11] + coefficientsText);
        }
        if (this.weights != null) {
            String weightsText = "";
            for (int n = 0; n < length; n++) {
                weightsText = weightsText + this.weights[n];
                if (n < length - 1) {
                    weightsText = weightsText + ",";
                }
            }
            list.add(AbstractModelConfig.stringTable[12] + weightsText);
        }
        if (this.descriptor != null) {
            list.add(AbstractModelConfig.stringTable[6]);
            list.addAll(this.descriptor.toLines());
            list.add(AbstractModelConfig.stringTable[14]);
        }
        return list;
    }

	public static void setLogger2(final Logger2[] loggers) {
		AbstractModelConfig.loggers = loggers;
	}

	public static Logger2[] getLogger2() {
		return loggers;
	}

	/** Same as {@link #setLogger2(Logger2[])}. */
	public static void setRegistry(final Logger2[] loggers) {
		setLogger2(loggers);
	}

	/** Same as {@link #getLogger2()}: the loggers of the fits. */
	public static Logger2[] getRegistry() {
		return getLogger2();
	}

    private static final String[] stringTable;

    static {
        setLogger2(new Logger2[3]);
        final String[] table = new String[22];
        final int count = unpack(table, 0, "N\r\nx\u0005N\u0007\u0011q~\u0001\u0000\nY\u0001\u0003~i9\nI\u000B\u0002\tY\r\u001Dxu#\u0013R\n\u0005R\u0016\u0014xi\u000BY\u0001\u0003~i9\nI\u000B\u0002 \u0005N\r\nx&\nY\r\u001Dxu#\u0013R\nM\u0003X\n\u0014\tI\f\u0002xh8\u0015Q\u0000", '\u0004', 77);
        unpack(table, count, "?jt\u001A\u001CXx5`\u007F\b\t\f\b+`x\u001B\u0012Eha\u00070`\u007F\u001B\u000EY&\u00049kuA\b1di*\u001B]n9\n(mc\u0019\tYt0a,\u00063wu\u0019\b\f\t1di*\u001B]n98\u0007+`x\u001B\u0012Eh\u0006/fp\u0010\u001F\f\f?jt\u001A\u001CXx5`\u007F\b\t", '\r', 44);
        stringTable = table;
    }

    /**
     * Splits a packed string into length-prefixed chunks, decodes each chunk
     * into the table and returns the next free table index.
     */
    private static int unpack(final String[] table, int count, final String packed, int length, final int key) {
        int index = -1;
        while (true) {
            index++;
            table[count++] = decode(packed.substring(index, index + length), key);
            if ((index += length) >= packed.length()) {
                return count;
            }
            length = packed.charAt(index);
        }
    }

    /** Decodes a single chunk; at least the first character is always processed. */
    private static String decode(final String chunk, final int key) {
        final char[] chars = chunk.toCharArray();
        int index = 0;
        do {
            final int mask;
            switch (index % 7) {
                case 0:
                    mask = 112;
                    break;
                case 1:
                    mask = 41;
                    break;
                case 2:
                    mask = 61;
                    break;
                case 3:
                    mask = 80;
                    break;
                case 4:
                    mask = 86;
                    break;
                case 5:
                    mask = 29;
                    break;
                default:
                    mask = 55;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

}
