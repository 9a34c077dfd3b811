package unnamed;

import support.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.spi.FileSystemProvider;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import javax.swing.RowFilter;
import javax.swing.table.TableRowSorter;

import org.jdesktop.swingx.JXTable;

/**
 * Singleton class that manages the list of <code>ProjectItem</code> items for document import.
 * Keeps a list of <code>ProjectItem</code> items for document import.
 */
public class ImportManager {
	
	public static final int UPDATE_ACTION = 1;
	public static final int DOWNLOAD_ACTION = UPDATE_ACTION + 1;
	public static final int IGNORE_ACTION = UPDATE_ACTION + 2;
			
	/** App context. */
	//<editor-fold defaultstate="collapsed" desc="App Context">
	private AppContext3 app;
	
	private Settings workspace;
	
	static ResourceLocator fileStore;
	
	private static ImportManager instance;
		
	/** List of items for import. */
	List<ProjectItem> items = new CopyOnWriteArrayList<>();
	
	/** Dialog to display import progress. */
	private ImportDialog2 progressDialog;
	
	private final ItemTableModel model = new ItemTableModel(items);
	public JXTable table = new JXTable(model);
	
	public SyncState status;
	
	/** A sorter to apply row filtering conditions automatically. */
	public TableRowSorter<ItemTableModel> sorter = new TableRowSorter<>(model);
	
	public final static String label;
	
	private final Map<ProjectItem, List<WeakReference<EntryView>>> listeners = new HashMap<>();

	/** 
	 * Action to resolve document import actions.
	 */
	DocumentActions resolver;
	
	//</editor-fold>
			
	/**
	 * Private constructor.
	 */
	private ImportManager() {
		//<editor-fold defaultstate="collapsed" desc="Constructor">
		table.addMouseListener(new TableMouseListener3(this));
		
		table.setRowSorter(this.sorter);
		
		/** Table cell renderer */
		StateCellRenderer stateRenderer = new StateCellRenderer();
		table.getColumnModel().getColumn(ColumnType2.stateColumn.getIndex()).setCellRenderer(stateRenderer);
		
		FileNameCellRenderer nameRenderer = new FileNameCellRenderer();
		table.getColumnModel().getColumn(ColumnType2.fileNameColumn.getIndex()).setCellRenderer(nameRenderer);
		
		this.app = AppContext3.getInstance();
	//</editor-fold>
	}
	
	/**
	 * Displays document item details dialog for editing.
	 */
	public void showDetails(ProjectItem item) {
		//<editor-fold defaultstate="collapsed" desc="showDetails implementation">
		SaveDialog getProperties = new SaveDialog(app.getMainFrame(), app.getSettingsStore().getCurrent(), app, item, true);
		
		getProperties.showAndGetResult();		
		//</editor-fold>
	}
	
	/**
	 * Permanently deletes a given file from a local filesystem.
	 * @param item document list item for a document to perform deletion.
	 */
	public void deleteFile(ProjectItem item) {
		//<editor-fold defaultstate="collapsed" desc="deleteFile() implementation">
		try {
			Files.delete(Paths.get(item.getFilePath()));
		}
		catch (IOException e1) {
			if (Log.logger != null)
				Log.logger.error(strings[2] + item.getFilePath() + "\n" + e1.toString());
		}
		//</editor-fold>
	}
	
	/**
	 * Publishes an item through the publisher of its class item.
	 * @param item document list item to save.
	 */
	public void publish(ProjectItem item) {
		//<editor-fold defaultstate="collapsed" desc="publish() implementation">
		
		SceneGroup sceneGroup = AppContext4.getInstance().getWorkbench().getActiveClass().getSceneGroup();
		
		SceneGroup scene = item.getSceneGroup();
		
		if (scene == null)
			return;
		
		ClassItem klass = scene.getClassItem();
		
		if (klass == null)
			return;
		
		if (klass.getRepository() != null && klass.getPublisher() != null) {
			klass.setPublishing(true);
			
			/** Get the group to store the item into. */
			ElementKind group = ElementKind.Subscriptions;
			
			if (item.getDocumentStatus() != null) {
				group = ElementKind.ValidationProcess;
			}
			
			ClassItem baseClass = ClassItem.load(klass.getRepository().getLocation(group), item.getFilePath());
			
			item.setSelected(false);
			
			try {
				Files.delete(item.getPath());
			}
			catch (IOException e1) {
				if (Log.logger != null)
					Log.logger.error(strings[11] + item.getFilePath() + "\n" + e1.toString());
			}
			
			baseClass.setPublishing(true);

			if (!baseClass.getContent().isEmpty()) {
				klass.getPublisher().publish(baseClass.getSceneGroup(), sceneGroup, true);
			}
		}		
		//</editor-fold>
	}
	
