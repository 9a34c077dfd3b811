package unnamed;

/** Hides a {@link MainFrame}'s progress panel once its task scheduler has finished. */
class SwitchToPanelTask implements Runnable {
   final MainFrame owner;
   SwitchToPanelTask(MainFrame owner) {
      this.owner = owner;
   }
   @Override
   public void run() {
      owner.treeModelHolder.setVisibleParts(false, false, false);
   }
}
