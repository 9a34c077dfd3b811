package unnamed;

import java.io.DataOutputStream;
import java.nio.file.Path;
import java.util.Map;

/**
 * How a shape is saved (see {@link ColumnHandler#save(SaveOptions)}): the stream written to, the name
 * of the entry in an archive, the kind of save, whether the archive is compressed, the archive's
 * file, and extra properties written with the shape.
 */
public class SaveOptions {

	private DataOutputStream stream;
	private String name;
	private String type;
	private boolean compressed;
	private Path path;
	private Map<?, ?> properties;

	public SaveOptions stream(DataOutputStream stream) {
		this.stream = stream;
		return this;
	}

	public SaveOptions name(String name) {
		this.name = name;
		return this;
	}

	public SaveOptions type(String type) {
		this.type = type;
		return this;
	}

	public SaveOptions compressed(boolean compressed) {
		this.compressed = compressed;
		return this;
	}

	public SaveOptions path(Path path) {
		this.path = path;
		return this;
	}

	public SaveOptions properties(Map<?, ?> properties) {
		this.properties = properties;
		return this;
	}

	public DataOutputStream getStream() {
		return stream;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public boolean isCompressed() {
		return compressed;
	}

	public Path getPath() {
		return path;
	}

	public Map<?, ?> getProperties() {
		return properties;
	}
}
