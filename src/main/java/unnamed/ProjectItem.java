package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.spi.FileSystemProvider;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import geometry.Rotation;

/**
 * A document of the shared store as a row of the import list ({@link ImportManager}): what its file
 * says about it (id, name, owner, dates, validation status...), where it stands against the
 * project ({@link SyncState}) and what the user chose for it (selected, ignored).
 * <p>
 * Two items are the same when they are for the same file. {@link DocumentUtils} reads and writes
 * the documents' files; the import report holds one line per item ({@link #toRecord(String)},
 * {@link #parse(String)}).
 */
public class ProjectItem
{
	/** The separator of the fields of an item's line in the import report. */
	public static final String RECORD_SEPARATOR = "\t";

	private final Path path;

	// what the document's file says
	private String id;
	private String name;
	private String description;
	private String origin;
	private String charge;
	private String projectName;
	private String projectId;
	private String originUser;
	private Date originDate;
	private String hash;
	private String revision;
	private String version;
	private String notes;
	private String createdBy;
	private String modifiedBy;
	private String owner;
	private long ownerId;
	private String sessionKey;
	private boolean shared;
	private Date created;
	private Date saved;
	private Date modified;
	private DocumentStatus documentStatus;
	private Rotation rotation;
	private List<Object> content;
	private List<Object> initialContent;

	// where it stands against the project
	private SyncState status = SyncState.UNDEFINED;
	private SyncState initialState;
	private boolean imported;
	private String importedId;
	private Path remote;
	private SceneGroup sceneGroup;

	// what the list and the user did with it
	private boolean selected;
	private boolean hidden;
	private boolean ignored;
	private boolean found;

	/**
	 * @param path the document's file
	 */
	public ProjectItem(Path path)
	{
		this.path = path == null ? null : path.toAbsolutePath().normalize();
	}

	// ------------------------------------------------------------------ the file

	/** The document's file. */
	public Path getPath()
	{
		return path;
	}

	/** The document's file as a string. */
	public String getFilePath()
	{
		return path == null ? null : path.toString();
	}

	/** The name of the document's file. */
	public String getFileName()
	{
		return path == null || path.getFileName() == null ? null : path.getFileName().toString();
	}

	/** The provider of the file system that the document's file is on. */
	public FileSystemProvider getProvider()
	{
		return path == null ? null : path.getFileSystem().provider();
	}

	/** Whether the item is for a file at all. */
	public boolean isValid()
	{
		return path != null && path.getFileName() != null;
	}

	/**
	 * Looks again whether the document is still in the store: its file there, or none when the file
	 * is gone or can't be read.
	 */
	public void updateRemote()
	{
		remote = path != null && Files.isRegularFile(path) && Files.isReadable(path) ? path : null;
	}

	/** The document's file in the store, as {@link #updateRemote()} last found it; null if none. */
	public Path getRemote()
	{
		return remote;
	}

	// ------------------------------------------------------------------ the document

	public String getId()
	{
		return id;
	}

	void setId(String id)
	{
		this.id = id;
	}

