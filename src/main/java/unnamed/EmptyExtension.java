package unnamed;

/**
 * The extension of a file name that has none: naming a file with it removes
 * the extension the name had.
 */
class EmptyExtension extends FileExtensionImpl {

	EmptyExtension(String extension) {
		super(extension);
	}

	@Override
	public String getDottedExtension() {
		return "";
	}
}
