package unnamed;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class TileSplitter
{

	int TSize = 10;
	int myInt = 0;
	
	public static void main(String[] args) throws IOException
	{
		TileSplitter ts = new TileSplitter();
		String path = strings[2];
        String name = strings[8];

        String outFilePath = strings[10];
		int loc = name.lastIndexOf(".");
        
        String[] lastUsed = Config3.loadOptions();
        
        String nameWO = name.substring(0, loc);
        		
		BufferedImage bi = null;
	    try {
	        bi = ImageIO.read(new File(path + name));
	    } catch (Exception e) {
	    	System.out.println(strings[12]);
	    	return;
	    }
	   

		int width = bi.getWidth();
		int height = bi.getHeight();
		
		
		int marginT = 8;
		int tX = 38;
		int tY = tX / 2;
		
		BufferedImage left = ImageIo.crop(bi, 0, 0, marginT, height);
		BufferedImage right = ImageIo.crop(bi, width - 1 - marginT, 0, marginT, height);
		
		left = ImageIo.toCompatible(left);
		right = ImageIo.toCompatible(right);

		ImageIo.write(left, outFilePath + strings[1], ImageFormat.JPG);
		ImageIo.write(right, outFilePath + strings[9], ImageFormat.JPG);
		
		int end = tX * tY;
		for (int i = 0; i < end; i++)
		{
			try {
				ts.processTile(bi, marginT, tX, tY, tY, i, outFilePath, nameWO, left, right);
				System.out.println(strings[3] + (i + 1) + "/" + end);
			} catch (Exception e) {
				throw e;
			}
		}
		
	}
	
	public void processTile(BufferedImage bi, int marginT, int tX, int tY, int mod, int i, String outfp, String n, BufferedImage left, BufferedImage right)
	{
		int ww = bi.getWidth();
		int iU = left.getType();
		
		int tileSize = (ww - 2 * marginT) / tX;
		
		int yPos = i / tX;
		int xPos = i - yPos * tX;
		

		System.out.println(strings[5] + xPos + ", " + yPos);
		
		int x = (tX - 1 - xPos) * tileSize;
		int y = (tY - 1 - yPos) * tileSize;
		
		int co = 0;
		
		
		boolean margin = false;
		String mS = "";
		
		Rectangle r;
		
		int offset = tileSize + 2 * marginT;
		int extraMargin = marginT;
		
		if (xPos == tX - 1)
		{
			margin = true;
			mS = strings[7];

			if (yPos == tY - 1)
			{
				r = new Rectangle(x, y, offset - extraMargin, offset);
			}
			else if (yPos == 0)
			{
				r = new Rectangle(x, y - extraMargin, offset - extraMargin, offset - extraMargin);
			}
			else
				r = new Rectangle(x, y - extraMargin, offset - extraMargin, offset);
		}
		else if (xPos == 0)
		{
			margin = true;
			mS = strings[11];
			
			if (yPos == tY - 1)
			{
				r = new Rectangle(x - extraMargin, y, offset - extraMargin, offset);
			}
			else if (yPos == 0)
			{
				r = new Rectangle(x - extraMargin, y - extraMargin, offset - extraMargin, offset - extraMargin);
			}
			else
				r = new Rectangle(x - extraMargin, y - extraMargin, offset - extraMargin, offset);
		}
		else
		{
			if (yPos == tY - 1)
			{
				r = new Rectangle(x - extraMargin, y, offset, offset);
			}
			else if (yPos == 0)
			{
				r = new Rectangle(x - extraMargin, y - extraMargin, offset, offset - extraMargin);
			}
			else
				r = new Rectangle(x - extraMargin, y - extraMargin, offset, offset);
		}


		BufferedImage ti = ImageIo.crop(bi, r.x, r.y, r.width, r.height);

		BufferedImage cI = ImageIo.toCompatible(ti);
		
		// edge columns and the top row (unless it is also the bottom row) get rebuilt on a full-size canvas
		if (margin || (yPos != tY - 1 && yPos == 0))
		{
			
			BufferedImage nI = null;
			BufferedImage sSelect = null;
			
			Object initialBound = null;

			int newS = offset;

			String mss = mS;


			if (!mss.equals(strings[0]))
			{
				initialBound = ImageIo.getRasterData(cI);

				nI = new BufferedImage(offset, offset, iU);

				int startX = 0;
				int yU = 0;
				int nY = offset;


				if (mss.equals(strings[13]))
				{			
					startX = marginT;
				}
				nI.getRaster().setDataElements(startX, yU, cI.getWidth(), cI.getHeight(), initialBound);

				int by = y - extraMargin;
				
				if (yPos == tY - 1)
				{
					by = y;
				}


				if (yPos == 0)
				{
					nY -= extraMargin;
				}

				int bX = 0;

				switch (mss.hashCode())
				{
				case 2332679:
					if (!mss.equals(strings[13]))
					{
						break;
					}
					sSelect = ImageIo.crop(right, bX, by, marginT, nY);
					break;
				case 77974012:
					if (!mss.equals(strings[0]))
					{
						break;
					}
					bX = newS - extraMargin;
					break;
				default:
					break;
				}

				if (sSelect != null)
				{

					BufferedImage downloadImage = sSelect;
					Object dataFill = ImageIo.getRasterData(downloadImage);
					nI.getRaster().setDataElements(bX, 0, marginT, nY, dataFill);
				}
			}
			else
			{
				nI = cI;
			}
			cI = nI;
		}

		int size = offset / 4;
		BufferedImage bii = ImageIo.scale(cI, size, size);
		
		
		ImageFormat cx;
		

			cx = ImageFormat.JPG;
			
		ImageIo.write(cI, new File(outfp + n + " " + xPos + "_" + yPos + cx.extension()), cx);
		ImageIo.write(bii, new File(outfp + n + strings[6] + xPos + "_" + yPos + cx.extension()), cx);
	}
	
	public void printCount()
	{
		myInt++;
		System.out.println(strings[4] + myInt);
	}

	private static final String[] strings;

	static
	{
		String[] decoded = new String[14];
		int count = 0;
		String encoded = "qB&?\u0003\u000FNj\u0013\u0010>?\u001FOn\u0007\u0003y;0D\u0006Je\u0011\u0002#~\u000Fwb\r\u0012$q7Qb\u0015\u00032?z\u0003\u000Fwb\r\u0012$q#L~\u000F\u000325z\u0003\r`~\u0015\u0003>?'\u0003\u007F\b\u001B2q\u0007\u0003x\f\u0016;=`\u0004oN'#\fSj\u000F\u0018%0-B%\u000B\u00070\u0010Nj\u0013\u0010>?\u001FQb\u0006\u001F#\u007F*Sl\u0006Wb\r\u0012$~\u0005qB&?\u0003";
		int encodedLength = "qB&?\u0003\u000FNj\u0013\u0010>?\u001FOn\u0007\u0003y;0D\u0006Je\u0011\u0002#~\u000Fwb\r\u0012$q7Qb\u0015\u00032?z\u0003\u000Fwb\r\u0012$q#L~\u000F\u000325z\u0003\r`~\u0015\u0003>?'\u0003\u007F\b\u001B2q\u0007\u0003x\f\u0016;=`\u0004oN'#\fSj\u000F\u0018%0-B%\u000B\u00070\u0010Nj\u0013\u0010>?\u001FQb\u0006\u001F#\u007F*Sl\u0006Wb\r\u0012$~\u0005qB&?\u0003".length();
		char chunkLength = '\u0005';
		int pos = -1;
		decode: while (true)
		{
			int key = 32;
			pos++;
			String chunk = encoded.substring(pos, pos + chunkLength);
			int stage = -1;
			while (true)
			{
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int index = 0;
				// the first character is decoded before the length is checked
				do
				{
					int mask;
					switch (index % 7)
					{
					case 0:
						mask = 3;
						break;
					case 1:
						mask = 43;
						break;
					case 2:
						mask = 65;
						break;
					case 3:
						mask = 87;
						break;
					case 4:
						mask = 119;
						break;
					case 5:
						mask = 113;
						break;
					default:
						mask = 96;
						break;
					}
					chars[index] = (char) (chars[index] ^ (key ^ mask));
					index++;
				}
				while (index < charCount);

				String value = new String(chars).intern();
				switch (stage)
				{
				case 0:
					decoded[count++] = value;
					if ((pos += chunkLength) < encodedLength)
					{
						chunkLength = encoded.charAt(pos);
						break;
					}
					strings = decoded;
					break decode;
				default:
					decoded[count++] = value;
					if ((pos += chunkLength) < encodedLength)
					{
						chunkLength = encoded.charAt(pos);
						continue decode;
					}
					encoded = "\u0006\u0012u&OMP5\u001F0eIU]6Z~iR\u0000S7ZbcGD\u0004\u001E?VR";
					encodedLength = "\u0006\u0012u&OMP5\u001F0eIU]6Z~iR\u0000S7ZbcGD\u0004\u001E?VR".length();
					chunkLength = '\u001b';
					pos = -1;
					break;
				}
				key = 81;
				pos++;
				chunk = encoded.substring(pos, pos + chunkLength);
				stage = 0;
			}
		}
	}

}
