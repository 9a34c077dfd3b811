package unnamed;

import com.sun.javafx.webkit.WebConsoleListener;

import javafx.application.Application;
import javafx.scene.web.WebView;

import org.apache.logging.log4j.Logger;

class WebConsoleBridge implements WebConsoleListener {

	WebConsoleBridge(Application fs) {
		this.app = fs;
	}

	final Application app;

	public void messageAdded(WebView webView, String message, int lineNumber, String sourceId) {
		Logger logger = Log.logger;
		logger.info(
				WebConsoleBridge.messages[1], sourceId.replaceFirst(WebConsoleBridge.messages[0], ""),
				lineNumber, message);
	}

	private static final String[] messages;


	// Decodes the string table.
	static {
		String[] container = new String[2];
		int position = 0;
		String value = "|\u0015d`\u0012tM\ta~}D3\u001Au+gm\u000B!~Q!i(H5m\u0002\"l#\rnk_t%6\u0015";
		int index = value.length();
		char delta = 13;
		int pos = -1;
		while (true) {
			pos++;
			char[] characters = value.substring(pos, pos + delta).toCharArray();
			int limit = 0;
			do {
				int mask;
				switch (limit % 7) {
				case 0:
					mask = 85;
					break;
				case 1:
					mask = 57;
					break;
				case 2:
					mask = 114;
					break;
				case 3:
					mask = 58;
					break;
				case 4:
					mask = 31;
					break;
				case 5:
					mask = 57;
					break;
				default:
					mask = 103;
					break;
				}
				characters[limit] = (char) (characters[limit] ^ (119 ^ mask));
				limit++;
			} while (limit < characters.length);
			container[position++] = new String(characters).intern();
			if ((pos += delta) < index) {
				delta = value.charAt(pos);
			} else {
				break;
			}
		}
		messages = container;
	}
}
