package unnamed;

import java.io.File;
import java.util.Locale;

/**
 * The image file formats the program reads and writes, with their file name extensions.
 */
public enum ImageFormat {

	PNG("png"),
	JPG("jpg", "jpeg"),
	UNKNOWN("");

	/** the format name for {@link javax.imageio.ImageIO}, which is also the extension */
	private final String formatName;

	/** other extensions of the format */
	private final String[] aliases;

	ImageFormat(String formatName, String... aliases) {
		this.formatName = formatName;
		this.aliases = aliases;
	}

	/**
	 * @return the format name for {@link javax.imageio.ImageIO} ("png", "jpg")
	 */
	public String formatName() {
		return formatName;
	}

	/**
	 * @return the file name extension with its dot (".png")
	 */
	public String extension() {
		return "." + formatName;
	}

	/**
	 * @return the file name extension with its dot (".png")
	 */
	public String getExtension() {
		return extension();
	}

	/**
	 * @param name a file name, with or without an extension
	 * @return the name with this format's extension added unless it ends with it already
	 */
	public String toFileName(String name) {
		return fromFileName(name) == this ? name : name + extension();
	}

	/**
	 * @param name a file name
	 * @param replace whether an extension that the name has is replaced (else the extension is added)
	 * @return the file name with this format's extension
	 */
	public String resolveName(String name, boolean replace) {
		int dot = name.lastIndexOf('.');
		if (replace && dot > 0 && dot > name.lastIndexOf(File.separatorChar)) {
			name = name.substring(0, dot);
		}
		return name + extension();
	}

	/**
	 * @return the format name, as the user sees it and {@link #fromName(String)} reads it
	 */
	@Override
	public String toString() {
		return formatName;
	}

	/**
	 * @param name a format name or an extension, with or without its dot, in any case
	 * @return the format, or {@link #UNKNOWN}
	 */
	public static ImageFormat fromName(String name) {
		if (name == null) {
			return UNKNOWN;
		}
		String key = name.trim().toLowerCase(Locale.ROOT);
		if (key.startsWith(".")) {
			key = key.substring(1);
		}
		for (ImageFormat format : values()) {
			if (format != UNKNOWN && (format.formatName.equals(key) || format.name().equalsIgnoreCase(key))) {
				return format;
			}
			for (String alias : format.aliases) {
				if (alias.equals(key)) {
					return format;
				}
			}
		}
		return UNKNOWN;
	}

	/**
	 * @param extension a file name extension
	 * @return the format, or {@link #UNKNOWN}
	 */
	public static ImageFormat fromExtension(FileExtension extension) {
		return extension == null ? UNKNOWN : fromName(extension.getExtension());
	}

	/**
	 * @param name a file name
	 * @return the format that its extension names, or {@link #UNKNOWN}
	 */
	public static ImageFormat fromFileName(String name) {
		int dot = name.lastIndexOf('.');
		return dot < 0 ? UNKNOWN : fromName(name.substring(dot + 1));
	}

	/**
	 * @param file a file
	 * @return the format that its extension names, or {@link #UNKNOWN}
	 */
	public static ImageFormat fromFile(File file) {
		return fromFileName(file.getName());
	}

	/**
	 * @param file a file
	 * @return the format that its extension names, or {@link #UNKNOWN}
	 */
	public static ImageFormat forFile(File file) {
		return fromFile(file);
	}

	/**
	 * @param file a file
	 * @return the format that its extension names, or {@link #UNKNOWN}
	 */
	public static ImageFormat formatOf(File file) {
		return fromFile(file);
	}
}
