package unnamed;

/**
 * Turns texts into the HTML that Swing labels and menu items show.
 */
public final class Markup {

	private Markup() {
	}

	/**
	 * @param text   the text, which may hold HTML tags
	 * @param escape whether the text's own markup characters are shown as they are
	 * @return the text as an HTML document
	 */
	public static String format(String text, boolean escape) {
		String body = escape ? text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") : text;
		return "<html>" + body + "</html>";
	}
}
