package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;

/**
 * Reads a shape that {@link ColumnHandler#save(SaveOptions)} wrote: the shape of the class written,
 * made for the project's connections, with its name, matrix and attributes.
 */
public final class ColumnLoader {

	private ColumnLoader() {
	}

	/**
	 * @param stream where to read
	 * @param connections the connections of the project the shape is put in
	 * @param entry the name of the entry in the archive (for the messages)
	 * @param provider the kind of save it was written by
	 * @param notify whether the shape's listeners hear of its attributes
	 * @return the shape
	 * @throws IOException when the stream fails or names a class that is no shape
	 */
	public static ColumnHandler load(DataInputStream stream, ConnectionRegistry connections, String entry,
			String provider, boolean notify) throws IOException {
		String className = stream.readUTF();
		ColumnHandler shape = create(className, connections, entry);
		shape.readSaved(stream, notify);
		return shape;
	}

	/**
	 * Reads a shape of a scene file: what {@link ColumnHandler#save(SaveOptions)} wrote, then its items
	 * ({@link ColumnHandler#writeItems}).
	 *
	 * @param stream      where to read
	 * @param connections the connections of the project the shape is put in, may be null
	 * @param units       the units of the file (the shape keeps the coordinates it was written with)
	 * @param format      the internal format of the file
	 * @param notify      whether the shape's listeners hear of its attributes
	 * @return the shape
	 * @throws IOException when the stream fails or names a class that is no shape
	 */
	public static ColumnHandler read(DataInputStream stream, ConnectionRegistry connections, String units,
			String format, boolean notify) throws IOException {
		ColumnHandler shape = load(stream, connections, "shape", format, notify);
		shape.readItems(stream);
		return shape;
	}

	private static ColumnHandler create(String className, ConnectionRegistry connections, String entry)
			throws IOException {
		try {
			Class<?> type = Class.forName(className);
			if (!ColumnHandler.class.isAssignableFrom(type)) {
				throw new IOException(entry + ": " + className + " is not a shape");
			}
			for (Constructor<?> constructor : type.getDeclaredConstructors()) {
				Class<?>[] parameters = constructor.getParameterTypes();
				if (parameters.length == 1 && parameters[0] == ConnectionRegistry.class) {
					constructor.setAccessible(true);
					return (ColumnHandler) constructor.newInstance(connections);
				}
			}
			Constructor<?> plain = type.getDeclaredConstructor();
			plain.setAccessible(true);
			return (ColumnHandler) plain.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IOException(entry + ": no shape of class " + className + " can be made", e);
		}
	}
}