	/**
	 * Returns <code>ProjectItem</code> item by providing integer view index.
	 * Projects index from view into a model thus correctly represent user-visible index
	 * especially when row filter is being applied.
	 * @param index integer index at view.
	 * @return <code>ProjectItem</code> item for a row at given index.
	 */
	public ProjectItem getItemAtView(int index) {
		int converted = sorter.convertRowIndexToModel(index);
		
		return items.get(converted);
	}
	
	/**
	 * Creates a new import dialog instance using items provided.
	 * @param projectItems list of items to add to a list.
	 * @param workspace active {@link Settings} instance.
	 */
	public void setItems(List<ProjectItem> projectItems, Settings workspace) {
		//<editor-fold defaultstate="collapsed" desc="setItems() implementation">
		
		this.workspace = workspace;
		
		this.resolver = AppContext3.getFileWatcher().getActions();
		
		this.items.clear();
		
		if (!Checks.isEmpty(projectItems)) {		
			for (ProjectItem item : projectItems) {
				this.addOrUpdate(item);
			}
		}
		
		this.progressDialog = new ImportDialog2(app, app.getSettingsStore().getCurrent());		
		//</editor-fold>
	}
	
	/**
	 * Refreshes all items and shows message panels for items to update and
	 * for pending items awaiting validation.
	 */
	public void showSummary() {
		
		/** Update all items before displaying. */
		this.refreshAll(false);
		
		int count = 0;
		
		List<ProjectItem> pending = new ArrayList<>();
		
		for (ProjectItem item : this.items) {
			
			if (item.isImported()) {
				continue;
			}
			
			DocumentActions r = this.resolver;
			
			/** Items with a document status are only collected when pending validation. */
			if (item.getDocumentStatus() != null) {
				
				if (item.getDocumentStatus() != DocumentStatus.PENDING || r == null
						|| !r.canValidate(item) || !r.isValidationMode()) {
					continue;
				}
				
				pending.add(item);
				
				continue;
			}
							
			/** Increase number for active item. */
			count++;
		}
		
		Exporter watcher = AppContext3.getFileWatcher();
		
		if (count > 0) {
			WidgetFactory wf = this.app.getWidgetFactory();
			
			MessagePanel messagePanel = new MessagePanel(wf);
			
			messagePanel.setTitle(strings[40]);
			messagePanel.setMessage(MessageFormat.format(strings[0], count));
			messagePanel.setActionText(strings[9]);
			messagePanel.addActionListener(e -> {
				this.showProgress();
			});
			
			wf.attach(messagePanel);
		}
		
		if (pending.size() > 0) {
			WidgetFactory wf = this.app.getWidgetFactory();
			
			MessagePanel messagePanel = new MessagePanel(wf);
			
			messagePanel.setTitle(strings[20]);
			messagePanel.setMessage(MessageFormat.format(strings[5], pending.size()));
			messagePanel.setActionText(strings[24]);
			messagePanel.addActionListener(e -> {
				for (ProjectItem item : pending) {
					if (item.getDocumentStatus() == DocumentStatus.PENDING) {
						watcher.dispatch(item);
					}
					
					/** Dismiss the panel upon execution. */
					wf.detach(messagePanel);
				}				
			});
			
			wf.attach(messagePanel);
		}		
	}
	
	/**
	 * Updates all items.
	 * @param download <code>true</code> to download all items or <code>false</code> to
	 *			update items only
	 */
	public void refreshAll(boolean download) {
		for (ProjectItem item : this.items) {
			
			SceneGroup group = item.getSceneGroup();
			
			if (group == null || DocumentUtils.resolveItem(group) != null) {
				continue;
			}
			
			ClassItem klass = group.getClassItem();
			
			if (klass != null)
				klass.getProperties().set(strings[21], (Object) item.getPath().toString());						
		}
		
		if (download) {
			this.downloadAll();
		}
		
		/** Validate and verify that all items are still available 
		 * and update statuses accordingly. */
		this.cleanUp();
		
		ImportDialog2 dialog = this.getDialog();
		
		if (dialog != null && dialog.isVisible()) {
			dialog.applyImport();
		}
		
		/** Update import stats. */
		this.countByStatus(false);
	}
	
