package unnamed;

import java.io.File;
import java.io.IOException;

public class DirectoryLister
{
	
	private static String state = null;
	
	private static final String[] labels;
	static
	{
		// decodes the label strings packed into beSrc, each chunk followed by the next chunk's length
		final String[] r = new String[3];
		int rI = 0;
		final String beSrc = " \u0006.q\u0017\u000BW4\u00062\u0015~yI4";
		int beLen = beSrc.length();
		char beCh1 = '\u0001';
		int beI = -1;
		setState(null);
		loop: do
		{
			beI++;
			final int keyInt = 83;
			final char[] beChs = beSrc.substring(beI, beI + beCh1).toCharArray();
			int bl = 0;
			do
			{
				beChs[bl] ^= keyInt ^ switch (bl % 7)
				{
					case 0 : yield 93;
					case 1 : yield 2;
					case 2 : yield 100;
					case 3 : yield 120;
					case 4 : yield 36;
					case 5 : yield 71;
					default : yield 118;
				};
				bl++;
			} while (bl < beChs.length);
			r[rI++] = new String(beChs).intern();
			if ((beI += beCh1) < beLen)
			{
				beCh1 = beSrc.charAt(beI);
			} else {
				break loop;
			}
		} while (true);
		labels = r;
	}
	
	public static void setState(String state)
	{
		DirectoryLister.state = state;
	}
	
	public static String getState()
	{
		return DirectoryLister.state;
	}
	
	public static void main(final String[] args)
	throws IOException
	{
		final String state = getState();
		
		final File[] files = (new File(labels[0])).listFiles(new ListingFilter());
		final int count = files.length;
		
		if ((state != null))
		{
			Logger2.log("");
		}
		
		// with a state set, the first entry is read without a bounds check
		for (int i = 0; (i == 0 && state != null) || i < count; i++)
		{
			final File file = files[i];
			prefix:
			{
				if (file.isDirectory())
				{
					System.out.print(labels[2]);
					if ((state == null))
					{
						break prefix;
					}
				}
				
				System.out.print(labels[1]);
			}
			
			System.out.println(file.getCanonicalPath());
		}
	}
	
}
