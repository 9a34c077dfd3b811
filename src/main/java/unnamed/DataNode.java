package unnamed;

import support.NotNull;
import support.Nullable;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * A locator node of a block file ({@link NodeKind#LOCATOR}): names the data
 * (a file or a folder) that the project keeps ({@link #getPayload()}). Written
 * as the node's fields and the path.
 */
public class DataNode extends BaseNode2 {

	@Nullable
	private Path payload;

	public DataNode() {
	}

	public DataNode(@Nullable Path payload) {
		this.payload = payload;
	}

	public DataNode(@NotNull DataNode other) {
		super(other);
		payload = other.payload;
	}

	@Override
	public DataNode copy() {
		return new DataNode(this);
	}

	@Override
	@NotNull
	public NodeKind getKind() {
		return NodeKind.LOCATOR;
	}

	@Nullable
	public Path getPayload() {
		return payload;
	}

	/** The settings file of the data. */
	public ConfigStore getConfig() {
		return new ConfigStore(payload);
	}

	@Override
	public boolean readFields(ArchiveReader reader) throws IOException {
		if (!super.readFields(reader)) {
			return false;
		}
		String text = NodeKind.readString(reader);
		payload = text.isEmpty() ? null : Paths.get(text);
		return true;
	}

	@Override
	public boolean writeFields(DataOutputStream output) throws IOException {
		if (!super.writeFields(output)) {
			return false;
		}
		NodeKind.writeString(output, payload == null ? "" : payload.toString());
		return true;
	}

	@Override
	public String toString() {
		return super.toString() + " " + payload;
	}
}
