package unnamed;

import java.io.DataOutputStream;

/**
 * Where a shape writes itself in a binary export: the stream, the flags of the format written
 * and the file's version and precision.
 */
public class ExportTarget {

	private final DataOutputStream output;
	private final String format;
	private final int version;
	private final boolean doubles;

	/**
	 * @param output  the stream written to
	 * @param format  the flags of the format, separated by commas
	 * @param version the version of the file format
	 * @param doubles whether numbers are written in double precision
	 */
	public ExportTarget(DataOutputStream output, String format, int version, boolean doubles) {
		this.output = output;
		this.format = format;
		this.version = version;
		this.doubles = doubles;
	}

	public DataOutputStream getOutput() {
		return output;
	}

	/** The flags of the format, separated by commas. */
	public String getFormat() {
		return format;
	}

	public int getVersion() {
		return version;
	}

	/** Whether numbers are written in double precision. */
	public boolean getPrecision() {
		return doubles;
	}

	/** Same as {@link #getOutput()}. */
	public DataOutputStream getStream() {
		return getOutput();
	}
}
