package unnamed;

/**
 * Background worker that calls {@link SceneObject#findShape} with the
 * current application settings.
 */
 class ApplyOptionsTask extends ProgressWorker
{
    private final SceneObject owner;
    private final boolean restoreA;
    private final boolean restoreB;

    /**
     * Creates a new apply options worker.
     *
     * @param progress the progress panel used by {@link ProgressWorker}
     * @param obj2 the object to update
     * @param restoreA the first flag passed on to the object
     * @param restoreB the second flag passed on to the object
     */
    ApplyOptionsTask(ProgressPanel progress, SceneObject obj2, boolean restoreA, boolean restoreB)
    {
        super(progress);
        this.owner = obj2;
        this.restoreA = restoreA;
        this.restoreB = restoreB;
    }

    /**
     * Called by the SwingWorker framework on the worker thread.
     */
    @Override
    public Integer doInBackground()
    {
        super.doInBackground();
        owner.findShape(restoreA, restoreB, AppContext.current().getSettings());
        return null;
    }
}
