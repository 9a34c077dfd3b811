package unnamed;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class LocaleComboBox extends JComboBox<Object> 
{

	private static final long serialVersionUID = 1L;

	private static final String[] STRINGS = new String[10];

	static
	{
		int next = unpack("\u001C|'n\u00D0\u0010/)\u0002>k\u0007<b'gh\u00174\u0007\u001F`!l^\u0002.\u0007<b'gh\u0014(", 8, 51, 0);
		unpack(" U\rJz,\u0010\u0002\u0002B\u0002\u0001^\u0002\u0001^\u0007\u0002\\\u0019YV+\u001D", 7, 13, next);
	}
	
	String[][] items = new String[][]{
		{ STRINGS[3], STRINGS[4], STRINGS[7] },
		{ STRINGS[0], STRINGS[2], STRINGS[6] },
		{ STRINGS[5], STRINGS[9], STRINGS[1] }
	};
	
	private ComboBoxModel<Object> model;

	public LocaleComboBox() 
	{
		model = new DefaultComboBoxModel<Object>();
		setModel(model);
		setRenderer(new ItemCellRenderer());
		addItems(items);
	}

	public void addItems(String[][] items) 
	{
		for(String[] item:items) 
		{
			((DefaultComboBoxModel<Object>)model).addElement(item);
		}
	}
	
	public void selectItem(String code) 
	{
		boolean found = false;
		String countryCode = code.toLowerCase();
		int count = this.getItemCount();
		for(int i=0;i<count;i++) 
		{
			String[] item = (String[])this.getItemAt(i);
			if(countryCode.equals(item[2])) 
			{
				setSelectedItem(item);
				found = true;
				break;
			}
		}
		if(!found && countryCode != STRINGS[8])
		{
			selectItem(STRINGS[7]);
		}
	}
	
	public String getSelectedCode() 
	{
		return ((String[])this.getSelectedItem())[2];
	}

	// Decodes the length-prefixed, XOR-masked entries of a packed string into STRINGS.
	private static int unpack(String packed, int firstLength, int mask, int index)
	{
		int length = firstLength;
		int offset = -1;
		while (true)
		{
			offset++;
			char[] chars = packed.substring(offset, offset + length).toCharArray();
			int j = 0;
			do
			{
				chars[j] = (char) (chars[j] ^ (mask ^ keyAt(j % 7)));
				j++;
			}
			while (j < chars.length);
			STRINGS[index++] = new String(chars).intern();
			offset += length;
			if (offset >= packed.length())
			{
				return index;
			}
			length = packed.charAt(offset);
		}
	}

	private static int keyAt(int position)
	{
		switch (position)
		{
			case 0:
				return 105;
			case 1:
				return 61;
			case 2:
				return 117;
			case 3:
				return 51;
			case 4:
				return 4;
			case 5:
				return 66;
			default:
				return 117;
		}
	}

}
