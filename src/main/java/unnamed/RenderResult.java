package unnamed;

/**
 * How a render of a {@link Preview} ended: done, skipped or aborted, or the stage it failed at.
 */
public enum RenderResult {
	/** Not rendered yet. */
	UNKNOWN,
	/** Rendered. */
	SUCCESS,
	/** Nothing had to be rendered. */
	SKIPPED,
	/** The user stopped it. */
	ABORT,
	/** The render settings are not valid. */
	VOLUME_PARAMS,
	/** No OpenCL context to render with. */
	OCL_NOT_READY,
	/** The OpenCL buffers could not be had. */
	DL_BUFFERS,
	/** The images to render on were not prepared. */
	UNPREPARED,
	/** Projecting an item failed. */
	PROJECTION,
	/** An output could not be written. */
	WRITE_FAILED;

	/**
	 * @return whether renders run for debugging (system property {@code preview.debug}): items that are
	 *         not accepted or have no source size are passed over, and a failed render keeps its outputs
	 */
	public static boolean flag() {
		return Boolean.getBoolean("preview.debug");
	}

	/**
	 * @return whether the outputs of every patch mode are logged (system property {@code preview.debugOutputs})
	 */
	public static boolean altFlag() {
		return Boolean.getBoolean("preview.debugOutputs");
	}
}
