package unnamed;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class OpenFilesAction extends AbstractAction
{
	final MainWindow3 owner;
	private final MainWindow3 parent;

	OpenFilesAction(MainWindow3 owner, String text, MainWindow3 parent)
	{
		super(text); 
		this.owner=owner; 
		this.parent=parent;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		AppFileChooser fileChooser1=new AppFileChooser();
		fileChooser1.setDialogTitle(Messages.format(labels[2]));
		fileChooser1.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser1.setAcceptAllFileFilterUsed(false);
		fileChooser1.setMultiSelectionEnabled(true);
		fileChooser1.addChoosableFileFilter(MainWindow3.fileFilterC);

		fileChooser1.setFileFilter(MainWindow3.fileFilterC);

		if (fileChooser1.showDialog(parent, Messages.format(labels[0]))==JFileChooser.APPROVE_OPTION)
		{
			for (File file:fileChooser1.getSelectedFiles())
			{
				owner.controller.addFile(file.getAbsolutePath());
				MenuOwner notifier=MenuOwner.getInstance();
				notifier.show(notifier.buildMessage(labels[1]));
			}
			owner.setVisible(true);
		}
	}
	private static final String[] labels;
	static
	{
		String[] strs=new String[3];
		int count=0;
		// encoded block; every chunk after the first is preceded by its length
		String data="YUV|\u001D\u001A<8^T|\b\u001E58RZ3\u000F\u0013>8W[0\u0019\u0005\u0019^X^9\\\u00174|TV|\b\u0019plYW|\u000F\u0013#kX]2\u0018YUV|\u001A\u001F<}B\u0012(\u0013V$pT\u0012/\u0019\u0005#q^\\";
		int dataLength="YUV|\u001D\u001A<8^T|\b\u001E58RZ3\u000F\u0013>8W[0\u0019\u0005\u0019^X^9\\\u00174|TV|\b\u0019plYW|\u000F\u0013#kX]2\u0018YUV|\u001A\u001F<}B\u0012(\u0013V$pT\u0012/\u0019\u0005#q^\\".length();
		char chunkLength='\u001b';
		int pos=-1;
		while (true)
		{
			char[] chars=data.substring(++pos, pos+chunkLength).toCharArray();
			int j=0;
			do
			{
				int mask;
				switch (j%7)
				{
					case 0: mask=114; break;
					case 1: mask=91; break;
					case 2: mask=88; break;
					case 3: mask=54; break;
					case 4: mask=22; break;
					case 5: mask=28; break;
					default: mask=58; break;
				}
				chars[j]=(char)(chars[j]^(106^mask));
				j++;
			}
			while (j<chars.length);
			strs[count++]=new String(chars).intern();
			if ((pos+=chunkLength)>=dataLength)
				break;
			chunkLength=data.charAt(pos);
		}
		labels=strs;
	}
}
