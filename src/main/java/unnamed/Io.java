package unnamed;

import java.io.File;

/**
 * The files of a project's load: the file it reads and the file its result is written to
 * (see {@link Project3#getIo()}).
 */
public class Io {

	private final File input;
	private final File output;

	public Io(File input, File output) {
		this.input = input;
		this.output = output;
	}

	@Override
	public String toString() {
		return input + " -> " + output;
	}
}
