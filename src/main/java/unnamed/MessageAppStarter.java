package unnamed;

/** Opens the message window on its own (see {@link MessageFrame#main}). */
class MessageAppStarter implements Runnable {
  @Override
  public void run() {
    new MessageFrame().setVisible(true);
  }
}
