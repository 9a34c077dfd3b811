package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * The files attached to a schedule entity, by their paths; written with the entity as a count and
 * then each path.
 */
public class Attachments {

	private final List<String> paths = new ArrayList<>();

	/** Writes the count of the paths, then each. */
	public void write(DataOutputStream out, String status, boolean askUser, Path path) {
		try {
			out.writeInt(paths.size());
			for (String p : paths) {
				out.writeUTF(p);
			}
		} catch (IOException e) {
			Log.logger.debug(e.toString());
		}
	}

	/** Writes the attachments as the older format had them (as {@link #write}). */
	public void writeLegacy(DataOutputStream out, String status, boolean askUser, Path path) {
		write(out, status, askUser, path);
	}

	/** Reads what {@link #write} wrote, in place of the paths held. */
	public void read(DataInputStream in, String status) {
		paths.clear();
		try {
			int count = in.readInt();
			for (int i = 0; i < count; i++) {
				paths.add(in.readUTF());
			}
		} catch (IOException e) {
			Log.logger.debug(e.toString());
		}
	}
}
