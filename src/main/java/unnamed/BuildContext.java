package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public final class BuildContext implements Tagged {
	
	/** The filter of the files to load */
	public static final FileExtension filter;
	
	/** The entries in the filter */
	private Map<String, Builder> entries;
	
	/**
	 * Returns the entries sorted in descending order of their sort key
	 * @return the entries sorted in descending order of their sort key
	 */
	public List<Builder> sortedValues() {
		List<Builder> result = new ArrayList<>(this.entries.values());
		result.sort(sortOrder);
		return result;
	}
	
	/** The order in which the entries are kept */
	private static final Comparator<Builder> sortOrder;
	
	/** Whether this filter is active */
	private boolean active = false;
	
	/** The ID of the filter */
	private UUID uuid = null;
	
	/** The name of the filter */
	private String name = "";
	
	/** The original name of the filter */
	private String code = "";
	
	/** The label of the filter */
	private String label = "";
	
	/** A description of the filter */
	private String description = "";
	
	/** Extra information on the filter */
	private String extra = "";
	
	/** A note on the filter */
	private String note = "";
	
	/** Whether this filter is enabled */
	private boolean enabled = false;
	
	/** The type of activation of the filter */
	private ActivationType type = null;
	
	/** Whether this filter is locked */
	private boolean locked;
	
	/** Whether this filter is hidden */
	private boolean hidden;
	
	/**
	 * Returns whether the filter is locked
	 * @return whether the filter is locked
	 */
	public boolean getLocked() { return this.locked; }
	
	/**
	 * Returns whether the filter is hidden
	 * @return whether the filter is hidden
	 */
	public boolean getHidden() { return this.hidden; }
	
	/**
	 * Returns whether the filter is active
	 * @return whether the filter is active
	 */
	public boolean getActive() { return this.active; }
	
	/**
	 * Returns the ID of the filter
	 * @return the ID of the filter
	 */
	public UUID getUuid() { return this.uuid; }
	
	/**
	 * Returns the name of the filter
	 * @return the name of the filter
	 */
	public String getName() { return this.name; }
	
	/**
	 * Returns the original name of the filter
	 * @return the original name of the filter
	 */
	public String getCode() { return this.code; }
	
	/**
	 * Returns the label of the filter
	 * @return the label of the filter
	 */
	public String getLabel() { return this.label; }
	
	/**
	 * Returns the description of the filter
	 * @return the description of the filter
	 */
	public String getDescription() { return this.description; }
	
	/**
	 * Returns the extra information on the filter
	 * @return the extra information on the filter
	 */
	public String getExtra() { return this.extra; }
	
	/**
	 * Returns the note on the filter
	 * @return the note on the filter
	 */
	public String getNote() { return this.note; }
	
	/**
	 * Returns whether the filter is enabled
	 * @return whether the filter is enabled
	 */
	public boolean getEnabled() { return this.enabled; }
	
	/**
	 * Returns the type of activation of the filter
	 * @return the type of activation of the filter
	 */
	public ActivationType getType() { return this.type; }
	
	/**
	 * Sets whether the filter is active
	 * @param value {@code true} to activate the filter, {@code false} to deactivate it
	 */
	public void setActive(boolean value) { this.active = value; }
	
	/**
	 * Sets whether the filter is locked
	 * @param value {@code true} to lock the filter, {@code false} to unlock it
	 */
	public void setLocked(boolean value) { this.locked = value; }
	
	/**
	 * Sets whether the filter is hidden
	 * @param value {@code true} to hide the filter, {@code false} to show it
	 */
	public void setHidden(boolean value) { this.hidden = value; }
	
	/**
	 * Sets the ID of the filter
	 * @param value the new ID of the filter
	 */
	public void setUuid(UUID value) { this.uuid = value; }
	
	/**
	 * Sets the name of the filter
	 * @param value the new name of the filter
	 */
	public void setName(String value) { this.name = value; }
	
	/**
	 * Sets the original name of the filter, normalized
	 * @param value the new original name of the filter
	 */
	public void setCode(String value) { this.code = Settings.normalize(value); }
	
	/**
	 * Sets the label of the filter
	 * @param value the new label of the filter
	 */
	public void setLabel(String value) { this.label = value; }
	
	/**
	 * Sets the description of the filter
	 * @param value the new description of the filter
	 */
	public void setDescription(String value) { this.description = value; }
	
	/**
	 * Sets the extra information on the filter
	 * @param value the new extra information on the filter
	 */
	public void setExtra(String value) { this.extra = value; }
	
	/**
	 * Sets the note on the filter
	 * @param value the new note on the filter
	 */
	public void setNote(String value) { this.note = value; }
	
	/**
	 * Sets whether the filter is enabled
	 * @param value {@code true} to enable the filter, {@code false} to disable it
	 */
	public void setEnabled(boolean value) {
		this.enabled = value;
	}
	
	/**
	 * Sets the type of activation of the filter
	 * @param value the new type of activation of the filter
	 */
	public void setType(ActivationType value) { this.type = value; }
	
	/**
	 * Constructs a filter context by using the specified filter name and original name
	 * @param name the required name of the filter
	 * @param code the original name of the filter, also used as its label
	 */
	public BuildContext(String name, String code) {
		this(name, code, code, "", "", "", false, ActivationType.UNDEFINED);
	}
	
	/**
	 * Constructs a filter context whose original name is its name
	 * @param name the required name of the filter
	 * @param label the label of the filter
	 * @param description the description of the filter
	 * @param extra the extra information on the filter
	 * @param note a note on the filter
	 * @param enabled whether the filter is enabled
	 * @param type the type of activation of the filter
	 */
	private BuildContext(String name, String label, String description, String extra, String note, boolean enabled,
			ActivationType type) {
		this(name, name, label, description, extra, note, enabled, type);
	}
	
	/**
	 * Constructs a filter context by using the specified filter name, original name,
	 * label, description, extra information, note, enabled status and activation type
	 * @param name the required name of the filter
	 * @param code the original name of the filter
	 * @param label the label of the filter
	 * @param description the description of the filter
	 * @param extra the extra information on the filter
	 * @param note a note on the filter
	 * @param enabled whether the filter is enabled
	 * @param type the type of activation of the filter
	 */
	private BuildContext(String name, String code, String label, String description, String extra, String note,
			boolean enabled, ActivationType type) {
		this.setCode(code);
		this.setName(name);
		this.setLabel(label);
		this.setDescription(description);
		this.setExtra(extra);
		this.setNote(note);
		this.setEnabled(enabled);
		this.setType(type);
		this.setUuid(UUID.randomUUID());
		this.entries = new HashMap<>();
	}
	
	/**
	 * Returns the file name of the filter with the specified name and packaging format
	 * @param filterName a filter name
	 * @param type a packaging format
	 * @return the file name of the filter
	 */
	public static String buildFileName(String filterName, AppInstall type) {
		filterName = Settings.normalize(filterName);
		return filterName + "@" + type.format(true) + strings[51];
	}
	
	/**
	 * Returns whether the filter file exists
	 * @param path the path to the directory in which to search for the filter file
	 * @param filterName a filter name
	 * @param type a packaging format
	 * @return {@code true} if the filter exists, {@code false} otherwise
	 */
	public static boolean fileExists(Path path, String filterName, AppInstall type) {
		return path.resolve(buildFileName(filterName, type)).toFile().exists();
	}
	
	/**
	 * Returns the file name of this filter for the specified packaging format
	 * @param type a packaging format
	 * @return the file name of this filter
	 */
	public String buildFileName(AppInstall type) {
		return buildFileName(this.getName(), type);
	}


    /**
     * Returns the filter entry in the filter with the specified name
     * and packaging format, if present
     * @param name the required name of the filter
     * @param install the packaging format, or {@code null} to ignore the packaging format of the filter
     * @return the filter entry in the filter with the specified name
     * and packaging format, if present, {@code null} otherwise
     */
    public Builder findEntry(String name, AppInstall install) {
        String key = name.toUpperCase();
        if (install != null) {
            key = name + "" + install.format(true);
        }
        Builder entry = this.entries.get(name.toUpperCase());
        return this.entries.getOrDefault(key, entry);
    }

    /**
     * Same as {@link #findEntry(String, AppInstall)}: the entry, or {@code null} when there is none yet.
     * @param name the required name of the entry
     * @param install the packaging format, or {@code null} to ignore it
     * @return the entry, if present, {@code null} otherwise
     */
    public Builder find(String name, AppInstall install) {
        return this.findEntry(name, install);
    }

    /**
     * Returns the name fixed for the filter: its original name once one was given (loaded from its
     * file or set by {@link #setCode(String)}), empty while a name may still be chosen
     * @return the fixed name, or an empty text
     */
    public String getFixedName() {
        return this.code == null ? "" : this.code;
    }

    /**
     * Returns whether the installation already holds the filter file of an account's profile
     * @param account the account
     * @param profile the profile of the account
     * @param install the installation, in whose folder the file is looked for
     * @return {@code true} if that file exists, {@code false} otherwise
     */
    public static boolean matches(String account, String profile, AppInstall install) {
        return fileExists(install.getKey(), account + "_" + profile, install);
    }

    /**
     * Returns the filter entry in the filter with the specified name
     * and packaging format, while creating the entry if it does not exist
     *
     * @param install the settings to use to create the filter
     * @param type the packaging format of the searched filter entry
     * @return the filter entry in the filter with the specified name
     * and packaging format, created if it did not exist
     */
    public Builder findOrCreate(Settings install, AppInstall type) {
        Builder entry = this.findEntry(install.getDefaultName(), type);
        if (entry == null) {
            String defaultName = install.getDefaultName();
            entry = new Builder(defaultName, type);
            entry.setPath(install.resolveDirectory(type, true));
            entry.setFile(install.resolveFile(type));
            entry.setLabel(defaultName);
            entry.setDescription(install.resolveDescription(type));
            this.addEntry(entry);
        }
        return entry;
    }

    /**
     * Adds the specified entry, keyed by its upper-case name
     *
     * @param entry the entry to add
     * @return the added entry
     */
    public Builder addEntry(Builder entry) {
        Builder previous = this.entries.put(entry.getName().toUpperCase(), entry);
        return entry;
    }

	/**
	 * Loads the entries in the filter files under the root path of the specified settings
	 * @param infos the settings
	 */
	public void loadFrom(Settings infos) {
		this.loadDirectory(infos.getRootPath(), false);
	}
	
	/**
	 * Loads the entries in all the filter files under the specified directory
	 * @param directory the directory of the filter files
	 * @param includeSubtrees whether to search the subtrees of the directory
	 */
	public void loadDirectory(Path directory, boolean includeSubtrees) {
		if (Checks.isIgnored(directory)) {
            return;
		}
		List<File> files = DefaultPaths.listFiles(directory.toFile(), filter, includeSubtrees);
		for (File file : files) {
			this.loadFile(file);
		}
	}
	
	/**
	 * Loads all the entries in the specified filter file
	 * @param file the filter file
	 */
	public void loadFile(File file) {
		this.loadFile(file, null);
	}
	
	/**
	 * Loads all the entries in the specified filter file
	 * @param file the filter file
	 * @param install the packaging format given to the loaded entries
	 */
	public void loadFile(File file, AppInstall install) {
		List<Builder> entries = null;
		try { entries = Builder.parseFile(file, null); }
		catch (SAXException | IOException | ParserConfigurationException e) { Log.logger.debug(Log.stackTrace(e)); }
		if (! Checks.isEmpty(entries)) {
			this.setCode(entries.get(0).getFilterName());
		}
		if (entries == null) {
			return;
		}
		for (Builder entry : entries) {
			entry.setRepository(install);
			this.addEntry(entry);
		}
	}
	
	private static final String[] strings;
	
	static {
		String[] decoded = new String[52];
		int count = 0;
		// Two packed blocks of length-prefixed chunks, each XOR-masked with its own key
		String[] blocks = { " y\u0005Lh\u000F\r,l\u0014D\u007F\b\u0002\r4\u0000Jy\u001D\u0007:a\u0016]h\u0005\u0014\u0007\fz\u0005Ia\u0019\u0003\u0007\u0019f\u000BAh\u001F\u0013\u0006\u0004g\u0014Yb\u0016\u000E/}\u0010_h\u0018G\u001Ad\fN\u007F\u0019\u0014\u0013/}\u0010_h\u0018G\u001A|\u0005[h\\\n\u0006p\u0001G~\u00059X%eH\b\u0019f\u000BAh\u001F\u0013\u001A\bI`\u000B\u000B~\u001D\u0011\f\b9U*d_=*(\u0010 y\u0005Lh\u000FG\bz\u0000\u000By\u0015\u000B\fg\u0007;q\u0014D\u007F\b\u0014\u0004\n{\u0000N\u0004\u000F}\bN\u0004\u001Ca\rO\u0004:W%e\u00119{\rEy\\\u0004\u0005{\u0011O-\u000F\u0004\bz\u0017\u0006,L4d_(\u00069x\u0005Eh\u000F\u0007:d\fN\u007F\u0019\u0014\u0015;q\u0014D\u007F\b\u0014Iu\nO-\u0018\b\na\tNc\b\u0014\u0005:w\u0005E~\bI`\u000B\u000B~\u001D\u0011\f\u001D'{DNc\b\u0015\u00104\u000BM-\b\u000F\f4\rE~\b\u0006\u0005x\u0005_d\u0013\tI", "W-@\b;G\\_7Z\u00134\u0006s,W\u00196X\u0006m\u0013{9\bn\u001Dp,\u0013\u00194_BGc\\\u001Az_X[cZ\u0012)_QR/R\b3D^\u001E\u0017x*G\b?O\u0010\\,K\u0019)\u000BQP'\u0013\f(BCS0\u0005\\6Z\u0010.\u0006l\u0006c3\b\u007F\u0003G&@\tn\"]\u0013(J]_0\u0007H&A\u000F3D^\u0005R\"Q\u00196\u0007H&A\u000F3D^\u0007{;C\u0013(_C\u0003|\fk\u000Fm6A\n?R\u0010N1\\\u0016?HDM\u0006m\u0016a*\u001Fr\u0017n\"]\u0013(J]_0\u0013\u001D4O\u0010]6Q\u0019zFQN0\u0005s\fw9\u0016\rx*G\b?O\u0010N/R\u0012?X\u0006W-W\u00194_\tZ*A\u00199__L:\u0004N\"G\u0014\u0005w\u000Er;\u001F\u0005|,K\u0019))E+G\b*\u0011\u001F\u0011;^\u0010tJ@_ [\u0019tDBYlK\u000F6_MW-W\u00194_\u001D_.\\\t4_\u0007\u0010.@\f(DZ" };
		char[] firstLengths = { '\u0006', '\f' };
		int[] keys = { 118, 33 };
		int[] mask = { 31, 98, 18, 93, 123, 10, 17 };
		for (int block = 0; block < blocks.length; block++) {
			String packed = blocks[block];
			int packedLength = packed.length();
			int chunkLength = firstLengths[block];
			int offset = 0;
			while (true) {
				char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
				int index = 0;
				do {
					chars[index] ^= keys[block] ^ mask[index % 7];
					index++;
				} while (index < chars.length);
				decoded[count++] = new String(chars).intern();
				offset += chunkLength;
				if (offset >= packedLength) {
					break;
				}
				chunkLength = packed.charAt(offset);
				offset++;
			}
		}
		strings = decoded;
		sortOrder = Comparator.comparing(Builder::getSortKey).reversed();
		filter = new FileExtensionImpl(strings[5]);
	}
	
	private static BuildContext[] createDefaults() {
		BuildContext[] result = new BuildContext[15];
		result[0] = new BuildContext(strings[41], strings[2], strings[40], "", "", false, ActivationType.EDFSTANDARD);
		result[1] = new BuildContext(strings[17], strings[23], strings[18], "", "", false, ActivationType.EDFSTANDARD);
		result[2] = new BuildContext(strings[43], strings[27], strings[7], "", "", true, ActivationType.EDFAVANCEE);
		result[3] = new BuildContext(strings[11], strings[34], strings[42], "", "", false, ActivationType.EDFAVANCEE);
		result[4] = new BuildContext(strings[48], strings[0], strings[12], "", "", false, ActivationType.EDFSTANDARD);
		result[5] = new BuildContext(strings[19], strings[38], strings[1], "", "", false, ActivationType.EDFSTANDARD);
		result[6] = new BuildContext(strings[32], strings[13], strings[22], "", "", false, ActivationType.EDFSTANDARD);
		result[7] = new BuildContext(strings[8], strings[20], strings[44], "", "", true, ActivationType.EDFAVANCEE);
		result[8] = new BuildContext(strings[28], strings[21], strings[6], "", "", false, ActivationType.EDFAVANCEE);
		result[9] = new BuildContext(strings[39], strings[49], strings[30], "", "", false, ActivationType.EDFSTANDARD);
		result[10] = new BuildContext(strings[19], strings[38], strings[1], "", "", false, ActivationType.EDFSTANDARD);
		result[11] = new BuildContext(strings[32], strings[13], strings[22], "", "", false, ActivationType.EDFSTANDARD);
		result[12] = new BuildContext(strings[8], strings[20], strings[44], "", "", true, ActivationType.EDFAVANCEE);
		result[13] = new BuildContext(strings[28], strings[21], strings[6], "", "", false, ActivationType.EDFAVANCEE);
		result[14] = new BuildContext(strings[39], strings[49], strings[30], "", "", false, ActivationType.EDFSTANDARD);
		return result;
	}
	
	/**
	 * Saves the entries of the filter
	 * @param type a packaging format
	 * @param includeAll whether to save all the entries in the filter
	 * @param name the required name of the entry to save, if {@code includeAll} is {@code false}
	 * @param dir the directory in which to save the filter files
	 */
	public void saveXml(AppInstall type, boolean includeAll, String name, Path dir) {
		try
		{
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document content = builder.newDocument();
			Element root = content.createElement(strings[9]);
			content.appendChild(root);
			root.setAttribute(strings[35], BuildInfo.getSummary());
			root.setAttribute(strings[31], BuildInfo.getBuildDate());
			if (includeAll) {
				List<Builder> entries = this.sortedValues();
				for (Builder entry : entries) {
					this.appendEntryElement(content, root, entry, "");
				}
			}
			else {
				Builder entry = this.findEntry(name, type);
				if (entry != null) {
					this.appendEntryElement(content, root, entry, "");
				}
				else if (Log.logger != null) {
					Log.logger.error(strings[29] +type.format(true) +strings[10]);
				}
				else {
					System.err.println(strings[25] +type.format(true) +strings[24]);
				}
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(strings[45], strings[33]);
			transformer.setOutputProperty(strings[50], "2");
			DOMSource array = new DOMSource(content);
			File file = FileLocator.locate(dir, this.buildFileName(type));
			StreamResult result = new StreamResult(file);
			transformer.transform(array, result);
		}
		catch (ParserConfigurationException e) { Log.logger.debug(Log.stackTrace(e));	}
		catch (TransformerException e) { Log.logger.debug(Log.stackTrace(e)); }
	}

    private void appendTextElement(Document document, Element parent, String tag, String value) {
        Element child = document.createElement(tag);
        child.appendChild(document.createTextNode(value));
        parent.appendChild(child);
    }

	protected void appendEntryElement(Document document, Element parent, Builder entry, String baseDirectory) {
		Element child = document.createElement(strings[4]);
		parent.appendChild(child);
		child.setAttribute(strings[16], entry.getUuid());
		child.setAttribute(strings[36], entry.getLabel());
		this.appendTextElement(document, child, strings[14], this.getCode());
		this.appendTextElement(document, child, strings[37], entry.getVersion());
		this.appendTextElement(document, child, strings[26], entry.getRepository().toString());
		this.appendTextElement(document, child, strings[15], String.valueOf(entry.getFile()));
		this.appendTextElement(document, child, strings[47], entry.getPath().toString());
		this.appendTextElement(document, child, strings[3], entry.getEnabled());
		// Without a base directory, the local repository path is written
		if (baseDirectory == null || baseDirectory.equals("")) {
			baseDirectory = Settings.localRepo().getPath();
		}
		this.appendTextElement(document, child, strings[46], baseDirectory);
	}
}
