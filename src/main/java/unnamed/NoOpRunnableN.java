package unnamed;

/**
 * Runnable whose run method does nothing, for callers that need a task.
 */
class NoOpRunnableN implements Runnable{

    public void run(){}

}
