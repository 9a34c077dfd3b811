package unnamed;

/**
 * Runnable whose run method does nothing, for callers that need a task.
 */
class NoOpRunnableS implements Runnable{

    public void run(){}

}
