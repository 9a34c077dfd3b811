package unnamed;

import java.awt.EventQueue;

/**
 * Opens the {@link TextInputDialog} on its own, with the first argument as its text (and title);
 * prints the text it was confirmed with, or that it was not confirmed.
 */
class TextInputDialogStarter implements Runnable {

	private final String text;

	TextInputDialogStarter(String text) {
		this.text = text;
	}

	public static void main(String[] args) {
		EventQueue.invokeLater(new TextInputDialogStarter(args.length > 0 ? args[0] : ""));
	}

	@Override
	public void run() {
		TextInputDialog dialog = new TextInputDialog(null, "Text", text);
		dialog.pack();
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);
		System.out.println(dialog.isConfirmed() ? "text: " + dialog.getInput() : "not confirmed");
		dialog.dispose();
	}
}
