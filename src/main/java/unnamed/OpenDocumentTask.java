package unnamed;

/**
 * Builds the docking window ({@link MainWindow6}) of a document that was read, on the event
 * thread; a document without pages is reported and no window is built.
 */
class OpenDocumentTask implements Runnable {

	final MainWindow6 window;
	private final Document2 document;

	OpenDocumentTask(MainWindow6 window, Document2 document) {
		this.window = window;
		this.document = document;
	}

	@Override
	public void run() {
		if (document.entries.isEmpty()) {
			Log.logger.error("the document " + document.filePath + " has no pages");
			return;
		}
		window.buildWindow(document);
	}
}
