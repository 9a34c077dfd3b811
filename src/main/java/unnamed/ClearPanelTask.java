package unnamed;

/** Shows a {@link MainFrame}'s progress panel with its bar and cancel button and without the text of a finished run. */
class ClearPanelTask implements Runnable {
   final MainFrame owner;
   ClearPanelTask(MainFrame owner) {
      this.owner = owner;
   }
   @Override
   public void run() {
      owner.treeModelHolder.setVisibleParts(true, true, false);
   }
}
