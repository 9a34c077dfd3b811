package unnamed;

import java.nio.file.Path;

import geometry.Rotation;

/**
 * The placement of the geometry that an import reads from a file (see
 * {@link ImportDialog#createImportTask}): its lengths scaled into metres, turned by the chosen
 * projection where the file's format takes one, and moved from the world's coordinates into the
 * project's.
 */
public final class GeometryLoader {

	private GeometryLoader() {
	}

	/**
	 * @param format     the format of the file
	 * @param file       the file
	 * @param projection the projection chosen for the import, may be null
	 * @param unit       how many metres one length unit of the file is
	 * @param converter  the converter of the project the file goes into; null leaves the world's coordinates
	 * @return the placement, applied to the geometry as it is read
	 */
	public static Rotation loadGeometry(FormatType format, Path file, Flags projection, double unit, Converter converter) {
		Rotation turn = null;
		if (projection != null && format instanceof FileFormat fileFormat && fileFormat.supportsProjection(file.toFile())) {
			turn = projection.getRotation();
		}
		Rotation toProject = converter != null && converter.getRegistry() != null ? converter.getTransform(true) : null;
		return RotationUtils.combine(unit, turn, null, toProject);
	}
}
