package unnamed;

import java.io.File;
import java.net.URI;

/**
 * A file of {@link FileFactory} under its absolute path with the {@code .} and {@code ..} names
 * resolved.
 */
public class ResolvedFile extends File {

	private static final long serialVersionUID = 1L;

	public ResolvedFile(File file) {
		super(resolve(file));
	}

	public ResolvedFile(URI uri) {
		super(resolve(new File(uri)));
	}

	public ResolvedFile(File parent, String child) {
		super(resolve(new File(parent, child)));
	}

	public ResolvedFile(String path) {
		super(resolve(new File(path)));
	}

	public ResolvedFile(String parent, String child) {
		super(resolve(new File(parent, child)));
	}

	private static String resolve(File file) {
		return file.toPath().toAbsolutePath().normalize().toString();
	}
}
