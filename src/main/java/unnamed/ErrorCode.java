package unnamed;

/**
 * What the validation of an image set ({@link ImageSetValidator}) can find wrong with a capture
 * folder. A validation answers an array with a slot a code ({@link #index()}); the report
 * ({@link ReportWriter2}) has a column a code, named after it. A missing and an empty placement file
 * share the placement file's slot, and empty images share the colour images' slot.
 */
public enum ErrorCode {
	/** The folder holds no placement file ({@code <folder name>.loc}). */
	LocFileNotFound,
	/** The placement file is empty. */
	LocFileEmpty,
	/** The folder holds no image folder. */
	IMGFolderNotFound,
	/** Images are missing. */
	MissingImages,
	/** Some images are empty. */
	EmptyImages,
	/** The colour images are missing. */
	NoColoredImages;

	/**
	 * @return the slot of the code in a validation's array, and its column in the report
	 */
	public int index() {
		return ordinal();
	}
}
