package unnamed;

/** Opens the item editor on a new box shape on its own (see {@link EditDialog#main}); closing it ends it. */
class EditDialogStarter implements Runnable {
	@Override
	public void run() {
		EditDialog dialog = new EditDialog(new BoxShape(), null);
		dialog.setVisible(true);
		dialog.dispose();
	}
}