	/**
	 * Downloads all items that are visible in the table.
	 * @return a future completing with <code>true</code> if every download succeeded.
	 */
	public CompletableFuture<Boolean> downloadAll() {		
		
		List<CompletableFuture<Void>> tasks = new LinkedList<>();
		
		AtomicBoolean global = new AtomicBoolean(true);
		
		// Iterate from last to first
		for (int index = getCount()-1; index >= 0; index --) {
			
			ProjectItem item = this.getItem(index);
			
			int viewRow = sorter.convertRowIndexToView(index);
			
			// Download only visible items
			if (viewRow > -1) {
				
				Log.logger.debug(strings[17]);
						
				tasks.add(this.processItem(item, item.getStatus()).thenAccept(result -> {					
					if (!result) {
						global.set(false);
					}
				}));
			}
		}		
		
		this.refreshTable();
		
		return CompletableFuture.allOf(tasks.toArray(new CompletableFuture[tasks.size()])).thenApply(
				result -> global.get());
	}
	
	/**
	 * Removes deleted items and writes the report file.
	 */
	public void writeReport() {
		
		for (int i = this.getCount()-1; i >= 0; i--) {
			
			ProjectItem item = this.getItem(i);
			
			if (item.getStatus() == SyncState.DELETED) {
				this.removeAt(i);
			}
		}
		
		FileSystemProvider general = AppContext2.getInstance().getFileSystem();
		
		Path reportPath = this.workspace.getDirectory(general, false);
			
		reportPath = reportPath.resolve(strings[25]);
		
		boolean importSubfolders = false;
		
		boolean filterSelected = false;
		
		String path = "";
		
		if (this.progressDialog != null) {
			importSubfolders = this.progressDialog.isIncludeRootSelected();
			filterSelected = this.progressDialog.isFilterSelected();
			path = this.progressDialog.getFilePath();
		}

		this.writeReportFile(reportPath, path, filterSelected, importSubfolders);		
	}
	
	/**
	 * Writes report data to a report file at given location.
	 * @param reportPath a path to a file to write at.
	 * @param imported a path to an import folder.
	 * @param filterSelected
	 * @param importSubfolders
	 */
	private void writeReportFile(Path reportPath, String imported, boolean filterSelected, boolean importSubfolders) {		
		try (FileWriter fw = new FileWriter(reportPath.toFile()))
		{
			PrintWriter pw = new PrintWriter(fw);
			
			String key = strings[30];
			
			pw.println(strings[15]);
			
			pw.println(strings[10] + key + this.workspace.getName());
			
			Calendar cal = Calendar.getInstance();
			
			pw.println(strings[18] + key + cal.getTimeInMillis());
			
			pw.println(strings[4] + key + imported);
			
			pw.println(strings[36] + key + filterSelected);
			pw.println(strings[32] + key + importSubfolders);
			
			pw.println(strings[23]);
			pw.println(strings[8]);
			
			for (int index = 0, size = this.getCount(); index < size; index++) {
				ProjectItem item = this.getItem(index);	
				if (item.getStatus() == SyncState.DELETED) {
					continue;
				}
				
				pw.println(item.toRecord(key));
			}
			pw.println(strings[34]);
		} catch (IOException e) {
			Log.logger.error(strings[1] + Log.format(e));
		}		
	}
	
	/**
	 * Returns a singleton instance of <code>ImportManager</code> class.
	 * @return an instance of {@link ImportManager} class.
	 */
	public static ImportManager getInstance() {
		if (ImportManager.instance == null) {
			synchronized(MenuOwner.class) {
				if (ImportManager.instance == null) {
					ImportManager.instance = new ImportManager();
				}
			}
		}
		
		return instance;
	}
	
	/**
	 * Hides a column at table view.
	 * @param index integer index of a column to hide.
	 */
	public void hideColumn(int index) {
		if (this.model == null) {
			return;
		}
		
		table.getColumnModel().getColumn(index).setPreferredWidth(0);
		table.getColumnModel().getColumn(index).setMinWidth(0);
		table.getColumnModel().getColumn(index).setMaxWidth(0);
	}
	
