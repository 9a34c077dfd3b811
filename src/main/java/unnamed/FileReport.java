package unnamed;

import java.nio.file.Path;

/**
 * The report of a file check that the file error window shows ({@link FileErrorDialog}): the name
 * and path of what was checked and the findings made in it.
 */
public interface FileReport {

	/** The name of what was checked: it heads the window. */
	String getName();

	/** The path of what was checked: the window's file line shows it and opens its folder. */
	Path getPath();

	/** The findings made in the check, by category. */
	FindingSource getFindingSource();
}
