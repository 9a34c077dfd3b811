package unnamed;

import bibliothek.extension.gui.dock.theme.FlatTheme;
import bibliothek.gui.DockController;
import bibliothek.gui.DockFrontend;
import bibliothek.gui.dock.ScreenDockStation;
import bibliothek.gui.dock.SplitDockStation;
import bibliothek.gui.dock.station.split.SplitDockGrid;
import bibliothek.gui.dock.util.PropertyKey;
import bibliothek.util.Path;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.io.File;
import java.nio.file.Paths;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class MainWindow6 {
	private boolean useStoredLayout = true;	
	private boolean layoutEnabled = true;

	JFrame frame;
	public LayoutGuard layoutGuard;
	public TreeGuard treeGuard;

	public Document2 document = null;

	public static void main(String[] args) {
		EventQueue.invokeLater(new AppStarter());
	}
	
	public MainWindow6() throws Exception {		
		boolean usage = ImagePanel.isSupported();

		File file = new File(getClass().getProtectionDomain().getCodeSource().getLocation().getPath());
		String path = file.getAbsolutePath();
		path = path.replace(strings[20], " ");
		path = path.substring(0, path.lastIndexOf(File.separator));
		Log.configure(Paths.get(path).resolve(strings[12]));

		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());	
		} catch (Exception e) {
			Log.logger.debug(Log.describe(e));
		}
		
		String absolutePath = null;
		JFileChooser chooser = new JFileChooser(DefaultPaths.root.toAbsolutePath().toString());		
		chooser.setDialogTitle(strings[17]);
		int result = chooser.showOpenDialog(null);
		if (result == JFileChooser.APPROVE_OPTION) {
			absolutePath = chooser.getSelectedFile().getAbsolutePath();
		}
		if (absolutePath == null) return;

		try {
			File selectedFile = new File(absolutePath);
			if (selectedFile.exists()) {		
				int choice = JOptionPane.showConfirmDialog(null, strings[8], strings[1], JOptionPane.YES_NO_OPTION);
				if (choice == JOptionPane.YES_OPTION) {
					useStoredLayout = false;
				}
				Document2 document = new Document2();			
				document.open(absolutePath, true, useStoredLayout);			
				SwingUtilities.invokeLater(new OpenDocumentTask(this, document));
				if (usage) return;				
			}			
			JOptionPane.showMessageDialog(null, strings[10] + absolutePath + strings[6], strings[3], JOptionPane.ERROR_MESSAGE);
		} catch (Exception e) {
			throw unwrapException(e);
		}		
	}

	private void buildWindow(Document2 document) {
		// DockController.disableCoreWarning(); (DockingFrames 1.1.1, the version Maven Central serves, lacks it)
		frame = new JFrame(strings[18]);		
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
		int win_w = (int) Math.round(dimension.width * 0.8);
		int win_h = (int) Math.round(dimension.height * 0.9);
		int win_x = (dimension.width - win_w) / 2;
		int win_y = (dimension.height - win_h) / 2;

		frame.setBounds(win_x, win_y, 822, 513);
		frame.setLocation(win_x, win_y);
		
		DockFrontend frontend = new DockFrontend(frame);
		frontend.getController().setTheme(new FlatTheme());
		frontend.setShowHideAction(true);
		
		ScreenDockStation screenStation = new ScreenDockStation(frontend.getOwner());
		frontend.getController().getProperties().set(PropertyKey.DOCK_STATION_TITLE, strings[4]);		
		EditorDockable editorDockable = new EditorDockable(new Path(strings[0]), null, document);
		editorDockable.setSource(document.source);
		frontend.addDockable(strings[9], editorDockable);
		frontend.setHideable(editorDockable, false);		
		treeGuard = new TreeGuard(editorDockable, document);
		frontend.getController().addActionGuard(treeGuard);		
		
		ContentDockable contentDockable = new ContentDockable(new Path(strings[14]), null);		
		frontend.addDockable(strings[21], contentDockable);
		frontend.setHideable(contentDockable, false);		
		layoutGuard = new LayoutGuard(contentDockable, document, layoutEnabled);
		frontend.getController().addActionGuard(layoutGuard);
		document.dockRegistry.add(contentDockable);
		
		ContentDockable contentDockable2 = new ContentDockable(new Path(strings[22]), null);
		frontend.addDockable(strings[23], contentDockable2);
		frontend.setHideable(contentDockable2, false);		
		document.dockRegistry.add(contentDockable2);
						
		ImagePanel imagePanel = new ImagePanel(null, strings[7], strings[15]);	
		imagePanel.setDocument(document);
		imagePanel.setPreferredSize(new Dimension(800, 400));
		contentDockable.setComponent(imagePanel);
		
		ImagePanel imagePanel2 = new ImagePanel(null, strings[19], strings[5]);
		imagePanel2.setDocument(document);
		imagePanel2.setPreferredSize(new Dimension(800, 400));
		contentDockable2.setComponent(imagePanel2);

		GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice defaultScreenDevice = graphicsEnvironment.getDefaultScreenDevice();
		int width = defaultScreenDevice.getDisplayMode().getWidth();
		int height = defaultScreenDevice.getDisplayMode().getHeight();
		win_w = (int) (width * 0.8);
		win_h = (int) (height * 0.8);
		win_x = (width - win_w) / 2;
		win_y = (height - win_h) / 4;
		frame.setBounds(win_x, win_y, win_w, win_h);		

		SplitDockGrid editorDockableGrid = new SplitDockGrid();	
		SplitDockGrid imageDockableGrid = new SplitDockGrid();			

		editorDockableGrid.addDockable(0.0, 0.0, 1.0, 3.0, editorDockable);		
		imageDockableGrid.addDockable(0.0, 0.0, 1.0, 1.0, contentDockable);		
		imageDockableGrid.addDockable(0.0, 1.0, 1.0, 1.0, contentDockable2);

		SplitDockStation imageSplitStation = new SplitDockStation();
		frontend.addRoot(strings[11], imageSplitStation);
		imageSplitStation.dropTree(imageDockableGrid.toTree());

		SplitDockStation editorSplitStation = new SplitDockStation();
		editorSplitStation.setSideSnapSize(50);
		editorSplitStation.dropTree(editorDockableGrid.toTree());
		frontend.addRoot(strings[16], editorSplitStation);
		
		frontend.addRoot(strings[13], screenStation);
		screenStation.setShowing(true);
		
		JSplitPane main = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, editorSplitStation, imageSplitStation);
		main.setOneTouchExpandable(true);
		main.setContinuousLayout(true);
		main.setResizeWeight(0.0);
		main.setDividerLocation(350);
		frame.getContentPane().add(main, strings[2]);
		
		frame.setFocusable(true);
		frame.setFocusTraversalKeysEnabled(true);
		
		document.leftView = imagePanel;
		document.rightView = imagePanel2;
		document.leftDockable = contentDockable;
		document.rightDockable = contentDockable2;
		
		document.show(document.entries.get(0), false);
		SwingUtilities.invokeLater(new WindowShower(this));
		this.document = document;

		new LayoutWatcher(this);
	}

	private static Exception unwrapException(Exception e) {
		return e;
	}
	
    private static final String[] strings;
	static {
		String name = "2GR\u000EET{\u0016T\\\u000Ei\u00052GA\u0003i\u0006!C[\u001F\u007FC\u0013&IV\u001EwT{\u0016\u0006[\u0004n\u0011z\u0012C[\u000E~\u000E$JZ\nnX{\u0005\u0006C\u0002\u007FFf\u000E,I\u0015\u0019sV}\u0016\u0006\\\u0006{Vp%BET\u0005t^aBDPKuAp\fCQQ:XaBBZ\u000Ei\u0011{\rR\u0015\u000EbXf\u0016\b\n.CS\u001F:Xx\u0003APN#TPKnYpBVT\u001FrB5\u000BH\u0015\u001FrT5\u0006IV\u001EwT{\u0016\u0006T\ti^y\u0017RPT:\u0019[\r\u001C\u0015\u001FrTlBGG\u000E:Cp\u000EGA\u0002lT5\u0016I\u0015\u0002nB5\u0004IY\u000F\u007FC;K\u0005\u0012GR\u000Ei\r6NPK~^v\u0017KP\u0005n\u0011\u0006\u000BKT\f\u007FB\u000F\u000BKT\f\u007F\u001Ce\u0003OG\u00184]z\u0005\u0006\u0011EG\u000E\u007F_";
		int chunkLength = "2GR\u000EET{\u0016T\\\u000Ei\u00052GA\u0003i\u0006!C[\u001F\u007FC\u0013&IV\u001EwT{\u0016\u0006[\u0004n\u0011z\u0012C[\u000E~\u000E$JZ\nnX{\u0005\u0006C\u0002\u007FFf\u000E,I\u0015\u0019sV}\u0016\u0006\\\u0006{Vp%BET\u0005t^aBDPKuAp\fCQQ:XaBBZ\u000Ei\u0011{\rR\u0015\u000EbXf\u0016\b\n.CS\u001F:Xx\u0003APN#TPKnYpBVT\u001FrB5\u000BH\u0015\u001FrT5\u0006IV\u001EwT{\u0016\u0006T\ti^y\u0017RPT:\u0019[\r\u001C\u0015\u001FrTlBGG\u000E:Cp\u000EGA\u0002lT5\u0016I\u0015\u0002nB5\u0004IY\u000F\u007FC;K\u0005\u0012GR\u000Ei\r6NPK~^v\u0017KP\u0005n\u0011\u0006\u000BKT\f\u007FB\u000F\u000BKT\f\u007F\u001Ce\u0003OG\u00184]z\u0005\u0006\u0011EG\u000E\u007F_".length();
		int chunkIndex = -1;
		int charIndex = 12;
		String fields[] = new String[24];
		int fieldIndex = 0;
		int key = 100;
		int op = -1;
		while (true) {
			chunkIndex++;
			String chunk = name.substring(chunkIndex, chunkIndex + charIndex);
			char[] chars = chunk.toCharArray();
			int pos = 0;
			// each char is XORed with the blob key and a mask cycling over 7 values
			do {
				int mask;
				switch (pos % 7) {
					case 0:
						mask = 6;
						break;
					case 1:
						mask = 66;
						break;
					case 2:
						mask = 81;
						break;
					case 3:
						mask = 15;
						break;
					case 4:
						mask = 126;
						break;
					case 5:
						mask = 85;
						break;
					default:
						mask = 113;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ (key ^ mask));
				pos++;
			} while (pos < chars.length);
			fields[fieldIndex++] = new String(chars).intern();
			chunkIndex = chunkIndex + charIndex;
			if (chunkIndex < chunkLength) {
				charIndex = name.charAt(chunkIndex);
				continue;
			}
			if (op == 0) {
				break;
			}
			// continue with the second blob, which uses its own key
			name = "T9)e?\"\u0002y;*\rV3o}\u0005-\u001B85\"p\u0007.\fh=(t\u0013f\n|5;~\u0012\u001EW,*\u007F@*O|3,d\r.\u0001l| w@\"\u0002y;*1\u0010*\u0006j/\u000BQ1.v\u0005k\u001Fy5=b\u000BJ5(y\u0014k\u0006u=(t\u0003=n\u007F\u0004t9)e\u000BJ5(y\u0014\u0014\u0006u=(t\u0005j5(y\u0014";
			chunkLength = "T9)e?\"\u0002y;*\rV3o}\u0005-\u001B85\"p\u0007.\fh=(t\u0013f\n|5;~\u0012\u001EW,*\u007F@*O|3,d\r.\u0001l| w@\"\u0002y;*1\u0010*\u0006j/\u000BQ1.v\u0005k\u001Fy5=b\u000BJ5(y\u0014k\u0006u=(t\u0003=n\u007F\u0004t9)e\u000BJ5(y\u0014\u0014\u0006u=(t\u0005j5(y\u0014".length();
			charIndex = 10;
			chunkIndex = -1;
			key = 30;
			op = 0;
		}
		strings = fields;
	}

	/**
	 * Builds the docking window ({@link MainWindow6}) of a document that was read, on the event
	 * thread; a document without pages is reported and no window is built.
	 */
	static class OpenDocumentTask implements Runnable {

		final MainWindow6 window;
		private final Document2 document;

		OpenDocumentTask(MainWindow6 window, Document2 document) {
			this.window = window;
			this.document = document;
		}

		@Override
		public void run() {
			if (document.entries.isEmpty()) {
				Log.logger.error("the document " + document.filePath + " has no pages");
				return;
			}
			window.buildWindow(document);
		}
	}
}
