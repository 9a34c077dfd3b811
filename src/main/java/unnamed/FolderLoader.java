package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import javax.swing.JLabel;

public class FolderLoader
{
	List<AudioFile> items;
	private List<AudioFile> possibleItems;
	List<AudioFile> horizontalItems;
	List<AudioFile> verticalItems;
	private List<AudioFile> posItems;
	List<AudioFile> negItems;
	List<AudioFile> selectedItems;
	List<AudioFile> rotatedItems;
	List<AudioFile> cachedItems;
	List<AudioFile> existingItems;
	public int scanCount;
	private File folder;
	JLabel statusLabel;
	ProgressPanel progressHandler;

	final CopyFrame owner;

	public void setItems(List<AudioFile> items2)
	{
		this.items = items2;
		
	}

	public List<AudioFile> getItems()
	{
		return items;
	}

	public FolderLoader(CopyFrame owner, File folder, JLabel jLabel, ProgressPanel progressPanel)
	{
		this.owner = owner;
		this.items = null;
		this.possibleItems = new ArrayList<>();
		horizontalItems = new ArrayList<>();
		verticalItems = new ArrayList<>();
		posItems = new ArrayList<>();
		negItems = new ArrayList<>();
		selectedItems = new ArrayList<>();
		rotatedItems = new ArrayList<>();
		cachedItems = new ArrayList<>();
		this.existingItems = new ArrayList<>();
		this.scanCount = 0;
		this.folder = null;
		this.statusLabel = null;
		this.progressHandler = null;
		
		this.folder = folder;
		this.statusLabel = jLabel;
		this.progressHandler = progressPanel;
		items = new ArrayList<>();
	}

	final List<AudioFile> scanFolder(File folder, List<AudioFile> imageElements, BiConsumer<Float, Integer> progressCallback)
	{
		String[] options = Config3.loadOptions();
		progressCallback = progressCallback != null ? progressCallback : (v, i) -> {};

		if (imageElements == null)
			imageElements = new ArrayList<>();

		int found = 0;
		File[] imageFiles = folder.listFiles(ImageFileTool.imageFileFilter);

		if (imageFiles != null)
		{
			int total = imageFiles.length;

			for (File imgFile : imageFiles)
			{
				++found;
				float progress = (float) found / total;

				if (imgFile.isDirectory())
				{
					if (imgFile.getName().toLowerCase().contains(strings[1]))
					{
						continue;
					}
					scanFolder(imgFile, imageElements, progressCallback);

					if (options == null)
					{
						continue;
					}
				}
				AudioFile ei = new AudioFile(imgFile.toPath(), null);

				imageElements.add(ei);
				
				System.out.println(strings[4] + imageElements.size());
				progressCallback.accept(progress, imageElements.size());
			}
		}

		return imageElements;
	}

	public void loadFolder(File folder)
	{
		statusLabel.setText(strings[0]);
		String[] options = Config3.loadOptions();
		statusLabel.setFont(new Font(strings[5], 1, 12));
		statusLabel.setForeground(Color.ORANGE);


		if (folder != null && folder.isDirectory())
		{
			FolderScanTask fST = new FolderScanTask(this, items, folder);
			fST.execute();

			if (options == null)
			{
				return;
			}
		}

		statusLabel.setText(strings[2]);
		statusLabel.setFont(new Font(strings[3], 1, 12));
		statusLabel.setForeground(Color.RED);
	}

	public void reset()
	{
		String[] options = Config3.loadOptions();
		if (items == null)
			return;

		scanCount = 0;
		horizontalItems.clear();
		verticalItems.clear();
		posItems.clear();
		negItems.clear();
		selectedItems.clear();
		rotatedItems.clear();
		cachedItems.clear();
		existingItems.clear();
		owner.totalBytes = 0;
		owner.fileCount = 0;

		for (AudioFile dfi : items)
		{

			if (-dfi.getBounds().getX() == dfi.getBounds().getZ())
			{
				verticalItems.add(dfi);

				if (options != null)
				{
					horizontalItems.add(dfi);
				}
			}
			else
			{
				horizontalItems.add(dfi);
			}

			if (dfi.isFlagged())
			{
				posItems.add(dfi);

				if (options != null)
				{
					negItems.add(dfi);
				}
			}
			else
			{
				negItems.add(dfi);
			}

			if (dfi.hasCapability(AudioFormat.OPTION_ONE))
			{
				selectedItems.add(dfi);
			}
			if (dfi.hasCapability(AudioFormat.OPTION_TWO))
			{
				rotatedItems.add(dfi);
			}

			owner.totalBytes += dfi.bytesFor(new AudioFormat[]{AudioFormat.SIZE});

			String destDir = dfi.getDirectory(null);
			String dfiName = dfi.getFileName();

			if (destDir != null && dfiName != null )
			{
				File destFile = new File(destDir + dfiName);
	
				if (destFile.exists())
				{
					existingItems.add(dfi);
	
					owner.fileCount += destFile.length();
				}
			}
		}
	}

	static CopyFrame getOwner(FolderLoader loader)
	{
		return loader.owner;
	}

	private static final String[] strings;

	static
	{
		String[] decoded = new String[6];
		int count = 0;
		String encoded = "\u0005\u0005/@m*ti\f/Y$0{,J#Jt0f;\u000F3\u000Bm*3=\u0002%\u000Bw+f;\t%\u000Bb+\u007F-\u000F2\u0007$4\u007F,\u000B3N$3r \u001E\u0004*\u00050R \u001D\u0002%\u000Bw+f;\t%\u000Bb+\u007F-\u000F2\u000B`+v:J.Dpdv1\u00033_\u0006\r\u0003!Gk#\u0010\n\u000B0_q6v:J&Dq*wsJ";
		int encodedLength = "\u0005\u0005/@m*ti\f/Y$0{,J#Jt0f;\u000F3\u000Bm*3=\u0002%\u000Bw+f;\t%\u000Bb+\u007F-\u000F2\u0007$4\u007F,\u000B3N$3r \u001E\u0004*\u00050R \u001D\u0002%\u000Bw+f;\t%\u000Bb+\u007F-\u000F2\u000B`+v:J.Dpdv1\u00033_\u0006\r\u0003!Gk#\u0010\n\u000B0_q6v:J&Dq*wsJ".length();
		char chunkLength = ':';
		int pos = -1;
		decode: while (true)
		{
			int key = 109;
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
						mask = 36;
						break;
					case 1:
						mask = 7;
						break;
					case 2:
						mask = 45;
						break;
					case 3:
						mask = 70;
						break;
					case 4:
						mask = 105;
						break;
					case 5:
						mask = 41;
						break;
					default:
						mask = 126;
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
					encoded = "'%\u0000`x\u001B\u00190!\u0004r\u000E-V\r$\u000Fo]\u000B]";
					encodedLength = "'%\u0000`x\u001B\u00190!\u0004r\u000E-V\r$\u000Fo]\u000B]".length();
					chunkLength = '\u0015';
					pos = -1;
					break;
				}
				key = 71;
				pos++;
				chunk = encoded.substring(pos, pos + chunkLength);
				stage = 0;
			}
		}
	}
}
