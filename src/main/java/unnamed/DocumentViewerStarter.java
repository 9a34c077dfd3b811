package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Shows the licence agreement ({@link DocumentViewer}) on its own: the document given, else the one
 * found in the folder {@code licence} of the working folder. Accept ends it; Decline asks whether
 * to end the program.
 */
class DocumentViewerStarter {
	public static void main(String[] args) {
		Settings settings = Settings.current();
		Path document = args.length > 0 ? Paths.get(args[0]) : DocumentViewer.findFile(settings);
		DocumentViewer.show(document, settings);
		System.exit(0);
	}
}
