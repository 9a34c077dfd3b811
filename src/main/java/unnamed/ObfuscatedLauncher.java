package unnamed;

import bibliothek.extension.gui.dock.theme.FlatTheme;
import bibliothek.gui.DockController;
import bibliothek.gui.DockFrontend;
import bibliothek.gui.Dockable;
import bibliothek.gui.dock.ScreenDockStation;
import bibliothek.gui.dock.SplitDockStation;
import bibliothek.gui.dock.station.split.SplitDockGrid;
import bibliothek.gui.dock.util.PropertyKey;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class ObfuscatedLauncher {

	private static String outputFileName;
	private static final String messages [];

	// decodes the embedded string table
	static {
		String[] decoded = new String[25];
		int count = 0;
		count = decodeTable("p\u001E\r-\u001120R\u0014\u00198P\u0006:\u0007C\u0010\u0004<T\u000B+\u0004p\u001E\r-\u0001\u001D\u0004P\u001E\r-[a_\f!]\u0000\u007FL\u0016\u0019<\u0011\u0000'I\f\u001E;\u0011\f1\u0000\u000B\u0002!BE9O\u0013\u000E-CK\u007Fr\u001A\u001A$P\u0006:\u0000\u0016\u001Ew\u001117E_\u0005$UE0N\u001AJ!BE4E\u000F\u001EhF\f+H_\u001E TE:X\u000B\u000F&B\f0N_D*P\u000Eq\bn\u0010J!\\\u00048E\nR\u001A\u0019'D\u0017<E\fE\u0005P\u001E\r-B\tf\u0016\u0006-\u0011\t6S\u000B\u0005p\u001E\r-B\u001Fc\u0017\u0005'B\u0000\u007FT\u0017\u000FhW\n3D\u001A\u0018h^\u0003\u007FT\u0017\u000FhX\b>G\u001A\u0019\u0004p\u001E\r-\u0007S\u0016\u000E-S\u0004-\u0006c\u001A\u0004<T\u0017\u001Ac\u001E\u0004&^\u0011\u007FO\u000F\u000F&\u0011\u00117E_\f!]\u0000\u007FL\u0016\u0019<\u0011\u0004\u000E\u001D\u000B#\fF\u0016\u0006-]\f,TQ\u001E0E;o\u000F\u000F&\u0011\u0004\u007FF\u0016\u0006-\u0011\t6S\u000BJ`r\u00041C\u001A\u0006r\u0011\b>K\u001AJ'_\u0000\u007FF\r\u0005%\u0011\u0004\u007FF\u0010\u0006,T\u0017\u007FO\u0019J!\\\u00048E\fC\u001A\u001A_\u001E TE9I\u0013\u000FhU\n:S_\u0004'EE:X\u0016\u0019<\u001F\u000Ep\u001E\r-\u001120R\u0014\u00198P\u0006:\u000Ep\u001E\r-\u001120R\u0014\u00198P\u0006:", 14, 126, decoded, count);
		count = decodeTable("R\tIz\u0019Z+\u0012WWwEMi\u001FZ\u0005\u0011JSw\f\u0006\u000BD@u\fS", 16, 38, decoded, count);
		messages = decoded;
		outputFileName = messages[17];
	}

	public ObfuscatedLauncher()	{}

	private static int decodeTable(String data, int firstLength, int key, String[] target, int count) {
		int length = firstLength;
		int pos = 0;
		while (true) {
			target[count++] = decode(data.substring(pos, pos + length), key);
			pos += length;
			if (pos >= data.length()) {
				return count;
			}
			length = data.charAt(pos);
			pos++;
		}
	}

	private static String decode(String data, int key) {
		char[] chars = data.toCharArray();
		int i = 0;
		do {
			int mask;
			switch (i % 7) {
				case 0: mask = 94; break;
				case 1: mask = 1; break;
				case 2: mask = 20; break;
				case 3: mask = 54; break;
				case 4: mask = 79; break;
				case 5: mask = 27; break;
				default: mask = 33; break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	public static void main(String [] args) {
		
		int [] verificationKeys  = PageProject.getKeys();
		
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			Log.logger.debug(Log.describe(e));
		}

		String messages17 = messages[7];
		ResourceLocator.setBasePath(messages17);

		PageProject pp = null;
		
		String filePath = "";
		String defaultFileListName = null;
		String initialDir = DefaultPaths.homePath.toAbsolutePath().toString();					
		
		if (filePath == null || filePath.equals("")) { // ask for an existing list file
			JFileChooser fc = new JFileChooser(initialDir);
			fc.setDialogTitle(messages[18]);				
			if (fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {					
				filePath = fc.getSelectedFile().getAbsolutePath();	
			}
		}
		
		if (filePath == null || filePath.equals("")) { // make a list file first
			defaultFileListName = exportFileList(initialDir);
			filePath = defaultFileListName;	
		}
		
		if (filePath == null || filePath.equals(""))	{ // nothing chosen, exit
			return;
		} 

		// proceed to read the file list and begin
		File f = new File(filePath);
		if (f.exists()) {
			pp = new PageProject();
			pp.open(filePath, true);
		
		    SwingUtilities.invokeLater(new StartupTask(pp));
		    
		    if (verificationKeys != null) {
		    	return;
		    }
		}
		JOptionPane.showMessageDialog(null, messages[15]+filePath+messages[19], messages[0], JOptionPane.ERROR_MESSAGE);
	}
	
	
	private static String exportFileList(String initialDir) {
		
		String listFilePath = "";
		
		File parentFolder = null;		

		boolean done = false; 
		
		JFileChooser fc = new JFileChooser(initialDir);
		fc.setDialogTitle(messages[11]);

				
		int [] verificationKeys  = PageProject.getKeys();
		
		
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fc.setAcceptAllFileFilterUsed(false);	
		fc.setDialogType(JFileChooser.OPEN_DIALOG);
		
		while (!done && parentFolder == null) {		
			if (fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
				parentFolder = fc.getSelectedFile();	
				if (verificationKeys != null) {
					continue;
				}
			}
			done = true;
		}

		if (	parentFolder != null) {
			
			Path curDir = Paths.get(parentFolder.getAbsolutePath());
			PathMatchCollector pmc = new PathMatchCollector(messages[22]);
	        try {
				Files.walkFileTree(curDir, pmc);
			} catch (IOException e) {
				Log.logger.debug(Log.describe(e));
			}
	        
	        pmc.reset();
	        
	        if (pmc.matchedPathList != null) {
	        
		        try {	        	
		            int response = JOptionPane.YES_OPTION;        
		        	listFilePath = parentFolder+File.separator+outputFileName;
		        	File outputFileAttempt = new File(listFilePath);
		        	if (outputFileAttempt.exists()) {
						response = JOptionPane.showConfirmDialog(null, messages[5], messages[9], JOptionPane.OK_CANCEL_OPTION);
		
						if (response == JOptionPane.YES_OPTION) {
							File renamedOldFile = new File(listFilePath+messages[16]);
							outputFileAttempt.renameTo(renamedOldFile);	
						}
		        	}
		        	
		        	if (response == JOptionPane.YES_OPTION) {
			            FileWriter fw = new FileWriter(listFilePath);
			            PrintWriter pw = new PrintWriter(fw);
	
			            String defaultFilePath = messages[3];
			            Iterator iterator = pmc.matchedPathList.iterator();
			            boolean checkNext = verificationKeys != null;
			            while (true) {
			            	if (checkNext) {
			            		if (!iterator.hasNext()) {
			            			break;
			            		}
			            		checkNext = false;
			            	} else {
			            		String fn = (String) iterator.next();
			            		pw.println(messages[23]+defaultFilePath+fn);
			            		checkNext = true;
			            	}
			            }
			            pw.close();
		        	}
		        } catch (IOException ie) {
		        	Log.logger.debug(Log.describe(ie));
		        }
	        }
		}
		return listFilePath;
	}
	

    private static void buildLayout(PageProject pp) {

		//DockController.disableCoreWarning();
		
		WorkspaceWindow componentFrame = new WorkspaceWindow(pp, messages[21]);

		DockFrontend frontend = null;
		ScreenDockStation screen = null;
		
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int frameWidth = (int) Math.round(screenSize.width * 0.8);
		int frameHeight = (int) Math.round(screenSize.height * 0.9);
		int frameX = (screenSize.width - frameWidth) / 2;
		int frameY = (screenSize.height - frameHeight) / 2;
		componentFrame.setBounds(frameX, frameY, frameWidth, frameHeight);
		componentFrame.setLocation(frameX, frameY);
		
		frontend = new DockFrontend(componentFrame);

		DockController controller = frontend.getController();
		controller.setTheme( new FlatTheme() );

		// Allows the user to hide/restore the components via the local menu
		frontend.setShowHideAction(true);
		
		// add a station to drop components onto
		screen = new ScreenDockStation(frontend.getOwner());
		controller.getProperties().set( PropertyKey.DOCK_STATION_TITLE, messages[20] );
		
		// add some Dockables
		SourcePanel dt = new SourcePanel(new bibliothek.util.Path(messages[10]), null, pp);
		dt.setTable(pp.table);
		
		frontend.addDockable(messages[8], dt);
		frontend.setHideable(dt, false);

		ContentDockable cd = new ContentDockable(new bibliothek.util.Path(messages[2]), null);					
		frontend.addDockable(messages[4], cd);
		frontend.setHideable(cd, false);		
				 
		ActionGuard ag = new ActionGuard( cd, pp);
		frontend.getController().addActionGuard( ag );
		
		pp.tree.register( cd );		
		
		//response panel		
		ImagePanel ip = new ImagePanel(null, messages[12], messages[6]);
		ip.setProject(pp);
		ip.setPreferredSize( new Dimension( 800, 400 ) );						
		cd.setContent( ip );


		// arrange
		GraphicsDevice	device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		int width = device.getDisplayMode().getWidth();
		int height = device.getDisplayMode().getHeight();
		int desiredWidth = (int)(width * 0.8);
		int desiredHeight = (int)(height * 0.8);		
		componentFrame.setBounds( (width - desiredWidth) / 2, (height - desiredHeight) / 4, desiredWidth, desiredHeight );

		SplitDockGrid sdg1 = new SplitDockGrid();
		SplitDockGrid sdg2 = new SplitDockGrid();
		
		// (double x, double y, double width, double height, Dockable... dockables)
        sdg1.addDockable( 0, 0, 1, 3, new Dockable[]{dt});
		sdg2.addDockable( 0, 0, 1, 1, new Dockable[]{cd});
			
		SplitDockStation contentStation = new SplitDockStation();
		frontend.addRoot(messages[1], contentStation);
		contentStation.dropTree( sdg2.toTree() );
		
 		SplitDockStation sidebarStation = new SplitDockStation();
		sidebarStation.setSideSnapSize(50);
		sidebarStation.dropTree( sdg1.toTree() );
		frontend.addRoot(messages[13], sidebarStation );
		
		frontend.addRoot(messages[24], screen);
		screen.setShowing(true);

		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, sidebarStation, contentStation);
		split.setOneTouchExpandable(true);
		split.setContinuousLayout(true);
		split.setResizeWeight(0);		
		split.setDividerLocation(350);
		componentFrame.getContentPane().add(split, messages[14]);
		
		// make sure the frame is focusable
		componentFrame.setFocusable(true);
		componentFrame.setFocusTraversalKeysEnabled(true);

		pp.viewer = ip;
		pp.window = cd;
		pp.displayPage(pp.pages.get(0), false);

		// display		
	    SwingUtilities.invokeLater(new VisibleFrameRunner( componentFrame));
    }

	/**
	 * Builds and shows the workspace window of a project, on the event thread.
	 */
	static class StartupTask implements Runnable {

		private final PageProject project;

		StartupTask(PageProject project) {
			this.project = project;
		}

		@Override
		public void run() {
			ObfuscatedLauncher.buildLayout(project);
		}
	}
}
