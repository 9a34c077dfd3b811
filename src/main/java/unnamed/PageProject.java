package unnamed;

import geometry.Clip;
import geometry.IntSize;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JTable;

/** 
 * A PageProject contains a list of pages, each corresponding to an image.
 * It can persist its contents in a text file.
 */
public class PageProject implements PageListener
{
	/* Data */
	public ArrayList<Page2> pages;
	public ImagePanel viewer;
	public PageTreeView tree;
	public TreeTable table;
	public Page2 currentPage;
	public String filePath;
	public String backupPath;
	public ContentDockable window;
	private double scale;

	private static int[] keys;
	private static final String[] strings;

	static
	{
		// Decode the string table
		String[] decodedStrings = new String[28];
		int decodedStringIndex = 0;
		setKeys(new int[4]);
		String stringTableBlob = "zuVRI<XU8C]I<GR\u007FR\u000F\f\u0004cyPP\u0005_yUP@\u0006\\~QFIh\u0006^yE^Ix\u001B\u00130C]I<^^yPP\f\u007FV]vXA\f~R\u0013jRTH5\u0006^yE^Ix\u0005_yUP@.GpR\u0015Ju[V8[\\_h\u0017PwBYH<Y\\l\u0017WI<Z\\nRQ\fhX\u0013qCF\f~VPsBE\u0001\u000E\u0005cyPP\f\u000B^yE^Ix\nGjBP\u0004}yZP\u0004\u001DzV^";
		int stringTableLength = stringTableBlob.length();
		int chunkLength = 19;
		int position = -1;
		int seed = 78;
		boolean secondTable = false;

		for (;;)
		{
			position++;
			char[] stringTableBuffer = stringTableBlob.substring(position, position + chunkLength).toCharArray();
			for (int i = 0; i < stringTableBuffer.length; i++)
			{
				int mask;
				switch (i % 7)
				{
				case 0:
					mask = 125;
					break;
				case 1:
					mask = 86;
					break;
				case 2:
					mask = 121;
					break;
				case 3:
					mask = 123;
					break;
				case 4:
					mask = 98;
					break;
				case 5:
					mask = 82;
					break;
				default:
					mask = 121;
					break;
				}
				stringTableBuffer[i] = (char) (stringTableBuffer[i] ^ (seed ^ mask));
			}
			decodedStrings[decodedStringIndex++] = new String(stringTableBuffer).intern();

			position += chunkLength;
			if (position < stringTableLength)
			{
				chunkLength = stringTableBlob.charAt(position);
				continue;
			}
			if (secondTable)
				break;

			// Continue with the second table
			stringTableBlob = "\u000E:\u0019\t\u0002%\u0016\u001B2\u0012\u0010\b#\\\n6\u001D\u001AG#\u0014\u001Ds\u0015\u0013\u00060\u0019X\u0005\u0011>\u001D\u0019\u0002\u00131>\u001D\u0019\u0002w\u0013\u001Es\b\u0016\u0002w\f\u00194\u0019DG\u0004\u00162\u0011\u001B\u0007\u001A2\u001F\u0015\u0012'#\u0006\u00152\u000E\u0015\u00023\u0007\u00175\u001A\r\u0002#A\u0006\n2\b\u0017\bj\u0006\u00175\u001A\r\u0002#\u000652\u000E\u0015\u00023\u0006\u0011>\u001D\u0019\u0002j\u0010\u00152\u000E\u0015\u0002%\\\u0015<\n\u001B\u0003w\b\u0017s\u0006\u00152\u000E\u0015\u00023";
			stringTableLength = stringTableBlob.length();
			chunkLength = 6;
			position = -1;
			seed = 5;
			secondTable = true;
		}
		strings = decodedStrings;
	}

	public PageProject()
	{
		int[] localKeys = getKeys();
		this.pages = null;
		this.viewer = null;
		this.tree = null;
		this.table = null;
		this.currentPage = null;
		this.filePath = null;
		this.backupPath = null;
		this.window = null;
		this.scale = 10000;

		// Initialize Data Structures
		this.pages = new ArrayList<Page2>();
		this.tree = new PageTreeView(this);

		if (Environment.current() != null) {
			setKeys(new int[5]);
		}
	}

