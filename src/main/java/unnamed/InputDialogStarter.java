package unnamed;

import java.awt.EventQueue;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens the {@link InputDialog} on its own, on a context of one value ("name", the first argument
 * if one is given); when the window has gone, prints the value, which OK has written back.
 */
class InputDialogStarter implements Runnable {

	final Map<String, String> context = new HashMap<>();

	InputDialogStarter(String name) {
		if (name != null)
			context.put("name", name);
	}

	public static void main(String[] args) {
		EventQueue.invokeLater(new InputDialogStarter(args.length > 0 ? args[0] : null));
	}

	@Override
	public void run() {
		InputDialog dialog = new InputDialog(context, "name", "name", 200, 200, "Name", 20, 320, 24, true);
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent event) {
				System.out.println("name: " + context.get("name"));
			}
		});
		dialog.setVisible(true);
	}
}
