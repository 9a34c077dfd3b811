package unnamed;

/**
 * Background worker that updates a scene object with the current application settings.
 */
class RefreshTask extends ProgressWorker
{
    private final SceneObject owner;

    RefreshTask(ProgressPanel progress, SceneObject obj2)
    {
        super(progress);
        this.owner = obj2;
    }

    @Override
    public Integer doInBackground()
    {
        super.doInBackground();
        owner.updateProgress(true, AppContext.current().getSettings(), 1.0);
        return null;
    }
}
