package unnamed;

import java.net.URISyntaxException;
import java.nio.file.Paths;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;

/**
 * The page view of a node panel: shows a node's HTML page, read only; a link to a local
 * file opens that file in the node panel.
 */
public class HtmlPanel extends JEditorPane {

	private static final long serialVersionUID = 1L;

	/**
	 * @param owner the node panel that opens the pages the links point at
	 */
	public HtmlPanel(NodePanel owner) {
		setContentType("text/html");
		setEditable(false);
		addHyperlinkListener(e -> {
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null
					&& "file".equals(e.getURL().getProtocol())) {
				try {
					owner.openFile(Paths.get(e.getURL().toURI()));
				} catch (URISyntaxException ex) {
					Log.logger.error("Cannot open " + e.getURL() + ": " + ex.getMessage());
				}
			}
		});
	}

	/**
	 * Shows the text at the offset; a negative offset shows the start of the page.
	 */
	public void scrollTo(int offset) {
		setCaretPosition(offset < 0 ? 0 : Math.min(offset, getDocument().getLength()));
	}
}
