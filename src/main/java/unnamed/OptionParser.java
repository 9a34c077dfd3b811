package unnamed;

import java.nio.file.Path;

/**
 * The options of a run of the photo rotation ({@link PhotoRotator}): the angle given for every
 * photo, the height the photos need, and the folders the items, the photos and the copies are in.
 */
public class OptionParser {

	/** The angle (radians) given for every photo; NaN when each photo has its own. */
	public double value = Double.NaN;

	/** The height of the part of a photo that is used, as a share of its width (a panorama's is 0.5). */
	public double ratio = 0.5;

	/** The folder of the items. */
	public Path inputPath;

	/** The folder of the photos. */
	public Path secondPath;

	/** Where each item's folder is backed up before its images are written, or null. */
	public Path thirdPath;

	/** Where each item's folder is copied to and written there instead, or null. */
	public Path fourthPath;
}
