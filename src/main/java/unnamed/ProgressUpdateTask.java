package unnamed;

/** Shows a task scheduler's progress (in percent) in a {@link MainFrame}'s progress panel. */
class ProgressUpdateTask implements Runnable {
   final MainFrame owner;
   final int value;
   ProgressUpdateTask(MainFrame owner, int value) {
      this.owner = owner;
      this.value = value;
   }
   @Override
   public void run() {
      ProgressPanel.setProgressValue(owner.treeModelHolder, value);
   }
}