	/** Sets the currently opened project */
	public void open(String path, boolean doLoad)
	{
		// Set path information
		filePath = path;
		int slash = filePath.replace("\\", "/").lastIndexOf("/");
		String subPath = filePath.substring(0, slash + 1);
		backupPath = subPath + strings[19] + filePath.substring(slash + 1);

		if (doLoad)
			load(filePath, false);
	}

	/** Loads a PageProject from a text file. */
	public void load(String path, boolean pagePaths)
	{
		pages = new ArrayList<Page2>();

		try
		{
			// The absolute path of the directory containing the project
			String root = "";
			if (pagePaths)
			{
				File file = new File(path);
				root = file.getParent();
				root = root.replace("", "") + "";
			}

			//Open the file
			FileReader fstream = new FileReader(path);
			BufferedReader br = new BufferedReader(fstream);

			//Read File Line By Line
			Page2 toFill = null;
			String strLine;
			while ((strLine = br.readLine()) != null)
			{
				String[] parts = strLine.split(strings[9]);
				if (parts.length > 1)
				{
					String name = parts[0];
					String value = parts[1].trim();

					if (name.equals(strings[16]))
					{
						toFill = new Page2();
						pages.add(toFill);

						// Path and image dimensions
						toFill.path = value;
						Dimension d = ImageIo.getImageSize(toFill.path);
						toFill.size = new IntSize(d.width, d.height);

						// Name
						int slash1 = toFill.path.lastIndexOf("/");
						toFill.name = toFill.path.substring(slash1 + 1);
						int dot = toFill.name.lastIndexOf(".");
						toFill.name = toFill.name.substring(0, dot);
						toFill.label = strings[10] + pages.size();
					}
					else if (name.equals(strings[23]))
					{
						// Break up the value string into x and y
						String[] dims = value.split(" ");

						// Convert x and y values from strings to float
						float x = Float.parseFloat(dims[0].trim());
						float y = Float.parseFloat(dims[1].trim());

						toFill.offset = new ImageOffset(null);
						toFill.offset.setPosition(new Clip(x, y));
					}
					else if (name.equals(strings[27]))
					{
						if (value.equals("true"))
						{
							toFill.marked = true;
						}
					}
				}
			}
			br.close();
			fstream.close();
		}
		catch (Exception e)
		{
			Log.logger.debug(Log.stackTrace(e));
		}

		// Refresh the tree
		refreshTree(pages);
	}

	/** Saves a PageProject to a text file. */
	public void save(String path)
	{
		// Open the file
		FileWriter writer = null;
		PrintWriter outputStream = null;

		try
		{
			writer = new FileWriter(path);
			outputStream = new PrintWriter(writer);
		}
		catch (IOException e)
		{
			Log.logger.debug(Log.stackTrace(e));
		}

		if(outputStream == null) return;

		// Write each page
		for (Page2 p : pages)
		{
			outputStream.println(strings[25] + p.path);

			if(p.offset != null && p.offset.getPosition() != null)
			{
				Clip c = p.offset.getPosition();

				// Print x and y
				String xy = c.x + " " + c.y;
				outputStream.println(strings[21] + xy);
				outputStream.println(strings[22] + c.x/p.size.x);
			}

			if(p.marked)
			{
				outputStream.println(strings[11]);
			}
			outputStream.println("\n");
		}

		// Close the file
		outputStream.close();
		try
		{
			writer.close();
		}
		catch (IOException e)
		{
			Log.logger.debug(Log.stackTrace(e));
		}
	}

