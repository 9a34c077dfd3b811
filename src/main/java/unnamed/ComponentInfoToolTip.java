package unnamed;

import java.text.DateFormat;

/**
 * The tool tip that tells about an installation of the program: its name, version and edition, its
 * folders and the day it was last used, as an HTML table.
 */
public final class ComponentInfoToolTip {

	private ComponentInfoToolTip() {
	}

	/**
	 * @param install the installation
	 * @return the tool tip's HTML text
	 */
	public static String buildReport(AppInstall install) {
		StringBuilder html = new StringBuilder("<html><table>");
		row(html, "Name", install.getDisplayName());
		row(html, "Version", install.getVersion());
		row(html, "Edition", install.getEdition());
		row(html, "Folder", install.getInstallPath().toString());
		row(html, "Data", install.getDataDir().toString());
		if (install.getDate() != null) {
			row(html, "Last used", DateFormat.getDateInstance().format(install.getDate()));
		}
		if (install.isLocked()) {
			row(html, "Access", "read only");
		}
		return html.append("</table></html>").toString();
	}

	private static void row(StringBuilder html, String name, String value) {
		html.append("<tr><td><b>").append(name).append("</b></td><td>").append(escape(value)).append("</td></tr>");
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
