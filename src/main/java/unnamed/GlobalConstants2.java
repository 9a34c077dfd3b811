package unnamed;

/**
 * The texts of the settings panels' labels in the language of the user interface (see
 * {@link Strings2}).
 */
final class GlobalConstants2 {

	private GlobalConstants2() {
	}

	/**
	 * @param key the key of the text
	 * @return the text in the current language; a key without one is its own text
	 */
	static String getText(String key) {
		return Strings2.get(key);
	}
}
