package unnamed;

/**
 * An image that a {@link ProgressFrame} found, as the capture of its file: what its
 * {@link WorkerTask} makes a thumbnail of.
 */
class FileEntry {

	private final AudioFile capture;

	/**
	 * @param capture the capture of the image file
	 */
	FileEntry(AudioFile capture) {
		this.capture = capture;
	}

	/** The capture of the image file. */
	AudioFile getCapture() {
		return capture;
	}
}
