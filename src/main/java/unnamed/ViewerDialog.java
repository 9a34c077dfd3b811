package unnamed;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashSet;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;

import org.jogamp.java3d.BranchGroup;

import geometry.Rotation;

public class ViewerDialog extends JDialog implements FileChangeListener, LoadListener,
    PropertyChangeListener{

	private static final long serialVersionUID = 1L;

	public static final String NAME;

	private static final String[] strings;

	static {
		String[] decoded = new String[17];
		int count = decodeStrings(decoded, 0, "H/\\!=r\\q$S3;t\u0010D!Y7;&\bo(\u001627c\u000Bb?\rH/\\!=r\\q$S3;t\u000Fu(R6?q#t(Z!=r\u0019c3S%Sd=n\u001Di*S7~g\u000EbmX+*&\u000Ff;S p&?k\"E!~r\u0014bm@-;q\u0019umW*'q\u001D~r\u0006D(X0;t\u0006u(R6?q", '\r', 126);
		decodeStrings(decoded, count, "}\u0001i\r@L*\\S{\u001F\f]!M\u0016lZ\u000FZ(\\\u0010|Z\tVbM\u001BmZ\u0016Q'N]\u000F]\u001A~\u0013\u0004]0u\u001Ck\u001B\u0014Q-W\u000EO\u001Am\r\u0005JlV\u0011b\u001F\u0003L1\b\\\u001Ej\u001F\u0004\\']\u0005w\u001Cz\u000E\b\u0006z\u0016f\u000E\u0005J\u000F]\u001A~\u0013\u0004]0u\u001Ck\u001B\u0014Q-W\u0007v\u0011b\u001F\u0003L1\u001A\u0016\u0001m\t\u000FM0Z\u0016{U\tU#^\u0016{U\t[-W]x\u0014\u0007/w\u001C(\u0015\u0002R'Z\u0007(\u000E\u0001Z.\\I(\u000E\b]bO\u001Am\r\u0005JbQ\u0012{Z\u000EW6Q\u001Af\u001D@L-\u0019\u0000`\u0015\u0017", '%', 64);
		strings = decoded;
		NAME = strings[0];
	}

	static ResourceLocator resourceLocator;
	
	protected ContextConnector connector = null;
	private boolean changed = false;
	private AppContext3 context = null;
	private Settings settings;
	
	private ColumnConfig viewer;
	private JRadioButton toggleButton = null;
	private Path currentPath = DefaultPaths.INITIAL;
	
	private JPanel emptyPanel = null;
	private PathSelectionPanel pathFld;
	JPanel detailsPanel;
	private ScaleSettingsPanel scalePanel;

	private FilterPanel filteredList = null;
	
	private boolean loaded = false;

	private ObjectInfo currentModel;  //currently selected object info
	private ClassItem currentScene;  //scene of the currently selected object
	
	private ViewState viewerState = new ViewState();
	
	/**
	 * Creates the dialog with the given owner
	 */
	public ViewerDialog (Window w, AppContext3 context, Settings settings,
			ResourceLocator settingsDialog) {
		super(w, Dialog.ModalityType.MODELESS);
		
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(
			ViewerDialog.class.getResource(strings[15])));
		
		this.addWindowListener(new DialogWindowListener(
			this));
		this.addComponentListener(new DialogComponentListener(this));
		
		resourceLocator = settingsDialog;
		
		this.context = context;
		this.settings = settings;
		
		// Close the dialog when Esc is pressed
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		this.rootPane.registerKeyboardAction(escapeAction, stroke,
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		
		this.setTitle(strings[2]);
		
		//set up 3D viewer
		connector = context.getConnector();
		connector.addListener(this);

		viewer=      createViewer();
            	
		context.registerViewer(viewer);

		JPanel mainTablePanel = createTablePanel();

		scalePanel = new ScaleSettingsPanel(this);
			
		JSplitPane viewerDetailsSplit= new JSplitPane(
				JSplitPane.VERTICAL_SPLIT, viewer, scalePanel);
		viewerDetailsSplit.addPropertyChangeListener(
			strings[8],
			new SwingPropertyListener(this));
		viewerDetailsSplit.setOneTouchExpandable(true);
		viewerDetailsSplit.setContinuousLayout(true);
		
		// Put everything together
		JSplitPane filesViewerSplit= new JSplitPane(
				JSplitPane.HORIZONTAL_SPLIT,
				mainTablePanel, viewerDetailsSplit);
		
		filesViewerSplit.addPropertyChangeListener(
				strings[13],
				new SwingPropertyListenerAlt(this));
		filesViewerSplit.setOneTouchExpandable(true);
		filesViewerSplit.setContinuousLayout(true);
		filesViewerSplit.setDividerLocation(0.6);
		filesViewerSplit.setResizeWeight(0.25);	
		
		getContentPane().add(strings[12],
				filesViewerSplit);

		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		pack();
		
		//dialog size
		this.setSize(800, 500);

		this.setLocationRelativeTo(context.getMainFrame());
	}

	/** Decodes one block of the string table into the target array */
	private static int decodeStrings(String[] target, int index, String data,
			int firstLength, int key) {
		int length = firstLength;
		int offset = 0;
		while (true) {
			char[] chars = data.substring(offset, offset + length).toCharArray();
			int pos = 0;
			do {
				chars[pos] = (char) (chars[pos] ^ (key ^ mask(pos % 7)));
				pos++;
			} while (pos < chars.length);
			target[index++] = new String(chars).intern();
			offset += length;
			if (offset >= data.length()) {
				return index;
			}
			length = data.charAt(offset);
			offset++;
		}
	}

	private static int mask(int position) {
		switch (position) {
			case 0:
				return 121;
			case 1:
				return 51;
			case 2:
				return 72;
			case 3:
				return 58;
			case 4:
				return 32;
			case 5:
				return 120;
			default:
				return 2;
		}
	}
	
	private ColumnConfig createViewer() {
		Viewer3D viewer = 
		new NullMode(this,
			context, RenderMode.MANUAL, true,
			null);
		viewer.setPropertyFlag(strings[10]);
		viewer.setStatusVisible(false);
		
		viewer.setModeOptions(Mode2.SCAN, false, true);
		viewer.setModeOptions(Mode2.UHD, false, true);
		viewer.setModeOptions(Mode2.SCANUHD, false, true);
		
		viewer.setSelectionEnabled(false);
				
		Dimension minimumSize = new Dimension(300, 300); 
		
		viewer.setMeasureEnabled(false);
		viewer.setExportEnabled(false);
		viewer.setImportEnabled(false);
								
		viewer.setMinimumSize(minimumSize);
		viewer.setViewName(strings[14]);
		viewer.setSettingsKey(strings[9]);
		viewer.setLegendVisible(false);
		
		NavigationToolbar.createToolbarButton(null,
				viewer, strings[7],
				strings[6]
				, strings[3],
				event -> {
				Drawing model = currentModel.getDrawing();
			
					if (Drawing.isValid(model)) {
						
						//redisplay model
						this.viewer.getBranchProvider().display(model, this.currentScene.getDisplayData(),
								true);
					}
				}).setSelected(true);

		viewer.getBranchProvider().setDisplayStyle(DisplayStyle.ESON);
		viewer.getBranchProvider().setAutoZoom(false);

		return viewer;
	}

	/** Creates the table panel */
	private JPanel createTablePanel() {
		
		int rectObtainedImage = (PreferencesDialog.getFlag());
		
		ObjectTable list = context.getObjectTable();
		int status3 = rectObtainedImage;
		if (list == null) {
			Log.logger.error(strings[16]);
			if (status3 == 0) {
				return new JPanel(new BorderLayout());
			}
		}
		
		list.setSource(context.getTableSource());
		list.setAutoCreateRowSorter(true);
		
		String[] texts = context.getColumnNames();
		
		FilterPanel filteredList = new FilterPanel(context, texts);
		
		filteredList.attach(list);
		JPanel tablePanel = new JPanel(new BorderLayout());
		
		tablePanel.add(filteredList, strings[11]);
		tablePanel.add(new JScrollPane(list), strings[5]);
		
		return tablePanel;
	}
	
	/**
	 * Applies the settings panel values to the current object and
	 * refreshes the view.
	 */
	public void refresh () {
		if (this.currentModel == null) {
			return;
		}
		if (currentScene == null) {
			return;
		}

		//obtain values from widgets
		currentModel.setScaling(this.scalePanel.getScaling());
		currentModel.setScale(this.scalePanel.getSelectedValue());
		currentModel.setUnit(this.scalePanel.getSelectedUnit());
    	
    	boolean highlightCurrent = true;
    	this.updateSceneSelection(highlightCurrent);		
	}

	private void updateSceneSelection(boolean highlightCurrent) {
    	HashSet<BranchGroup> nodes = new HashSet<BranchGroup>();
    	if (this.currentScene != null) {
	    	this.currentScene.forEachNode(node -> {

	    		NodeInfo nodeInfo = SceneUtils.loadNode(node, viewer.getBranchProvider());
	    		if (nodeInfo != null && nodeInfo.branchGroup
	    			!= null) {
	    			nodes.add(nodeInfo.branchGroup);
	    		}
	    	});
    	}    		
		Rotation rotation;
		if (!currentModel.isRotated()) {
			
			rotation = RotationUtils.DEFAULT;
		} else {			
			rotation = null;
		}
		this.applyHighlights(nodes, rotation,
				highlightCurrent);
	}

	/**
	 * Sets up the 3d scene by applying the given highlights.
	 * @param nodes
	 * @param rotation this can be null
	 * @param redraw
	 */
	private  void applyHighlights(Collection<BranchGroup> nodes,
			Rotation rotation, boolean redraw) {
		
		AppearanceFactory2 appearanceProvider = viewer.getBranchProvider();
		BranchDecorator highlighter = appearanceProvider.getDecorator();
		highlighter.highlight(nodes, rotation);

		//Now redraw
		if (redraw){
			Drawing model = currentModel.getDrawing();
			
			if (Drawing.isValid(model)) {
				
				//redisplay model
				viewer.getBranchProvider().display(model, currentScene.getDisplayData(),
						true);
			}
			
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public ObjectInfo getCurrentModel() {
		return this.currentModel;
	}

	/** Synchronizes the dialog with the path field */
	public void syncPath() {
		
		if (!pathFld.getPath().equals(currentPath)) {
			currentPath = pathFld.getPath();
			setPath(currentPath);
		}		
		
	}
	
	public void setPath(Path path) {		
		this.context.setPath(path);
	}// setPath
	
	//true while the path field is updated from the settings
	boolean suppressChanges = false;
	
	/** Reloads the path from persistent settings */
	/*default*/ final void reloadPath() {
		
		try {
			suppressChanges = true;
			changed = false;
			this.pathFld.setAppendFileName(false);
			Path path = settings.getLastPath();
			this.pathFld.setPath(path);
			
			suppressChanges = false;
		} catch(Exception e){
			Log.logger.debug(Log.format(e));
		}
	}// reloadPath

	/*default*/ final void closeDialog() {
		int conf = JOptionPane.YES_OPTION;
		if(changed) {
			conf = JOptionPane.showConfirmDialog(this,
					strings[4],
					strings[1],
					JOptionPane.OK_CANCEL_OPTION);
		}

		if(conf == JOptionPane.YES_OPTION) {
			changed = false;
			loaded = false;
			if(detailsPanel != null) {
				detailsPanel.setVisible(false);
			}
			settings.setLastPath(Workspace.getInstance().getPath());
			if(filteredList != null) {
				filteredList.reset();
			}

			this.setShown(false);
			this.context.viewerClosed();
			
		}

		this.dispose();
		
	}// closeDialog()

	public void setShown(boolean b) {
		this.viewer.setViewerActive(b);
		this.setVisible(b);
	}

	ActionListener escapeAction = this::onEscape;
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		
	}

	@Override
	public void onUpdate(FileChangeEvent e) {
		
		if (!this.suppressChanges ) {
			this.changed = true;
			
		}
		
		this.syncPath();
	}// onUpdate


	@Override
	public void onLoad(LoadEvent e) {
		
		ObjectInfo row = (ObjectInfo)e.getItem();

		loadModel(row);
		
		//select the current scene
		boolean redraw = true;
		this.updateSceneSelection(redraw);
		
	}// onLoad


	private void loadModel(ObjectInfo row) {
		Exception ERROR_HANDLER = null;
		try {
			Path path = settings.getLastPath();
			try {
				if (currentPath.equals(DefaultPaths.INITIAL)) {
					this.currentPath = path;
				}
			} catch(Exception e){ERROR_HANDLER=e;}
			if (ERROR_HANDLER != null)
				throw ERROR_HANDLER;
			
			try {
				// Then update the current object
				this.currentModel = row;
				
				//Show the object in the settings panel
				this.scalePanel.loadEntry(this.currentModel);
				
				ClassItem scene;
				if (this.currentModel != null) {
					scene = this.currentModel.getScene();
				}   else {
					scene = null;
				}
				
				this.currentScene = scene;
			} catch(Exception e){ERROR_HANDLER=e;}
			if (ERROR_HANDLER != null)
				throw ERROR_HANDLER;
			
			loaded = true;
		} catch(Exception e) {
					
			Log.logger.debug(Log.format(e));
			
			loaded = false;
		}
		
	}


	@Override
	public void onUnload(LoadEvent e) {
		
		
	}// onUnload


	@Override
	public void onReset(LoadEvent e) {
		
	}// onReset


	private void onEscape(ActionEvent event) {
		this.closeDialog();
	}

	
}
