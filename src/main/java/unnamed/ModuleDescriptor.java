package unnamed;

import java.util.Arrays;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

public class ModuleDescriptor implements Finding {
	private Category2 stage = Category2.FILECHECK_HEADER;
	private String name;
	private int version;
	private String[] tokens = null;
	private static final String ERROR_MESSAGE = decode("NYl\u0012?Cl;Db\u001F$]mu\u0017n\u0012p@j~\u0017j\u00134An~\u0017o\u00191Pgi\r'\u0007-", 109);

	// Each char is XOR-ed with the mask and a key that cycles every 7 positions
	private static String decode(String text, int mask) {
		char[] chars = text.toCharArray();
		for (int n = 0; n < chars.length; n++) {
			int key;
			switch (n % 7) {
			case 0:
				key = 118;
				break;
			case 1:
				key = 90;
				break;
			case 2:
				key = 106;
				break;
			case 3:
				key = 17;
				break;
			case 4:
				key = 61;
				break;
			case 5:
				key = 89;
				break;
			default:
				key = 111;
				break;
			}
			chars[n] = (char) (chars[n] ^ (mask ^ key));
		}
		return new String(chars).intern();
	}

	public ModuleDescriptor(String name, int version, String[] tokens) {
		this.name = name;
		this.version = version;
		this.tokens = tokens;
	}

	@Override
	public Category2 getCategory() {
		return stage;
	}

	@Override
	public boolean isIgnored() {
		Logger2[] loggers = Category2.getLoggers();
		if (tokens.length != Section.values().length) {
			if (!matchesTokens(tokens))
				return false;
		}
		for (int i = 0; i < tokens.length; i++) {
			Section section;
			try {
				section = Section.valueOf(tokens[i]);
				if (section == null) {
					return false;
				}
				int k = section.ordinal();
				if (k != i)
					return false;
			} catch (Exception ex) {
				Log.logger.error(ERROR_MESSAGE, tokens[i]);
				return false;
			}
		}
		return true;
	}

	private boolean matchesTokens(String[] tokens) {
		String s = Arrays.toString(tokens);
		Logger2[] loggers = Category2.getLoggers();
		for (Section section : Section.values()) {
			if (s.contains(section.name()) || Section.path.name().equals(section.name())) {
				continue;
			}
			return false;
		}
		return true;
	}

	@Override
	public Map<String, EventListener> getProperties() {
		return new HashMap<String, EventListener>();
	}

	@Override
	public String getKey() {
		return name;
	}

	@Override
	public int getCode() {
		return version;
	}
}
