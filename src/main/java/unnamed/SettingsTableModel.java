package unnamed;

import javax.swing.table.AbstractTableModel;

class SettingsTableModel extends AbstractTableModel
{
	private static final long serialVersionUID = 1L;
	private String[] columnNames;
	private Object[][] rows;
	final Settings3 settings;
	private static final String[] labels;

	static
	{
		final String[] strings = new String[27];
		int index = 0;
		String encoded = "\u001B!m\fj\n\u000F6e\u001Ep},02l\u0004\u00132l\u001E\u0005\n#m\tp\u0005\u00122v\u0013}\u0012\u00176u[r}2,6\"\u0014b<:8'cA\u0004\u0013<j\u0015\u0005\u001B?c\u0018o\r\n#g\u001E`<,<2f\u0012j{\u0005\u000E;k\u000Fa\u0003\n&g\u0006\u000B<u\u0012j{\n\u001F:p\bp<\u00108>g\u0002ys\u001At~/V)1st~/V)1st~/V)1st~/V)\u0005\n>k\u000Fl\u0011\n6v\u000Fmr9y%c\u0017qy~8'\"\bys\"[vs)y\nzsm\u001D$E;8!q\b\u0012=k\u000Fpu0>\t\u00152q\u000F$R?46\u0004\t<m\u0017\u0003\u001D<g\u0004y'm[\u0011y{c\u0015$u0*'c\u0015gy~65\"";
		int encodedLength = "\u001B!m\fj\n\u000F6e\u001Ep},02l\u0004\u00132l\u001E\u0005\n#m\tp\u0005\u00122v\u0013}\u0012\u00176u[r}2,6\"\u0014b<:8'cA\u0004\u0013<j\u0015\u0005\u001B?c\u0018o\r\n#g\u001E`<,<2f\u0012j{\u0005\u000E;k\u000Fa\u0003\n&g\u0006\u000B<u\u0012j{\n\u001F:p\bp<\u00108>g\u0002ys\u001At~/V)1st~/V)1st~/V)1st~/V)\u0005\n>k\u000Fl\u0011\n6v\u000Fmr9y%c\u0017qy~8'\"\bys\"[vs)y\nzsm\u001D$E;8!q\b\u0012=k\u000Fpu0>\t\u00152q\u000F$R?46\u0004\t<m\u0017\u0003\u001D<g\u0004y'm[\u0011y{c\u0015$u0*'c\u0015gy~65\"".length();
		char shift = '\u0005';
		int pos = -1;
		decoding: while (true)
		{
			int seed = 87;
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
							mask = 14;
							break;

						case 1:
							mask = 4;
							break;

						case 2:
							mask = 85;
							break;

						case 3:
							mask = 44;
							break;

						case 4:
							mask = 83;
							break;

						case 5:
							mask = 75;
							break;

						default:
							mask = 9;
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
					encoded = "/\u0018H)CV\u001A\u000E\u0012N0F\u00036\u0019B";
					encodedLength = "/\u0018H)CV\u001A\u000E\u0012N0F\u00036\u0019B".length();
					shift = '\f';
					pos = -1;
				}

				seed = 114;
				pos++;
				chunk = encoded.substring(pos, pos + shift);
				mode = 0;
			}
		}
		labels = strings;
	}
	
	SettingsTableModel(Settings3 settings)
	{
		super();
		
		this.settings = settings;

		columnNames = new String[]{labels[12], labels[20], labels[3], labels[18], labels[1]};

		rows = new Object[][]{
			{labels[4], labels[15], labels[25], new Integer(5), new Boolean(false)},
			{labels[6], labels[22], labels[11], new Integer(3), new Boolean(true)},
			{labels[10], labels[7], labels[19], new Integer(2), new Boolean(false)},
			{labels[2], labels[9], labels[8], new Integer(20), new Boolean(true)},
			{labels[26], labels[0], labels[21], new Integer(10), new Boolean(false)}};
	}

	@Override
	public int getColumnCount()
	{
		return columnNames.length;
	}

	@Override
	public int getRowCount()
	{
		return rows.length;
	}

	@Override
	public String getColumnName(int col)
	{
		return columnNames[col];
	}

	@Override
	public Object getValueAt(int row, int col)
	{
		return rows[row][col];
	}

	@Override
	public Class<? extends Object> getColumnClass(int col)
	{
		return getValueAt(0, col).getClass();
	}

	@Override
	public boolean isCellEditable(int row, int col)
	{
		if (col < 2)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	@Override
	public void setValueAt(Object value, int row, int col)
	{
		if (settings.debug)
		{
			System.out.println(labels[16] + row + "" + col
					+ labels[23] + value
					+ labels[24] + value.getClass() + "");
		}

		rows[row][col] = value;
		fireTableCellUpdated(row, col);

		if (settings.debug)
		{
			System.out.println(labels[5]);
			dumpTable();
		}
	}

	private void dumpTable()
	{
		int rowCount = getRowCount();
		Context5.isDumpEnabled();
		int colCount = getColumnCount();
		
		for (int i = 0; i < rowCount; i++)
		{
			System.out.print(labels[17] + i + "");
			
			for (int j = 0; j < colCount; j++)
			{
				System.out.print(labels[13] + rows[i][j]);
			}
			System.out.println();
		}
		
		System.out.println(labels[14]);
	}
}
