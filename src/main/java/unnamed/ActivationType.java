package unnamed;

/**
 * The editions a licence activates: standard, expert and Discover+, the customer's standard and
 * advanced ones, and distributor; undefined before an activation. Each has a code, under which the
 * licence files record it.
 */
public enum ActivationType {
	UNDEFINED("UND"),
	STANDARD("STA"),
	EXPERT("EXP"),
	DISCOVERPLUS("DPL"),
	EDFSTANDARD("STD"),
	EDFAVANCEE("ADV"),
	DISTRIB("DIS");

	private final String code;

	ActivationType(String code) {
		this.code = code;
	}

	/** The edition's name as the feature reports show and take it. */
	public String getLabel() {
		return name();
	}

	/** @return the key of the edition's name among the texts ({@link Messages}): its constant's name */
	public String getKey() {
		return name();
	}

	/** @return the code under which the licence files record the edition */
	public String getCode() {
		return code;
	}

	/** @return whether the type is an edition (not null, not undefined) */
	public static boolean isValid(ActivationType type) {
		return type != null && type != UNDEFINED;
	}

	/**
	 * The edition that a licence file's header names: the first code after the leading marks
	 * ({@code #}); undefined when the text names none.
	 *
	 * @param text the text of a licence file
	 * @return the edition
	 */
	public static ActivationType fromText(String text) {
		if (text == null) {
			return UNDEFINED;
		}
		int start = 0;
		while (start < text.length() && text.charAt(start) == '#') {
			start++;
		}
		int end = start;
		while (end < text.length() && Character.isLetter(text.charAt(end))) {
			end++;
		}
		String code = text.substring(start, end);
		for (ActivationType type : values()) {
			if (type.code.equals(code)) {
				return type;
			}
		}
		return UNDEFINED;
	}
}