	/**
	 * Refresh this import list table with current list items values.
	 */
	public void refreshTable() {
		if (this.model == null) {
			return;
		}
		
		this.model.refresh();
	}
	
	/**
	 * Adds <code>ProjectItem</code> item in the list of items for import.
	 * Fires change events for a specific import table if one is initialized.
	 * @param item <code>ProjectItem</code> item to add to a list of items for import.
	 */
	public void addOrUpdate(ProjectItem item) {
		
		int pos = this.items.size();
		int idx = pos;
		
		boolean recall = false;
		
		if (this.items.contains(item)) {
			ProjectItem sub = this.findByPath(item.getPath());
			
			idx = this.items.indexOf(sub);
			
			this.items.remove(sub);
			
			recall = true;
		}
		
		Log.logger.info(strings[39] + item.getFilePath());
		
		if (item.isValid() && !this.items.contains(item)) {
			
			this.items.add(item);
			
			if (this.model != null) {
				if (!recall)
					this.model.fireTableRowsInserted(pos, pos);
				else
					this.model.fireTableRowsUpdated(idx, idx);
			}
		}
	}
	
	/**
	 * Returns <code>ProjectItem</code> item for given path.
	 * If item is not found it returns <code>null</code>
	 * @param path a path to a file to find item for.
	 * @return <code>ProjectItem</code> item with matching path or <code>null</code> if item is not found.
	 */
	@Nullable
	public ProjectItem findByPath(Path path) {		
		for (ProjectItem item : this.items) {
			if (item.getPath().equals(path)) 
				return item;
		}
		
		return null;
	}
	
	/**
	 * Attempts to find project item by given path and returns it.
	 * @param path file path to search for.
	 * @return project item or null if no item found.
	 */
	@Deprecated
	public ProjectItem findByPath(String path) {
		return this.findByPath(Paths.get(path).toAbsolutePath());
	}
	
	/**
	 * Returns <code>ProjectItem</code> item at given index from a list.
	 * @param index integer index in a list to return item for.
	 * @return <code>ProjectItem</code> item at given index.
	 */
	public ProjectItem getItem(int index) {
		return items.get(index);
	}
	
	/**
	 * Returns number of items to import.
	 * @return number of items to import.
	 */
	public int getCount() {
		return items.size();
	}
	
	/**
	 * Clears current import items.
	 */
	public void clear() {
		int size = items.size();
		
		items.clear();
		
		model.fireTableRowsDeleted(0, size);
	}
	
	/**
	 * Applies any given row filter combination from user input.
	 * @param origin
	 * @param name
	 * @param exact
	 */
	public void applyFilter(String origin, String name, boolean exact) {		
		
		/** Define filter. */
		List<RowFilter<ItemTableModel, Object>> filters = new ArrayList<>(3);
		
		RowFilter<ItemTableModel, Object> first = null;
		
		RowFilter<ItemTableModel, Object> second = null;
		
		String text = "";
		
		/** Create origin based filter */
		if (!origin.equals(text)) {
			String filterRegEx = strings[37] + origin + strings[13] + origin + strings[12];
			
			Pattern pattern = Pattern.compile(filterRegEx, Pattern.CASE_INSENSITIVE);
						
			first = RowFilter.regexFilter(
					pattern.toString(), 
					ColumnType2.originColumn.getIndex());
		}
		
		/** Create file name filter. */
		if (!name.equals(text)) {
			String filterText;
			
			if (exact) {
				filterText = name;
			} else {
				filterText = strings[3] 
						+ name + strings[28];
			}
			
			second = RowFilter.regexFilter(
					filterText, ColumnType2.nameColumn.getIndex());
		}
		
		if (first != null) {
			filters.add(first);
		}
		
		if (second != null) {
			filters.add(second);
		}
		
		filters.add(ownerFilter);
		
		RowFilter<ItemTableModel, Object> filter = 
				RowFilter.andFilter(filters);
		
		this.sorter.setRowFilter(filter);
	}
	
	final RowFilter<ItemTableModel, Object> ownerFilter = new OwnerRowFilter(this);
	
	/**
	 * Updates each item at import list after table sorting or row filter has been applied.
	 */
	public void updateVisibility() {
		for (int index = 0; index < this.items.size(); index++) {
			int viewRow = sorter.convertRowIndexToView(index);
			
			this.items.get(index).setHidden(viewRow == -1);
		}
	}
	
