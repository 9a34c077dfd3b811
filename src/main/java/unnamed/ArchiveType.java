package unnamed;

import java.io.File;

/**
 * A kind of file that an import takes, known by the files it accepts (see
 * {@link ImportDialog#isAcceptedBy(ArchiveType)}).
 */
public interface ArchiveType {

	/**
	 * @param file a file
	 * @return whether the file is of this kind
	 */
	boolean accepts(File file);
}
