package unnamed;

/**
 * A background job that brings a scene object up to date: the shapes it is matched with are
 * looked up again.
 */
class UpdateTask extends ProgressWorker {

	private final SceneObject object;
	private final boolean nearestFirst;
	private final boolean all;

	/**
	 * @param progress     the panel that shows the job's progress, null for none
	 * @param object       the scene object to bring up to date
	 * @param nearestFirst whether the shape nearest to the object is taken first
	 * @param all          whether every candidate shape is set, not only the missing ones
	 */
	UpdateTask(ProgressPanel progress, SceneObject object, boolean nearestFirst, boolean all) {
		super(progress);
		this.object = object;
		this.nearestFirst = nearestFirst;
		this.all = all;
	}

	/** Looks the object's shapes up again; answers how many were found. */
	@Override
	public Integer doInBackground() {
		super.doInBackground();
		AudioFile[] shapes = object.resolveShapes(nearestFirst, all);
		object.refresh();
		int found = 0;
		if (shapes != null)
			for (AudioFile shape : shapes)
				if (shape != null)
					found++;
		return found;
	}
}
