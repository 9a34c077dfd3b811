package unnamed;

import java.awt.image.BufferedImage;

class ImageTarget {

	final ImageExporter owner;

	final VariantSize variant;

	final AudioFile item;

	final BufferedImage image;

	public ImageTarget(ImageExporter owner, AudioFile dto, VariantSize of, BufferedImage thisBuffered) {
		super();

		this.owner = owner;

		if (!of.isInGrid()) {
			throw new IllegalArgumentException();
		}
		this.item = dto;
		this.variant = of;
		this.image = thisBuffered;
	}

	public String buildFileName() {
		AudioFormat f = AudioFormat.of(variant.getColumn(), variant.getRow());
		String suf = AudioTags.nameFor(variant, "", false);
		return suf.trim() + f.suffix();

	}

	@Override
	public String toString() {
		return String.format(formatPattern, item.getName(), variant, buildFileName());
	}

	private static final String formatPattern;

	// The format pattern is stored encoded.
	static {
		char[] chars = "-`\u0003\u0007\u0001![m3\u001CTU)D(6J".toCharArray();
		int i = 0;
		do {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 3;
					break;
				case 1:
					mask = 24;
					break;
				case 2:
					mask = 50;
					break;
				case 3:
					mask = 44;
					break;
				case 4:
					mask = 126;
					break;
				case 5:
					mask = 67;
					break;
				default:
					mask = 60;
					break;
			}
			chars[i] = (char) (chars[i] ^ (11 ^ mask));
			i++;
		}
		while (i < chars.length);
		formatPattern = new String(chars).intern();
	}

}