	/** The document's name, or the name of its file when it has none. */
	public String getName()
	{
		return name != null ? name : getFileName();
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getDescription()
	{
		return description;
	}

	void setDescription(String description)
	{
		this.description = description;
	}

	/** Where the document comes from (the site or the store it was sent from). */
	public String getOrigin()
	{
		return origin;
	}

	void setOrigin(String origin)
	{
		this.origin = origin;
	}

	public String getCharge()
	{
		return charge;
	}

	void setCharge(String charge)
	{
		this.charge = charge;
	}

	public String getProjectName()
	{
		return projectName;
	}

	void setProjectName(String projectName)
	{
		this.projectName = projectName;
	}

	public String getProjectId()
	{
		return projectId;
	}

	void setProjectId(String projectId)
	{
		this.projectId = projectId;
	}

	/** The user who sent the document to the store. */
	public String getOriginUser()
	{
		return originUser;
	}

	void setOriginUser(String originUser)
	{
		this.originUser = originUser;
	}

	/** When the document was sent to the store. */
	public Date getOriginDate()
	{
		return originDate;
	}

	void setOriginDate(Date originDate)
	{
		this.originDate = originDate;
	}

	public String getHash()
	{
		return hash;
	}

	void setHash(String hash)
	{
		this.hash = hash;
	}

	public String getRevision()
	{
		return revision;
	}

	void setRevision(String revision)
	{
		this.revision = revision;
	}

	public String getVersion()
	{
		return version;
	}

	void setVersion(String version)
	{
		this.version = version;
	}

	String getNotes()
	{
		return notes;
	}

	public void setNotes(String notes)
	{
		this.notes = notes;
	}

	String getCreatedBy()
	{
		return createdBy;
	}

	public void setCreatedBy(String createdBy)
	{
		this.createdBy = createdBy;
	}

	String getModifiedBy()
	{
		return modifiedBy;
	}

	public void setModifiedBy(String modifiedBy)
	{
		this.modifiedBy = modifiedBy;
	}

	String getOwner()
	{
		return owner;
	}

	/** @param owner the name of the user who owns the document */
	public void setOwner(String owner)
	{
		this.owner = owner;
	}

	/** The id of the user who owns the document. */
	public long getOwnerId()
	{
		return ownerId;
	}

	void setOwnerId(long ownerId)
	{
		this.ownerId = ownerId;
	}

	String getSessionKey()
	{
		return sessionKey;
	}

	/** @param sessionKey the key of the installation the document was saved with */
	public void setSessionKey(String sessionKey)
	{
		this.sessionKey = sessionKey;
	}

	/** Whether its owner shares the document with the other users of the store. */
	public boolean isShared()
	{
		return shared;
	}

	void setShared(boolean shared)
	{
		this.shared = shared;
	}

	/** Whether the document was saved with this installation (its session key is this one's). */
	public boolean isLocal()
	{
		return sessionKey != null && sessionKey.equals(AppStrings.getSessionKey());
	}

	public Date getCreated()
	{
		return created;
	}

	public void setCreationDate(Date created)
	{
		this.created = created;
	}

	Date getSaveDate()
	{
		return saved;
	}

	public void setSaveDate(Date saved)
	{
		this.saved = saved;
	}

	Date getModificationDate()
	{
		return modified;
	}

	public void setModificationDate(Date modified)
	{
		this.modified = modified;
	}

	/** The date the list shows: when the document was last modified, else when it was made. */
	public Date getDate()
	{
		return modified != null ? modified : created;
	}

	/** Same as {@link #getDate()}: the time of the document's last change. */
	public Date getTimestamp()
	{
		return getDate();
	}

	/** The document's validation status, null when it is not sent for validation. */
	public DocumentStatus getDocumentStatus()
	{
		return documentStatus;
	}

	/** Same as {@link #getDocumentStatus()}. */
	public DocumentStatus getValidationStatus()
	{
		return documentStatus;
	}

	/** Same as {@link #getDocumentStatus()}: the state of the subscription to its validation. */
	public DocumentStatus getSubscriptionState()
	{
		return documentStatus;
	}

	/** @param documentStatus the document's validation status, null for none */
	public void setStatus(DocumentStatus documentStatus)
	{
		this.documentStatus = documentStatus;
	}

	/** The placement of the document's scans, null when it has none. */
	public Rotation getRotation()
	{
		return rotation;
	}

	void setRotation(Rotation rotation)
	{
		this.rotation = rotation;
	}

	List<Object> getContent()
	{
		return content;
	}

	/** @param content the elements the document holds */
	public void setContent(List<Object> content)
	{
		this.content = content;
	}

	/** @param initialContent the elements the document held when it was made */
	public void setInitialContent(List<Object> initialContent)
	{
		this.initialContent = initialContent;
	}

	// ------------------------------------------------------------------ against the project

	/** Where the document stands against the project. */
	public SyncState getStatus()
	{
		return status;
	}

	/** Same as {@link #getStatus()}. */
	public SyncState getState()
	{
		return status;
	}

	/** Same as {@link #getStatus()}. */
	public SyncState getSyncState()
	{
		return status;
	}

	/**
	 * @param status where the document stands against the project; the first state set after
	 *        {@link SyncState#UNDEFINED} is kept as the item's initial state
	 */
	public void setStatus(SyncState status)
	{
		this.status = Objects.requireNonNull(status);
		if (initialState == null && status != SyncState.UNDEFINED)
		{
			initialState = status;
		}
	}

	/** Same as {@link #setStatus(SyncState)}. */
	public void setItemStatus(SyncState status)
	{
		setStatus(status);
	}

	/** The state the document had when it was first compared with the project. */
	public SyncState getInitialState()
	{
		return initialState;
	}

	/** Whether the import brings the document in: it is new or newer than its copy in the project. */
	public boolean isEligible()
	{
		return status == SyncState.NEW || status == SyncState.OUTDATED;
	}

	/** Whether the copy in the project is older than the document. */
	public boolean isRefresh()
	{
		return status == SyncState.OUTDATED;
	}

	/** Whether the document has been imported into the project. */
	public boolean isImported()
	{
		return imported;
	}

	void setImported(boolean imported)
	{
		this.imported = imported;
	}

	/** The name of the document's copy in the project, null before it is imported. */
	public String getImportedId()
	{
		return importedId;
	}

	void setImportedId(String importedId)
	{
		this.importedId = importedId;
	}

	/** The scene group the document's class item stands in, when the item was found for one. */
	public SceneGroup getSceneGroup()
	{
		return sceneGroup;
	}

	/** Same as {@link #getSceneGroup()}. */
	public SceneGroup getGroup()
	{
		return sceneGroup;
	}

	void setSceneGroup(SceneGroup sceneGroup)
	{
		this.sceneGroup = sceneGroup;
	}

	// ------------------------------------------------------------------ in the list

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	/** @param hidden whether the list's filter hides the item */
	public void setHidden(boolean hidden)
	{
		this.hidden = hidden;
	}

	/** Whether the list's filter hides the item: the counts by state leave it out. */
	public boolean isExcluded()
	{
		return hidden;
	}

	/** Same as {@link #isExcluded()}. */
	public boolean isFiltered()
	{
		return hidden;
	}

	/** Whether the user left the document out of the import. */
	public boolean isIgnored()
	{
		return ignored;
	}

	public void setIgnored(boolean ignored)
	{
		this.ignored = ignored;
	}

	/** Whether the last look through the store found the document. */
	public boolean isFound()
	{
		return found;
	}

	public void setFound(boolean found)
	{
		this.found = found;
	}

	// ------------------------------------------------------------------ copying and the report

	/**
	 * Takes what the other item's file says about the document (not the item's state in the list).
	 *
	 * @param other an item read again from the document's file
	 */
	public void copyFrom(ProjectItem other)
	{
		id = other.id;
		name = other.name;
		description = other.description;
		origin = other.origin;
		charge = other.charge;
		projectName = other.projectName;
		projectId = other.projectId;
		originUser = other.originUser;
		originDate = other.originDate;
		hash = other.hash;
		revision = other.revision;
		version = other.version;
		notes = other.notes;
		createdBy = other.createdBy;
		modifiedBy = other.modifiedBy;
		owner = other.owner;
		ownerId = other.ownerId;
		sessionKey = other.sessionKey;
		shared = other.shared;
		created = other.created;
		saved = other.saved;
		modified = other.modified;
		documentStatus = other.documentStatus;
		rotation = other.rotation;
	}

	/**
	 * The item's line of the import report: its file, id, name, state, validation status, time of
	 * creation and whether it is imported and ignored.
	 *
	 * @param separator the separator of the fields; {@link #parse(String)} reads lines written with
	 *        {@link #RECORD_SEPARATOR}
	 * @return the line
	 */
	public String toRecord(String separator)
	{
		return String.join(separator, getFilePath(), text(id), text(name), status.name(),
				documentStatus == null ? "-" : documentStatus.name(), created == null ? "-" : String.valueOf(created.getTime()),
				String.valueOf(imported), String.valueOf(ignored));
	}

	private static String text(String value)
	{
		return value == null || value.isEmpty() ? "-" : value;
	}

	private static String value(String text)
	{
		return "-".equals(text) ? null : text;
	}

	/**
	 * Reads an item's line of the import report ({@link #toRecord(String)} with
	 * {@link #RECORD_SEPARATOR}).
	 *
	 * @param line a line of the report
	 * @return the item, or null when the line is not an item's line
	 */
	public static ProjectItem parse(String line)
	{
		if (line == null)
		{
			return null;
		}
		String[] fields = line.split(RECORD_SEPARATOR, -1);
		if (fields.length != 8)
		{
			return null;
		}
		try
		{
			ProjectItem item = new ProjectItem(Paths.get(fields[0]));
			item.id = value(fields[1]);
			item.name = value(fields[2]);
			item.setStatus(SyncState.valueOf(fields[3]));
			item.documentStatus = "-".equals(fields[4]) ? null : DocumentStatus.valueOf(fields[4]);
			item.created = "-".equals(fields[5]) ? null : new Date(Long.parseLong(fields[5]));
			item.imported = Boolean.parseBoolean(fields[6]);
			item.ignored = Boolean.parseBoolean(fields[7]);
			return item.isValid() ? item : null;
		}
		catch (RuntimeException e)
		{
			Log.logger.debug("Not an item's line: " + line);
			return null;
		}
	}

	@Override
	public boolean equals(Object other)
	{
		return other instanceof ProjectItem && Objects.equals(path, ((ProjectItem) other).path);
	}

	@Override
	public int hashCode()
	{
		return Objects.hashCode(path);
	}

	@Override
	public String toString()
	{
		return getName() + " (" + status.getLabel() + ")";
	}
}
