/*
 * Runnable that calls execute on its fixed Session owner when run.
 */
package unnamed;

class TaskRunner implements Runnable {
  final Session owner;

  TaskRunner(Session owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.execute();
  }
}