	/**
	 * Removes selected item after import.
	 * @param index row index of item at import list to delete.
	 */
	public void removeAt(int index) {
		//<editor-fold defaultstate="collapsed" desc="removeAt() implementation">
		if (index < items.size()) {
			items.remove(index);
			
			model.fireTableRowsDeleted(index, index);
		}		
		//</editor-fold>
	}
	
	/**
	 * Removes selected item after import.
	 * @param item item to remove.
	 */
	public void remove(ProjectItem item) {
		//<editor-fold defaultstate="collapsed" desc="remove() implementation">
		if (this.items.contains(item)) {
			this.removeAt(this.items.indexOf(item));
		}		
		//</editor-fold>
	}
	
	/**
	 * Returns associated import dialog.
	 * @return associated import dialog.
	 */
	public ImportDialog2 getDialog() {
		return progressDialog;
	}
	
	/**
	 * Assigns the import dialog.
	 * @param progressDialog2 the import dialog.
	 */
	public void setDialog(ImportDialog2 progressDialog2) {
		this.progressDialog = progressDialog2;
	}
	
	/**
	 * Returns current import items amount, grouped by their current evaluation status.
	 * @param apply flag to determine if to update each item selection or not.
	 * @return number of items for each import status.
	 */
	public int[] countByStatus(boolean apply) {
		
		int[] ar = new int[SyncState.values().length];
		
		for (ProjectItem item : this.items) {
			
			if (item.isExcluded()) {
				continue;
			}
			
			SyncState status = item.getStatus();
			
			/** Increase work items count by a current status. */
			ar[status.getIndex()]++;
			
			/** Alternative parameter to update selection. */
			if (apply) {
				/** Select depending on an update status. */
				switch (status) {
					case NEW:
					case OUTDATED:
						item.setSelected(true);
						break;
					case UNDEFINED:
					case UP_TO_DATE:
					case IGNORED:
					case DELETED:
					case ERROR:
						item.setSelected(false);
						break;
					default:
						break;
				}
			}			
		}
		
		return ar;		
	}
	
	/**
	 * Loads document list for import from a given file.
	 * @param path file path to load list from.
	 * @return list of documents for import or <code>null</code>
	 */
	public static List<ProjectItem> loadItems(String path) {
		//<editor-fold defaultstate="collapsed" desc="loadItems() implementation">		
		
		List<ProjectItem> projectItems = new ArrayList<>();
		
		File file = new File(path);
		
		if (!file.exists()) {
			return null;
		}
		
		String delimiter = strings[7];
		
		/** Open report file for data extraction. */
		try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
			
			Boolean finished = false;
			
			String line = 	"";
			
			while (!finished) {
				if (line == null) {
					finished = true;
					continue;
				}
				
				/** Get first element splitting line at set delimiter. */
				String key = line.split(delimiter)[0];
				
				if (key.equals(strings[6])) {
					/** Following lines are parsed as items. */
					while ((line = reader.readLine()) != null) {
						if (key.equals(strings[26])) {
							break;
						}
						
						ProjectItem item = ProjectItem.parse(line);
						
						if (item != null) {
							projectItems.add(item);
						}
					}
				} else if (key.equals(strings[14])) {
					/** Skip lines until the line after the closing key. */
					while ((line = reader.readLine()) != null) {
						if (key.equals(strings[22])) {
							break;
						}
						
						key = line.split(delimiter)[0];
					}
				} else {
					/** Other lines are skipped. */
					line = reader.readLine();
				}
			}
		}
		catch (Exception e) {
			Log.logger.error(strings[38] + Log.format(e));
		}
		
