package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The choice dialog, started from its main: the picked choice comes back and is printed on OK. */
class RadioChoiceDialogTest {

	@Test
	void okPrintsThePickedChoice() throws Exception {
		assertEquals("Selected index: 2", pick("Third item", "OK"));
	}

	@Test
	void cancelPrintsNothing() throws Exception {
		assertEquals("", pick("Third item", "Cancel"));
	}

	/** Runs the main, picks the choice, presses the button and gives back what the main printed. */
	private static String pick(String choice, String button) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			Thread main = new Thread(() -> RadioChoiceDialog.main(new String[0]));
			main.start();
			RadioChoiceDialog dialog = shown();
			SwingUtilities.invokeAndWait(() -> find(dialog.getContentPane(), choice).doClick());
			SwingUtilities.invokeAndWait(() -> find(dialog.getContentPane(), button).doClick());
			main.join(TimeUnit.SECONDS.toMillis(10));
			SwingUtilities.invokeAndWait(dialog::dispose);
		} finally {
			System.setOut(out);
		}
		return printed.toString().trim();
	}

	private static RadioChoiceDialog shown() throws InterruptedException {
		while (true) {
			for (Window w : Window.getWindows()) {
				if (w instanceof RadioChoiceDialog && w.isShowing()) {
					return (RadioChoiceDialog) w;
				}
			}
			Thread.sleep(20);
		}
	}

	private static AbstractButton find(Container container, String text) {
		for (Component c : container.getComponents()) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
				return (AbstractButton) c;
			}
			if (c instanceof Container) {
				AbstractButton b = find((Container) c, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}
}
