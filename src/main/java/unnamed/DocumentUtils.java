package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;

import geometry.Rotation;

/**
 * Reads and writes the files of the documents of the shared store, and brings a document into the
 * project. A document's file is a properties file: its id, name, owner, dates, validation status,
 * the placement of its scans (sixteen numbers of a matrix, by rows) and, once it is listed for
 * import, the state of its item (imported, ignored).
 */
public class DocumentUtils
{
	/** The property of a class item that holds the file of the document it was saved to. */
	public static final String PATH_PROPERTY = "documentPath";

	static final String ID = "id";
	static final String NAME = "name";
	static final String DESCRIPTION = "description";
	static final String ORIGIN = "origin";
	static final String CHARGE = "charge";
	static final String PROJECT = "project";
	static final String PROJECT_ID = "projectId";
	static final String ORIGIN_USER = "originUser";
	static final String ORIGIN_DATE = "originDate";
	static final String HASH = "hash";
	static final String REVISION = "revision";
	static final String VERSION = "version";
	static final String NOTES = "notes";
	static final String CREATED_BY = "createdBy";
	static final String MODIFIED_BY = "modifiedBy";
	static final String OWNER = "owner";
	static final String OWNER_ID = "ownerId";
	static final String SESSION = "session";
	static final String SHARED = "shared";
	static final String CREATED = "created";
	static final String SAVED = "saved";
	static final String MODIFIED = "modified";
	static final String STATUS = "status";
	static final String ROTATION = "rotation";
	static final String IMPORTED = "imported";
	static final String IMPORTED_ID = "importedId";
	static final String IGNORED = "ignored";

	private DocumentUtils()
	{
	}