	/** Refreshes the page tree based on the current set of pages */
	public void refreshTree(ArrayList<Page2> pages)
	{
		tree.setPages(pages);

		// Setup the TreeTable
		String[] columns = { strings[1], strings[12], strings[24] };
		String[] types = { strings[7], strings[18], strings[20] };
		DataTreeModel model = new DataTreeModel(
			tree.getRoot(),
			Arrays.asList(columns),
			Arrays.asList(types));

		model.addTreeModelListener(new TreeListener0());
		if (table == null)
		{
			// Renderer properties
			PropertyMap rendererProperties = new PropertyMap();
			PropertyMap backup = new PropertyMap();
			rendererProperties.put(strings[4], backup);

			// Specify the properties accepted by the renderer
			List<String> acceptableProperties = new ArrayList<String>();
			acceptableProperties.add(strings[6]);

			// Set the rendering strategy for the cells
			ItemTreeCellRenderer tcr = new ItemTreeCellRenderer(null,
				rendererProperties,
				acceptableProperties,
				strings[2], 500);

			// Create the TreeTable
			int rowHeight = 20;
			this.table = new TreeTable(this, model, tcr, rowHeight);
			this.table.setSortable(true);
			this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			tree.setTable(this.table);

			if(getKeys() == null) {
				Environment.post("");
				table.setTreeTableModel(model);
			}
		}
		else
		{
			table.setTreeTableModel(model);
		}

		// Set the column widths
		table.getColumnModel().getColumn(0).setPreferredWidth(80);
		table.getColumnModel().getColumn(1).setPreferredWidth(150);
		table.getColumnModel().getColumn(2).setPreferredWidth(100);
	}

	/** Gets called when a page is selected */
	public void showSelection(ItemRegistry e, boolean commit)
	{
		// Show the page in the viewer
		displayPage(e.getPage(), true);
	}

	/** Opens the page and prepares the viewer for it */
	public void displayPage(Page2 page, boolean commit)
	{
		// Make the current page this page
		currentPage = page;

		// Show the page
		String name = "";
		try
		{
			// Set the title
			name = page.path;
			window.setTitleText(strings[0] + name);

			// Load, scale and show the image
			BufferedImage bg = ImageIO.read(new File(name));
			double factor = (double)bg.getWidth()/scale;
			int scaleWidth = (int)(bg.getWidth()/factor);
			int scaleHeight = (int)(bg.getHeight()/factor);
			bg = ImageIo.resize(bg, scaleWidth, scaleHeight);
			viewer.setImage(bg);

			// Create an offset variable for the page if one does not exist
			if (page.offset == null)
			{
				// Create the offset object
				page.offset = new ImageOffset(bg);

				// Start it in the middle
				if(bg != null)
				{
					page.offset.setPosition(new Clip(bg.getWidth() / 2, bg.getHeight() / 2));
				}
			}

			// Set the size the page needs to be
			if(bg != null)
			{
				page.size = new IntSize(bg.getWidth(), bg.getHeight());
			}

			// Load the offset
			viewer.setOffset(0, page.offset, commit);
		}
		catch (Exception e)
		{
			System.out.println(strings[15] + name);
			viewer.setImage((BufferedImage) null);
			window.setTitleText(strings[17] + name + strings[5]);
		}
	}

	@Override
	public void pageChanged(ChangeEvent2 source)
	{
		PropertyMap attr = source.getProperties();
		ImagePanel viewer = (ImagePanel)attr.get(strings[14]);
		Clip offset = (Clip)attr.get(strings[3]);
		System.out.println(strings[26] + offset);
	}

	/** Preserves data, backs up to a backup file, and then quits the program */
	public void saveAndExit()
	{
		try
		{
			//Move the old to a backup
			try
			{
				Files.move(Paths.get(filePath), Paths.get(filePath + strings[13]), StandardCopyOption.REPLACE_EXISTING);
			}
			catch (IOException e)
			{
				Log.logger.debug(strings[8]);
			}

			// Write the new file
			save(filePath);

			// Close down the logger
			Log.shutdown();
		}
		finally
		{
			//Exit the program
			System.exit(0); 
		}
	}

	public static void setKeys(int[] keys)
	{
		PageProject.keys = keys;
	}
	public static int[] getKeys()
	{
		return keys;
	}
}
