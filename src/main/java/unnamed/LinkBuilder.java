package unnamed;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.StringJoiner;

/**
 * Builds the address of a web page: a base address, a page below it and the query's parameters.
 */
final class LinkBuilder {

	private LinkBuilder() {
	}

	/**
	 * @param base the base address
	 * @param page the page below the base (encoded as one path segment), or null for the base itself
	 * @param parameters the query's parameters by name, or null for none
	 * @return the address
	 */
	static String build(String base, String page, Map<String, String> parameters) {
		StringBuilder link = new StringBuilder(base);
		if (page != null && !page.isEmpty()) {
			if (!base.endsWith("/"))
				link.append('/');
			link.append(encode(page));
		}
		if (parameters != null && !parameters.isEmpty()) {
			StringJoiner query = new StringJoiner("&", "?", "");
			parameters.forEach((name, value) -> query.add(encode(name) + "=" + encode(value)));
			link.append(query);
		}
		return link.toString();
	}

	private static String encode(String text) {
		return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20");
	}
}