	/**
	 * Reads a document's file.
	 *
	 * @param path the file
	 * @return the document's item, or null when the file can't be read or names no document
	 */
	public static ProjectItem readItem(Path path)
	{
		Properties properties = new Properties();
		try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8))
		{
			properties.load(reader);
		}
		catch (IOException | IllegalArgumentException e)
		{
			Log.logger.warn("Could not read the document " + path + ": " + e.getMessage());
			return null;
		}
		if (properties.getProperty(ID) == null && properties.getProperty(NAME) == null)
		{
			Log.logger.warn("Not a document: " + path);
			return null;
		}
		try
		{
			return toItem(path, properties);
		}
		catch (IllegalArgumentException e)
		{
			Log.logger.warn("The document " + path + " holds a wrong value: " + e.getMessage());
			return null;
		}
	}

	private static ProjectItem toItem(Path path, Properties properties)
	{
		ProjectItem item = new ProjectItem(path);
		item.setId(properties.getProperty(ID));
		item.setName(properties.getProperty(NAME));
		item.setDescription(properties.getProperty(DESCRIPTION));
		item.setOrigin(properties.getProperty(ORIGIN));
		item.setCharge(properties.getProperty(CHARGE));
		item.setProjectName(properties.getProperty(PROJECT));
		item.setProjectId(properties.getProperty(PROJECT_ID));
		item.setOriginUser(properties.getProperty(ORIGIN_USER));
		item.setOriginDate(date(properties.getProperty(ORIGIN_DATE)));
		item.setHash(properties.getProperty(HASH));
		item.setRevision(properties.getProperty(REVISION));
		item.setVersion(properties.getProperty(VERSION));
		item.setNotes(properties.getProperty(NOTES));
		item.setCreatedBy(properties.getProperty(CREATED_BY));
		item.setModifiedBy(properties.getProperty(MODIFIED_BY));
		item.setOwner(properties.getProperty(OWNER));
		item.setOwnerId(Long.parseLong(properties.getProperty(OWNER_ID, "0").trim()));
		item.setSessionKey(properties.getProperty(SESSION));
		item.setShared(Boolean.parseBoolean(properties.getProperty(SHARED)));
		item.setCreationDate(date(properties.getProperty(CREATED)));
		item.setSaveDate(date(properties.getProperty(SAVED)));
		item.setModificationDate(date(properties.getProperty(MODIFIED)));
		String status = properties.getProperty(STATUS);
		item.setStatus(status == null || status.isBlank() ? null : DocumentStatus.valueOf(status.trim()));
		item.setRotation(rotation(properties.getProperty(ROTATION)));
		item.setImported(Boolean.parseBoolean(properties.getProperty(IMPORTED)));
		item.setImportedId(properties.getProperty(IMPORTED_ID));
		item.setIgnored(Boolean.parseBoolean(properties.getProperty(IGNORED)));
		return item;
	}

	/**
	 * Reads the document's file at a path that may be missing.
	 *
	 * @param path the file, or null
	 * @return the document's item, or null when there is no such file or it can't be read
	 */
	public static ProjectItem load(Path path)
	{
		if (Checks.isInvalid(path) || !Files.isRegularFile(path))
		{
			return null;
		}
		return readItem(path);
	}

	/**
	 * Finds the document of a file: the file itself when it is a document's file, else the document's
	 * file beside it with the same base name.
	 *
	 * @param file a file of the project
	 * @return the document's item, or null when the file has none
	 */
	public static ProjectItem findItem(Path file)
	{
		String suffix = Settings.DEFAULT_EXTENSION.getSuffix();
		String name = file.getFileName().toString();
		if (name.toLowerCase().endsWith(suffix.toLowerCase()))
		{
			return load(file);
		}
		int dot = name.lastIndexOf('.');
		String base = dot > 0 ? name.substring(0, dot) : name;
		return load(file.resolveSibling(base + suffix));
	}

	/**
	 * Finds the document that a scene group's class item was saved to ({@link #PATH_PROPERTY}).
	 *
	 * @param group the scene group
	 * @return the document's item, which knows the group, or null when the group's class item names
	 *         no document or the document can't be read
	 */
	public static ProjectItem resolveItem(SceneGroup group)
	{
		ClassItem klass = group.getClassItem();
		if (klass == null)
		{
			return null;
		}
		Object path = klass.getProperties().get(PATH_PROPERTY);
		if (path == null || path.toString().isBlank())
		{
			return null;
		}
		ProjectItem item = load(Paths.get(path.toString()));
		if (item != null)
		{
			item.setSceneGroup(group);
		}
		return item;
	}

	/**
	 * Writes what is known of a document into its file: what the file says, with the item's changes
	 * and its state in the import list.
	 *
	 * @param item     the document's item
	 * @param filePath the document's file
	 * @param create   whether to write the file when there is none (else a missing file, e.g. of a
	 *                 document deleted from the store, is left missing)
	 * @return whether the file was written
	 */
	public static boolean synchronize(ProjectItem item, String filePath, boolean create)
	{
		Path path = Paths.get(filePath);
		if (!create && !Files.isRegularFile(path))
		{
			return false;
		}
		Properties properties = new Properties();
		if (Files.isRegularFile(path))
		{
			try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8))
			{
				properties.load(reader);
			}
			catch (IOException | IllegalArgumentException e)
			{
				Log.logger.warn("Could not read the document " + path + ": " + e.getMessage());
			}
		}
		put(properties, ID, item.getId());
		put(properties, NAME, item.getName());
		put(properties, DESCRIPTION, item.getDescription());
		put(properties, ORIGIN, item.getOrigin());
		put(properties, CHARGE, item.getCharge());
		put(properties, PROJECT, item.getProjectName());
		put(properties, PROJECT_ID, item.getProjectId());
		put(properties, ORIGIN_USER, item.getOriginUser());
		put(properties, ORIGIN_DATE, item.getOriginDate());
		put(properties, HASH, item.getHash());
		put(properties, REVISION, item.getRevision());
		put(properties, VERSION, item.getVersion());
		put(properties, NOTES, item.getNotes());
		put(properties, CREATED_BY, item.getCreatedBy());
		put(properties, MODIFIED_BY, item.getModifiedBy());
		put(properties, OWNER, item.getOwner());
		put(properties, OWNER_ID, item.getOwnerId() == 0 ? null : String.valueOf(item.getOwnerId()));
		put(properties, SESSION, item.getSessionKey());
		put(properties, SHARED, item.isShared() ? "true" : null);
		put(properties, CREATED, item.getCreated());
		put(properties, SAVED, item.getSaveDate());
		put(properties, MODIFIED, item.getModificationDate());
		put(properties, STATUS, item.getDocumentStatus() == null ? null : item.getDocumentStatus().name());
		put(properties, ROTATION, item.getRotation() == null ? null : text(item.getRotation()));
		put(properties, IMPORTED, String.valueOf(item.isImported()));
		put(properties, IMPORTED_ID, item.getImportedId());
		put(properties, IGNORED, String.valueOf(item.isIgnored()));
		try
		{
			Files.createDirectories(path.toAbsolutePath().getParent());
			try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8))
			{
				properties.store(writer, null);
			}
			return true;
		}
		catch (IOException e)
		{
			Log.logger.error("Could not write the document " + path + ": " + e.getMessage());
			return false;
		}
	}

	/**
	 * @param item a document's item
	 * @return the document's file in the store, as the item last found it; null when it has none
	 */
	public static Path getSource(ProjectItem item)
	{
		return item.getRemote();
	}

	/**
	 * Brings a document of the store into the project: copies its file into the project's documents
	 * folder, marks the item imported and up to date, records that in the document's file and tells
	 * the application's listeners.
	 *
	 * @param source the document's file in the store
	 * @param item   the document's item
	 * @param app    the application, or null
	 * @return completes with whether the document came in
	 */
	public static CompletableFuture<Boolean> importItem(Path source, ProjectItem item, AppContext3 app)
	{
		return CompletableFuture.supplyAsync(() -> {
			if (source == null || !Files.isRegularFile(source))
			{
				Log.logger.warn("Nothing to import for " + item.getFilePath());
				item.setStatus(SyncState.ERROR);
				return false;
			}
			try
			{
				Path folder = Settings.getInstance().getDocumentsPath();
				Files.createDirectories(folder);
				Path copy = folder.resolve(source.getFileName());
				Files.copy(source, copy, StandardCopyOption.REPLACE_EXISTING);
				item.setImported(true);
				item.setImportedId(copy.getFileName().toString());
				item.setStatus(SyncState.UP_TO_DATE);
				synchronize(item, source.toString(), false);
				synchronize(item, copy.toString(), false);
				if (app != null)
				{
					app.post(item);
				}
				return true;
			}
			catch (IOException e)
			{
				Log.logger.error("Could not import " + source + ": " + e.getMessage());
				item.setStatus(SyncState.ERROR);
				return false;
			}
		});
	}

	private static void put(Properties properties, String key, Object value)
	{
		if (value == null)
		{
			properties.remove(key);
		}
		else
		{
			properties.setProperty(key, value instanceof Date ? String.valueOf(((Date) value).getTime()) : value.toString());
		}
	}

	private static Date date(String text)
	{
		return text == null || text.isBlank() ? null : new Date(Long.parseLong(text.trim()));
	}

	private static Rotation rotation(String text)
	{
		if (text == null || text.isBlank())
		{
			return null;
		}
		String[] values = text.trim().split("\\s+");
		if (values.length != 16)
		{
			Log.logger.warn("A placement needs 16 numbers: " + text);
			return null;
		}
		Rotation rotation = new Rotation();
		for (int i = 0; i < 16; i++)
		{
			rotation.setElement(i / 4, i % 4, Double.parseDouble(values[i]));
		}
		return rotation;
	}

	private static String text(Rotation rotation)
	{
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 16; i++)
		{
			if (i > 0)
			{
				text.append(' ');
			}
			text.append(rotation.getElement(i / 4, i % 4));
		}
		return text.toString();
	}
}
