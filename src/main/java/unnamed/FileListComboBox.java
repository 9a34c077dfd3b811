package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class FileListComboBox extends JComboBox<Object> 
{
	private static final long serialVersionUID = 1L;

	private static final String[] STRINGS = new String[2];

	static
	{
		unpack("l^\u0002l^", 2, 52, 0);
	}

	private List<AppInstall> entries = new ArrayList<AppInstall>();

	private ComboBoxModel<Object> model;

	public FileListComboBox()
	{
		super();
		model = new DefaultComboBoxModel<Object>();
		setModel(model);
		setRenderer(new ItemCellRenderer());
		addEntries(entries);
	}

	public void addEntries(List<AppInstall> items) 
	{
		for(AppInstall item:items) 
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
		if(!found && countryCode != STRINGS[1])
		{
			selectItem(STRINGS[0]);
		}
	}
	
	public String getSelectedCode() 
	{
		return ((String[])this.getSelectedItem())[2];
	}
	
	public void loadDirectory(String folder) 
	{
		entries.clear();
		
		File dir = new File(folder);
		for(File file:dir.listFiles(new ExtensionFilter2(this))) 
		{
			
		}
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
				return 61;
			case 1:
				return 4;
			case 2:
				return 29;
			case 3:
				return 45;
			case 4:
				return 43;
			case 5:
				return 111;
			default:
				return 88;
		}
	}
	
}
