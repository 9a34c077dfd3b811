package unnamed;

import support.NotNull;

import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class ConditionalMenuItem
		extends BaseMenuItem
{
	private Messages text2;
	Consumer<Boolean> onClick;
	private Supplier<Boolean> enabledCheck;
	private boolean useAlternate;

	public ConditionalMenuItem(Messages format, Messages text2)
	{
		super(text2, (Icon) null);
		this.text2 = format;
	}

	@Override
	@NotNull
	public String getText()
	{
		if (!this.isEnabledNow())
		{
			return super.getText();
		}
		return text2.toString();
	}

	public ConditionalMenuItem setOnClick(Consumer<Boolean> onClick)
	{
		this.onClick = onClick;
		return this;
	}

	public ConditionalMenuItem setEnabledCheck(Supplier<Boolean> enabledCheck)
	{
		this.enabledCheck = enabledCheck;
		return this;
	}

	@Override
	public JComponent createMenuItem()
	{
		if (this.useAlternate)
		{
			return new AlternateMenuComponent(this);
		}
		return new ToggleMenuItem(this);
	}

	private static final String[] strings;

	static
	{
		// decodes the obfuscated string table
		String[] decryptedStrings = new String[3];
		int decryptedStringsIdx = 0;
		String encryptedString = "\u0015Wn\u0005q\u0007\u001DPeErQ.\n\u000EQl\u0004tZg\fZf";
		int encryptedLength = encryptedString.length();

		int chunkLength = 5;
		int chunkEncryptionKey = 43;
		int chunkStart = -1;
		while (true)
		{
			chunkStart++;

			char[] chars = encryptedString.substring(chunkStart, chunkStart + chunkLength).toCharArray();
			int charIdx = 0;
			do
			{
				int mask;
				switch (charIdx % 7)
				{
					case 0:
						mask = 87;
						break;
					case 1:
						mask = 31;
						break;
					case 2:
						mask = 42;
						break;
					case 3:
						mask = 64;
						break;
					case 4:
						mask = 41;
						break;
					case 5:
						mask = 20;
						break;
					default:
						mask = 98;
						break;
				}
				chars[charIdx] = (char) (chars[charIdx] ^ (chunkEncryptionKey ^ mask));
				charIdx++;
			}
			while (charIdx < chars.length);

			decryptedStrings[decryptedStringsIdx++] = new String(chars).intern();
			if ((chunkStart += chunkLength) < encryptedLength)
			{
				chunkLength = encryptedString.charAt(chunkStart);
				continue;
			}
			break;
		}
		strings = decryptedStrings;
	}


	static ImageIcon iconFor(boolean removing)
	{
		return IconLoader.load(
				strings[0], removing ? strings[2] : strings[1], 10);
	}

	final boolean isEnabledNow()
	{
		if (this.enabledCheck != null)
		{
			return this.enabledCheck.get();
		}
		return false;
	}

	public ConditionalMenuItem alternate()
	{
		this.useAlternate = true;
		return this;
	}
}
