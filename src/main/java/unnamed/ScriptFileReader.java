package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Reads a script file: a {@link RegisteredRecord} written by Java serialization. Only the JDK's
 * classes and those registered with {@link ClassRegistry} are read.
 */
public class ScriptFileReader {

	private final ClassItem classItem;

	private ScriptFileReader(ClassItem classItem) {
		this.classItem = classItem;
	}

	/**
	 * Reads the file; a file that can't be read gives a reader without class item, and the reason
	 * is logged.
	 */
	public static ScriptFileReader read(Path file) {
		try (InputStream in = Files.newInputStream(file); ObjectInputStream objects = new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName();
				if (!name.startsWith("java.") && !name.startsWith("[") && !ClassRegistry.isRegistered(name))
					throw new InvalidClassException(name, "not registered");
				return super.resolveClass(desc);
			}
		}) {
			Object record = objects.readObject();
			if (record instanceof RegisteredRecord registered)
				return new ScriptFileReader(registered.toClassItem());
			Log.logger.error("No script record in " + file);
		} catch (IOException | ClassNotFoundException e) {
			Log.logger.error("Can't read the script " + file + ": " + e.getMessage());
		}
		return new ScriptFileReader(null);
	}

	/** The class item read; null when the file could not be read. */
	public ClassItem getClassItem() {
		return classItem;
	}
}