		return projectItems;
		//</editor-fold>
	}
	
	/**
	 * Returns file download event listeners for a given item.
	 * @param item source item to return listeners for.
	 * @return file download event listeners for a given item.
	 */
	public List<WeakReference<EntryView>> getListeners(ProjectItem item) {
		return this.listeners.get(item);
	}
	
	/**
	 * Adds a component to be notified about changes of a single item.
	 * @param item an item whose event listener will be assigned.
	 * @param dependant a component to notify after state change.
	 */
	public void addListener(ProjectItem item, EntryView dependant) {
		List<WeakReference<EntryView>> elements = this.listeners.get(item);
		
		if (elements == null) {
			elements = new ArrayList<>();
			
			this.listeners.put(item, elements);
		}
		
		elements.add(new WeakReference<>(dependant));
	}
	
	/**
	 * Notifies all registered components about an update of a ProjectItem.
	 * @param item ProjectItem that was updated in a model.
	 */
	public void notifyListeners(ProjectItem item) {
		if (this.getListeners(item) == null) {
			return;
		}
		
		for (WeakReference<EntryView> r : this.getListeners(item)) {
			EntryView element = r.get();
			
			if (element != null) {
				AppContext3.getInstance().getWidgetFactory().update(element, true);
			}
		}
	}
	
	public void logItems() {
		System.out.println(strings[35]);
		
		for (ProjectItem item : this.items) {
			Log.logger.debug(item.getPath() + strings[33] + item.getDocumentStatus() + strings[31] + item.getStatus() 
				+ strings[31] + item.getDescription());
		}
	}
	
	/**
	 * Returns an item with an updated info from a local store.
	 * @param path
	 * @return
	 */
	ProjectItem syncItem(Path path) {
		ProjectItem pr = null;
		
		if (path.toFile().exists()) {
			pr = DocumentUtils.readItem(path);
		}
		
		/** If item no longer exists. */
		if (pr == null) {
			ProjectItem item = this.findByPath(path);
			
			if (item != null) {
				item.setStatus(SyncState.DELETED);
			}
			
			return item;
		}
		
		ProjectItem item = this.findByPath(path);
		
		/** Item exists but is not a part of a list. */
		if (item == null) {
			pr.setStatus(SyncState.NEW);
			
			pr.setFound(true);
			
			this.addOrUpdate(pr);
			
			return pr;
		}
		
		item.setFound(true);
		
		if (item.isImported()) {
			Date importedCreation = pr.getCreated();
			
			Date localCreation = item.getCreated();
			
			boolean statusChanged = item.getDocumentStatus() != pr.getDocumentStatus();
			
			int compare = importedCreation
					.compareTo(localCreation);
			
			if (compare == 0 && pr.getDocumentStatus() != null && !statusChanged) {
				item.setStatus(SyncState.UP_TO_DATE);
				
				return item;
			}
			
			if (compare > 0
					|| (pr.getDocumentStatus() != null && statusChanged)) {
				/** Copy specific parameters into this item. */
				item.copyFrom(pr);
				
				item.setStatus(SyncState.OUTDATED);
				
				return item;
			}
			
			/** Default assignment up to date. */
			item.setStatus(SyncState.UP_TO_DATE);
			
			return item;
		}
		
		/** Copy specific parameters into this item. */
		item.copyFrom(pr);
		
		item.setStatus(SyncState.NEW);
		
		return item;
	}
	
	/**
	 * Performs import items clean up. Scans the storage directory for item files,
	 * synchronizes them with the list and marks items that were not found as deleted.
	 */
	void cleanUp() {
		
		for (ProjectItem item : this.items) {
			item.setFound(false);
		}
		
		FileExtension extension = Settings.DEFAULT_EXTENSION;
		
		Path providerPath = AppConfig.getInstance().getStoragePath();
		
		if (providerPath != null && providerPath.toFile().exists()) {		
			/** Traverse all directories and get files found. */
			LoggingFileMatchCollector collector = new LoggingFileMatchCollector(
					strings[27] + extension.getSuffix());
			
			try {
				Files.walkFileTree(providerPath, collector);
			}
			catch (IOException e) {
				Log.logger.debug(Log.format(e));
			}
			
			for (String path : collector.matchedPaths) {
				this.syncItem(Paths.get(path));
			}
		}
		
		for (ProjectItem item : this.items) {
			if (!item.isFound()) {
				item.setStatus(SyncState.DELETED);
			}
		}
		
		if (this.getDialog() != null) {
			this.getDialog().updateStatus();
		}
	}	
	
	/**
	 * Displays the import dialog if it is not visible yet.
	 */
	public void showProgress() {
		
		ImportDialog2 progressDialog = this.getDialog();
		
		if (progressDialog != null && !progressDialog.isVisible()) {
			progressDialog.display(this.app.getMainFrame());
		}		
	}
	
	public List<ProjectItem> filterItems(FileSystemProvider converter, 
			boolean filterB, boolean filterE){
		List<ProjectItem> filtered = new ArrayList<ProjectItem>();
		
		for (ProjectItem item : this.items) {
			
			if (item.isIgnored()) {
				continue;
			}
			
			/** Skip items that do not match source criteria. */
			if (item.getProvider() != converter) {
				continue;
			}
			
			if (filterE && !item.isEligible()) {
				continue;
			}
			
			if (filterB && item.isImported()) {
				continue;
			}
			
			filtered.add(item);
		}
		
		return filtered;
	}
	
	/**
	 * Handles custom actions.
	 * @param item
	 * @param action
	 * @return
	 */
	public boolean applyAction(ProjectItem item, int action) {
		boolean handled = false;
		
		switch (action) {
		case UPDATE_ACTION:
		case DOWNLOAD_ACTION:	
			item.setSelected(true);
			item.setIgnored(false);
			item.setStatus(item.getStatus() == SyncState.IGNORED 
					? SyncState.NEW : SyncState.OUTDATED);
			processItem(item, item.getStatus());
			handled = true;
			break;
		case IGNORE_ACTION:
			item.setIgnored(true);
			item.setStatus(SyncState.IGNORED);
			item.setSelected(false);
			processItem(item, item.getStatus());
			handled = true;
			break;
		default:
			break;
		}
		
		return handled;
	}

	/**
	 * Processes file import whose item is provided here. Depending on an item status a
	 * sequence of necessary actions is defined and executed.
	 * @param item current project item to process.
	 * @param status current item status.
	 */
	public CompletableFuture<Boolean> processItem(ProjectItem item, SyncState status) {
		
		boolean sync = false;
		
		boolean download = false;
		
		boolean delete = false;
		
		if (item.isIgnored()) {
			status = SyncState.IGNORED;
		}
		
		switch (status) {
		case OUTDATED:
		case NEW:
			sync = download = true;
			break;
		case IGNORED:
			sync = true;
			break;
		case DELETED:
			sync = true;
			delete = true;
			break;
		case UP_TO_DATE:
		case UNDEFINED:
		case ERROR:
		default:
			break;
		}
		
		if (sync) {
			DocumentUtils.synchronize(item, item.getFilePath(), true);			
		}
		
		/** Remove item from a list. */
		if (delete) {
			this.remove(item);
		}
		
		if (download) {
			item.updateRemote();
			
			if (item.getRemote() == null) {
				Log.logger.warn(strings[16] + item.getFilePath()
						+ strings[19]);
				return CompletableFuture.completedFuture(false);
			}
			
			return DocumentUtils.importItem(DocumentUtils.getSource(item), item, app);
		}		
		
		return CompletableFuture.completedFuture(false);
	}
	
	private static int mode;

    private static final String[] strings;

    /** Decodes the string table. */
    static {
        String[] strs = new String[41];
        int count = 0;
        setMode(59);
        String data = "zoP\n\fK\u001Bt2HD\u001C\f\u000B(\u007FNK\u0006\u0004\u001Ad\u007FDG\u0018K\nu:I B>CD\u0007PXv-D^\r\u0004\fi:\rC\u0005T\u0017s+\rX\rT\u0017s+\u0017\n\u000EB>CD\u0007PXe:AO\u001CAX\u0004/uq{\u0006g0AN\rV#zoP\n\fK\u001Bt2HD\u001C\f\u000B(\u007FZK\u0001PXg0_\n\u001EE\u0014h;L^\u0001K\u0016\u0007Z6YO\u0005W%\u0001\b\u0007Z6YO\u0005W%\u0004R7B]\tv0_A\u001BT\u0019b:!B>CD\u0007PXe:AO\u001CAXu7H\n\u0018Q\u001Am6^B\r@Xg6AOH\u0006]\u001A\u0002\u0004B\u0000\u0007]\u001A\tV6x)\bZ-HZ\u0007V\f\\\bZ-HZ\u0007V\f\\\u0012O0\rX\rI\u0017u:\rI\u0007T\u0001!0K\n\u001AE0ZD\u0004K\u0019e6CMHEXw6^C\nH\u001D!6YO\u0005\u0007b-HK\u001CA\u001C\u0016-\u007FD^HM\u000B!1B^H@\u0017v1AE\t@\u001De\nW>AC\fE\fh0C\fe0N_\u0005A\u0016u\u000FL^\u0000\tZp_O\u0018K\nu\u0002\tZp_O\u0018K\nu\u0002\bW>AC\fE\fd\u0011h2]E\u001APUs:]E\u001APVu'Y\bZpD^\rI\u000B\\\u0004+u\u0002\u0000\u0004]\u001A\u0003\u0000\u0006H2]E\u001AP\u0001\b\u0002-\u007F\nr*OL\u0007H\u001Cd-^\u0002;\u007F\bZpD^\rI\u000B\\\fH2]E\u001APXm6^^R\u0006g6A^\rV\u0003_\u0003|\u001FB>CD\u0007PXs:LNHP\u0010d\u007FDG\u0018K\nu\u007F_O\u0018K\nue\r\tH2]E\u001AP\u001De\u007F";
        int length = "zoP\n\fK\u001Bt2HD\u001C\f\u000B(\u007FNK\u0006\u0004\u001Ad\u007FDG\u0018K\nu:I B>CD\u0007PXv-D^\r\u0004\fi:\rC\u0005T\u0017s+\rX\rT\u0017s+\u0017\n\u000EB>CD\u0007PXe:AO\u001CAX\u0004/uq{\u0006g0AN\rV#zoP\n\fK\u001Bt2HD\u001C\f\u000B(\u007FZK\u0001PXg0_\n\u001EE\u0014h;L^\u0001K\u0016\u0007Z6YO\u0005W%\u0001\b\u0007Z6YO\u0005W%\u0004R7B]\tv0_A\u001BT\u0019b:!B>CD\u0007PXe:AO\u001CAXu7H\n\u0018Q\u001Am6^B\r@Xg6AOH\u0006]\u001A\u0002\u0004B\u0000\u0007]\u001A\tV6x)\bZ-HZ\u0007V\f\\\bZ-HZ\u0007V\f\\\u0012O0\rX\rI\u0017u:\rI\u0007T\u0001!0K\n\u001AE0ZD\u0004K\u0019e6CMHEXw6^C\nH\u001D!6YO\u0005\u0007b-HK\u001CA\u001C\u0016-\u007FD^HM\u000B!1B^H@\u0017v1AE\t@\u001De\nW>AC\fE\fh0C\fe0N_\u0005A\u0016u\u000FL^\u0000\tZp_O\u0018K\nu\u0002\tZp_O\u0018K\nu\u0002\bW>AC\fE\fd\u0011h2]E\u001APUs:]E\u001APVu'Y\bZpD^\rI\u000B\\\u0004+u\u0002\u0000\u0004]\u001A\u0003\u0000\u0006H2]E\u001AP\u0001\b\u0002-\u007F\nr*OL\u0007H\u001Cd-^\u0002;\u007F\bZpD^\rI\u000B\\\fH2]E\u001APXm6^^R\u0006g6A^\rV\u0003_\u0003|\u001FB>CD\u0007PXs:LNHP\u0010d\u007FDG\u0018K\nu\u007F_O\u0018K\nue\r\tH2]E\u001AP\u001De\u007F".length();
        int chunkLength = 31;
        int offset = -1;
        int key = 32;
        boolean secondPart = false;
        while (true) {
            offset++;
            char[] val = data.substring(offset, offset + chunkLength).toCharArray();
            for (int index = 0; index < val.length; index++) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 33;
                        break;
                    case 1:
                        mask = 127;
                        break;
                    case 2:
                        mask = 13;
                        break;
                    case 3:
                        mask = 10;
                        break;
                    case 4:
                        mask = 72;
                        break;
                    case 5:
                        mask = 4;
                        break;
                    default:
                        mask = 88;
                        break;
                }
                val[index] = (char) (val[index] ^ (key ^ mask));
            }
            strs[count++] = new String(val).intern();
            if ((offset += chunkLength) < length) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (secondPart) {
                break;
            }
            data = "G2R\u0002\u0004C\u0013|:@L\u0014_Ph%@\u0002\u0012I\u0011m.\u0005V\u000F\f\u0019d'JP\u0014";
            length = "G2R\u0002\u0004C\u0013|:@L\u0014_Ph%@\u0002\u0012I\u0011m.\u0005V\u000F\f\u0019d'JP\u0014".length();
            chunkLength = 33;
            offset = -1;
            key = 40;
            secondPart = true;
        }
        strings = strs;
        label = strings[29];
        fileStore = new ResourceLocator();
    }

    public static void setMode(int mode) {
        ImportManager.mode = mode;
    }

    /** The mode set when the class loads. */
    public static int getMode() {
        return mode;
    }

    private static int defaultFlags;

    /** The flags the dialogs of the import list start with: none unless set. */
    public static int getDefaultFlags() {
        return defaultFlags;
    }

}
