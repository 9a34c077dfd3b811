package unnamed;

class UnknownExtension implements FileExtension {
	
	private static final String description;
	// decodes the description string
	static {
		char[] chars = "_\"\tP\u0001!k*)\u001AJ\u000B8vc#\f".toCharArray();
		int pos = 0;
		do {
			int k;
			switch (pos % 7) {
			case 0:
				k = 122;
				break;
			case 1:
				k = 60;
				break;
			case 2:
				k = 18;
				break;
			case 3:
				k = 78;
				break;
			case 4:
				k = 30;
				break;
			case 5:
				k = 38;
				break;
			default:
				k = 117;
				break;
			}
			chars[pos] = (char) (chars[pos] ^ (112 ^ k));
			pos++;
		} while (pos < chars.length);
		description = new String(chars).intern();
	}
	
	UnknownExtension() {
	}
	
	@Override
	public String getExtension() {
		return "";
	}
	
	@Override
	public String getDottedExtension() {
		return "";
	}
	
	@Override
	public TypeFileFilter getKind() {
		return null;
	}
	
	@Override
	public String toString() {
		return description;
	}
}
