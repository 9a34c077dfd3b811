package unnamed;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

/**
 * The log area of {@link MainFrame2}: the lines the writing of a cache reports. A line that ends in
 * a carriage return (a progress line) is replaced by the next one.
 */
public class InMemoryAppender2 extends JTextArea {

	private static final long serialVersionUID = 1L;
	/** Where the last line, if it is a progress line, starts; -1 when it is a finished line. */
	private int progressStart = -1;

	/** Adds a finished line. */
	public void appendLine(String line) {
		append(line + "\n", false);
	}

	/**
	 * Adds a text; a text ending in {@code \r} is a progress line that the next text replaces.
	 *
	 * @param text       the text
	 * @param keepScroll true to leave the view where it is, false to scroll to the new text
	 */
	public void append(String text, boolean keepScroll) {
		Runnable update = () -> {
			try {
				if (progressStart >= 0)
					getDocument().remove(progressStart, getDocument().getLength() - progressStart);
			} catch (BadLocationException e) {
				Log.logger.debug(Log.describe(e));
			}
			boolean progress = text.endsWith("\r");
			progressStart = progress ? getDocument().getLength() : -1;
			super.append(progress ? text.substring(0, text.length() - 1) + "\n" : text);
			if (!keepScroll)
				setCaretPosition(getDocument().getLength());
		};
		if (SwingUtilities.isEventDispatchThread())
			update.run();
		else
			SwingUtilities.invokeLater(update);
	}
}
