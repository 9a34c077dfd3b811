package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

public class FileTableModel extends AbstractTableModel
{
	private List<FileEntry3> entries = new ArrayList<>(25);
	private Map<File, FileEntry3> entriesByFile = new HashMap<>(25);
	final Context5 context;
	
	private static final String[] labels;


	static
	{
		final String[] strings = new String[6];
		int index = 0;
		String encoded = "P6e9\u0004X>d9\bN%g;>:\u0005m";
		int encodedLength = "P6e9\u0004X>d9\bN%g;>:\u0005m".length();
		char shift = '\u0004';
		int pos = -1;
		decoding: while (true)
		{
			int seed = 85;
			pos++;
			String chunk = encoded.substring(pos, pos + shift);
			int mode = -1;
			while (true)
			{
				final char[] chars = chunk.toCharArray();
				int n = 0;
				do
				{
					int mask;
					switch (n % 7)
					{
						case 0:
							mask = 75;
							break;

						case 1:
							mask = 2;
							break;

						case 2:
							mask = 93;
							break;

						case 3:
							mask = 9;
							break;

						case 4:
							mask = 25;
							break;

						case 5:
							mask = 10;
							break;

						default:
							mask = 35;
					}

					chars[n] = (char) (chars[n] ^ (seed ^ mask));
					n++;
				}
				while (n < chars.length);

				final String str = new String(chars).intern();
				strings[index++] = str;
				pos += shift;

				if (mode == 0)
				{
					if (pos >= encodedLength)
						break decoding;
					shift = encoded.charAt(pos);
				}
				else
				{
					if (pos < encodedLength)
					{
						shift = encoded.charAt(pos);
						continue decoding;
					}

					// continue with the second encoded block
					encoded = "Q)c+\u0006R<v7&3\u0006P=r66$";
					encodedLength = "Q)c+\u0006R<v7&3\u0006P=r66$".length();
					shift = '\u0004';
					pos = -1;
				}

				seed = 74;
				pos++;
				chunk = encoded.substring(pos, pos + shift);
				mode = 0;
			}
		}
		labels = strings;
	}


	public FileTableModel(final Context5 context)
	{
		super();
		this.context = context;
	}


	@Override
	public int getRowCount()
	{
		return entries.size();
	}


	@Override
	public int getColumnCount()
	{
		return 4;
	}


	@Override
	public String getColumnName(final int columnIndex)
	{
		String label = labels[1];
		
		switch (columnIndex)
		{
			case 0:
				label = labels[0];
				return label;
				
			case 1:
				label = labels[3];
				return label;
			
			case 2:
				label = labels[4];
				return label;
			
			case 3:
				label = labels[2];
				return label;
				
			default:
				return label;
		}
	}


	@Override
	public Object getValueAt(final int row, final int columnIndex)
	{
		final FileEntry3 entry = entries.get(row);
		Object value = null;

		switch (columnIndex)
		{
			case 0:
				value = entry.getName();
				break;

			case 1:
				value = entry.getPath();
				break;

			case 2:
				value = entry.getStatus();
				break;

			case 3:
				value = entry.getProgress();
				break;
		}

		return value;
	}


	@Override
	public void setValueAt(final Object value, final int row, final int columnIndex)
	{
		final FileEntry3 entry = entries.get(row);

		switch (columnIndex)
		{
			case 3:
				if (value instanceof Float)
				{
					entry.setProgress(((Float) value).floatValue());
				}
				break;
		}
	}


	public void addFile(File file)
	{
		FileEntry3 entry = new FileEntry3(context, file, labels[5]);
		entriesByFile.put(file, entry);
		entries.add(entry);

		fireTableRowsInserted(entries.size() - 1, entries.size() - 1);
	}


	protected void updateProgress(File file, int progress)
	{
		FileEntry3 entry = entriesByFile.get(file);
		if (entry != null)
		{
			int row = entries.indexOf(entry);
			setValueAt(progress / 100f, row, 3);
			fireTableCellUpdated(row, 3);
		}
	}
}
