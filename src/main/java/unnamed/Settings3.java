package unnamed;

import support.Nullable;

/**
 * How a project container is stored: the name of its file in the project
 * folder, the extension of its files and the layout of its blocks.
 */
public class Settings3 {

	/** The old single-file project: the blocks one after the other, the images inside. */
	public static final Settings3 LOCATOR_LEGACY = new Settings3(null, "msp", LayoutMode.FLAT);

	/** The current project: {@code project.msl} in the project folder, found through its index; the images beside it. */
	public static final Settings3 LOCATOR_V1 = new Settings3("project", "msl", LayoutMode.SIZE_LIMIT);

	/** Whether the tables that show the settings print each change. */
	public boolean debug;

	@Nullable
	private final String baseName;
	private final FileExtensionImpl extension;
	private final LayoutMode layout;

	public Settings3(@Nullable String baseName, String extension, LayoutMode layout) {
		this.baseName = baseName;
		this.extension = new FileExtensionImpl(extension);
		this.layout = layout;
	}

	/** The name of the container file in the project folder; {@code null} when the user names it. */
	@Nullable
	public String getFileName() {
		return baseName == null ? null : baseName + extension.getDottedExtension();
	}

	/** The name of the part file: the container file for part 0, a numbered one after it. */
	public String getPartName(int part) {
		String base = baseName == null ? "part" : baseName;
		return part == 0 ? base + extension.getDottedExtension()
				: String.format("%s.%03d%s", base, part, extension.getDottedExtension());
	}

	public FileExtensionImpl getExtension() {
		return extension;
	}

	public LayoutMode getLayout() {
		return layout;
	}
}
