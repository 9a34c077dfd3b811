package unnamed;

import java.io.File;
import java.net.URI;

/**
 * A file of {@link FileFactory} that reports what it changes on disk (deleting, renaming, making
 * folders) to the factory's log.
 */
public class WrappedFile extends File {

	private static final long serialVersionUID = 1L;

	public WrappedFile(File file) {
		super(file.getPath());
	}

	public WrappedFile(URI uri) {
		super(uri);
	}

	public WrappedFile(File parent, String child) {
		super(parent, child);
	}

	public WrappedFile(String path) {
		super(path);
	}

	public WrappedFile(String parent, String child) {
		super(parent, child);
	}

	@Override
	public boolean delete() {
		boolean done = super.delete();
		FileFactory.log("delete %s: %s", getPath(), done);
		return done;
	}

	@Override
	public boolean renameTo(File dest) {
		boolean done = super.renameTo(dest);
		FileFactory.log("rename %s to %s: %s", getPath(), dest.getPath(), done);
		return done;
	}

	@Override
	public boolean mkdirs() {
		boolean done = super.mkdirs();
		FileFactory.log("make folders %s: %s", getPath(), done);
		return done;
	}
}
