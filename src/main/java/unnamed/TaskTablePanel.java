package unnamed;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

import org.apache.logging.log4j.Logger;

public class TaskTablePanel extends JPanel implements TaskListener, LogEventListener
{
private static final String[] strings;

static {
	String[] table = new String[23];
	int count = 0;
	String blob = "!A\r#\n)S\u000Bm8\u00016dQK\u0007!S\u0003j=\u0017:\u0004UT\u0011h\u0005g\\\u0007o5\b!F\u0016b#\u0006;e\u0010RV\nf5\u00072dGBf'\u00170u\u0015\u0004uT\u0011h\u0005HA\u0007nq\u0004uT\u0011h\bsP\u0013v8\u0000;e\u0005u\\\u0016o4\bqG\rd#\u0017-r\n!V\rn!\u001E;uP\u0006";
	int blobLength = "!A\r#\n)S\u000Bm8\u00016dQK\u0007!S\u0003j=\u0017:\u0004UT\u0011h\u0005g\\\u0007o5\b!F\u0016b#\u0006;e\u0010RV\nf5\u00072dGBf'\u00170u\u0015\u0004uT\u0011h\u0005HA\u0007nq\u0004uT\u0011h\bsP\u0013v8\u0000;e\u0005u\\\u0016o4\bqG\rd#\u0017-r\n!V\rn!\u001E;uP\u0006".length();
	int chunkLength = 4;
	int pos = -1;
	// First block: each chunk is followed by the length of the next one
	while (true) {
		pos++;
		table[count++] = decodeChunk(blob.substring(pos, pos + chunkLength), 92);
		pos += chunkLength;
		if (pos >= blobLength) {
			break;
		}
		chunkLength = blob.charAt(pos);
	}

	blob = "_qh\b\u0015`[\t$cGSyHE\u0004\u0011#s\u0002\u0007\u00119cGPx^\u0007E!g\u0012Fs^\u001B_qe\u0006[1NE#c\u0006Q6N\r4&\u0011TzO\u0000q`\bG6\u0002_q\u0004E>`G\u0004\u000B>h\u0002\u000464rG";
	blobLength = "_qh\b\u0015`[\t$cGSyHE\u0004\u0011#s\u0002\u0007\u00119cGPx^\u0007E!g\u0012Fs^\u001B_qe\u0006[1NE#c\u0006Q6N\r4&\u0011TzO\u0000q`\bG6\u0002_q\u0004E>`G\u0004\u000B>h\u0002\u000464rG".length();
	chunkLength = 15;
	pos = -1;
	// Second block, same layout with another salt
	while (true) {
		pos++;
		table[count++] = decodeChunk(blob.substring(pos, pos + chunkLength), 56);
		pos += chunkLength;
		if (pos >= blobLength) {
			break;
		}
		chunkLength = blob.charAt(pos);
	}
	strings = table;
}

   //Number of demo templates built by main
   private static final int batchSize = 3;
   private static final int minItems = 0;
   private static final int maxItems = 3;

   private static final int minSize = 1;
   private static final int maxSize = 2;

   private static final String nullText = strings[21];
   private static final ImageIcon icon = new ImageIcon();

   private AppContext host = null;
	private DefaultTableModel tableModel = new DefaultTableModel();

	public DefaultTableModel getTableModel()
	{
		return this.tableModel;
	}

	public DataTable getTable()
	{
		return this.table;
	}

	private DataTable table = new DataTable();
	private String[] columnKeys = null;
	private String[] columnFields = null;
	private boolean[] columnFlags = null;

	private TaskScheduler scheduler = null;
	ArrayList<Integer> refreshColumns = new ArrayList<Integer>();

PropertyMap columnButtons = new PropertyMap();
private PropertyMap pendingMap = new PropertyMap();
PropertyMap cellPanels = new PropertyMap();


private static String decodeChunk(String chunk, int salt)
{
	char[] chars = chunk.toCharArray();
	int index = 0;
	// A chunk of at most one character is unmasked once before the length check
	if (chars.length <= 1) {
		chars[index] = unmask(chars[index], index, salt);
		index++;
	}
	while (index < chars.length) {
		chars[index] = unmask(chars[index], index, salt);
		index++;
	}
	return new String(chars).intern();
}

private static char unmask(char value, int index, int salt)
{
	int key;
	switch (index % 7) {
		case 0:
			key = 93;
			break;
		case 1:
			key = 105;
			break;
		case 2:
			key = 62;
			break;
		case 3:
			key = 95;
			break;
		case 4:
			key = 13;
			break;
		case 5:
			key = 46;
			break;
		default:
			key = 2;
			break;
	}
	return (char) (value ^ (salt ^ key));
}


public TaskTablePanel(AppContext appContext, String[] columnDefs, PropertyMap buttons)
{
this.host = appContext;


this.columnKeys = new String[columnDefs.length + 1];
this.columnKeys[0] = strings[3];

this.refreshColumns = new ArrayList<Integer>();

this.columnFields = new String[columnDefs.length + 1];
this.columnFields[0] = "";

for (int i = 1; i < this.columnFields.length; i++) {
			this.columnFields[i] = "";
}

this.columnFlags = new boolean[columnDefs.length + 1];
this.columnFlags[0] = false;

//columns are all unrequired by default
for (int i = 1; i < this.columnFlags.length; i++) {
this.columnFlags[i] = false;
}

//Load column entries
for (int i = 0; i < columnDefs.length; i++) {
String[] def = columnDefs[i].trim().split(";");
for (int j = 0; j < def.length; j++) {

	String[] item = def[j].trim().split("=");
	if (item.length != 2) {
		continue;
	}

	String tempK = item[0].trim();
	String tempV = item[1].trim();
	if (tempK.equals(strings[10])) {
		if (tempV.equalsIgnoreCase(strings[15])) {
			this.columnFlags[i + 1] = true;
		}
	} else if (tempK.equals(strings[11])) {
		this.columnKeys[i + 1] = tempV;
	} else if (tempK.equals(strings[4])) {
		this.columnFields[i + 1] = tempV;
		if (this.columnFields[i + 1].equals(strings[12])) {
			this.refreshColumns.add(i + 1);
		}
	}

}
}

this.table.setupTable(this.columnKeys);
this.tableModel = table.getTableModel();

int[] hidden = new int[] { 0 };

table.setModel(this.tableModel);
table.hideColumns(hidden);

//Enable active status refresh
for (Integer idx : this.refreshColumns) {
	StatusRenderer2 renderer = new StatusRenderer2(this);
	table.getColumnModel().getColumn(idx).setCellRenderer(renderer);
}



this.columnButtons = new PropertyMap();

if (buttons != null)
{


	  for (int i = 0; i < buttons.size(); i++)
	  {
		  String key = (String)buttons.keyAt(i);
		  //Find the column and add renderer
		  JButton button = (JButton)buttons.get(key);
		  if (button != null)
		  {
			for (int j = 0; j < this.columnKeys.length - 1; j++)
			{
				if (this.columnKeys[j + 1].equals(key))
				{
					ButtonRenderer renderer = new ButtonRenderer(this);

					table.getColumnModel().getColumn(j + 1).setCellRenderer(renderer);

					//Add to map
					this.columnButtons.put((j + 1), button);
					break;
				}
			}
		  }
	  }
}

table.setVisible(true);

this.add(table);
this.setVisible(true);
}

//Need pass a TaskScheduler instance to table panel

public void loadRows(TaskScheduler tasks) {

this.scheduler = tasks;
tasks.addListener(this);

//clear all existing content
for (int row = tableModel.getRowCount() - 1; row >= 0; row--) {
			tableModel.removeRow(row);
}

//Reload tasks to table model
ColumnValue value = null;
cellPanels = new PropertyMap();

for (ProgressWorker progress : this.scheduler.getTasks())
{
	boolean proceed = true;
	Object[] rowData = new Object[this.columnFields.length];
	rowData[0] = progress;

	for (int j = 1; j < this.columnFields.length; j++)
	{
		//Load misc column value
		value = new ColumnValue(this.columnFields[j], progress);

		try {
				rowData[j] = value.value();
				if (this.columnFlags[j]) {
							if (rowData[j] == null || rowData[j].toString().equals("")) proceed = false;
				}
		} catch (Exception e) {
			proceed = false;
			Log.logger.error(this.columnFields[j] + strings[14] + progress.getStartMessage());
		}
	}

	if (proceed) {
		tableModel.addRow(rowData);

		for (Integer idx : this.refreshColumns) {
			ProgressPanel panel = new ProgressPanel();
			panel.setOpaque(true);
			panel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
			this.cellPanels.put(progress.getStartMessage() + "" + idx, panel);
		}
	}

	progress.addTaskListener(this);
}

}

//Utility functions
private void refreshRow(int row)
{
	ProgressWorker progress = (ProgressWorker)tableModel.getValueAt(row, 0);
	ColumnValue value = null;

	for (int j = 1; j < this.columnFields.length; j++)
	{
		//Load misc column value
		value = new ColumnValue(this.columnFields[j], progress);

		try {
			tableModel.setValueAt(value.value(), row, j);
		} catch (Exception e) {
			Log.logger.error(this.columnFields[j] + strings[18] + progress.getStartMessage());
		}
	}
}

public static void main(String[] args) {

	ArrayList<String> templateTable = new ArrayList<String>();
	long seed = 553819060L;

	for (int i = 1; i <= TaskTablePanel.batchSize; i++)
	{
		String template = strings[22] + i;
		templateTable.add(template);
	}

	ArrayList<ProgressWorker> example = new ArrayList<ProgressWorker>();
	Random rand = new Random(seed);

	//Simulate progress

	int maxDelay = 1000 * 10;
	int minDelay = 100 * 10;
	String[] templates = templateTable.toArray(new String[0]);
	for (int i = 0; i < templates.length; i++)
	{
	    String templateA = templates[i];
	    String templateB = null;

	    if (i < templates.length - 1) {
	    			templateB = templates[i + Math.max(1, rand.nextInt(templates.length - i - 1))];
	    }

	    int itemCount = TaskTablePanel.minItems + rand.nextInt(TaskTablePanel.maxItems - TaskTablePanel.minItems);
	    for (int j = 0; j < itemCount; j++)
	    {
	    		int delay = 1 + rand.nextInt(100);
	    		int steps = 10 * (TaskTablePanel.minSize + rand.nextInt(TaskTablePanel.maxSize - TaskTablePanel.minSize));
			PauseTask next = new PauseTask(null, delay, steps, null, 0);

        	String startMessage = strings[8] + (j + 1) + strings[20] + templateA + strings[0] ;
        	if (templateB != null) startMessage += templateB + "";
        	else startMessage += strings[16];
        	next.setStartMessage(startMessage);
        	//Task name as success message
        	next.setSuccessMessage(templateA);
        	next.setStatusMessage(templateB);

        	example.add(next);

	    }
	}
	TaskScheduler tasks = new TaskScheduler(example, (ArrayList<String>)templateTable, 4);
	EventQueue.invokeLater(new ActionContext(tasks));
}

@Override
public void onTaskResult(final TaskEvent evt) {
final ProgressWorker progress = (ProgressWorker)evt.getContext().get(strings[9]);
if (progress == null) return;
if (this.refreshColumns.size() == 0) return;

int n = this.tableModel.getRowCount();
int row = -1;

for (int i = 0; i < n; i++) {
	if (this.tableModel.getValueAt(i, 0) == progress) {
		row = i;
		break;
	}
}

if (row == -1) return;

//Just refresh columns with runner cells
for (Integer column : this.refreshColumns) {
	this.tableModel.setValueAt(progress.currentProgress(), row, column);
}

return;

}


@Override
public void onTaskProgress(final TaskEvent evt) {
final ProgressWorker progress = (ProgressWorker)evt.getContext().get(strings[7]);
if (progress == null) return;

int n = this.tableModel.getRowCount();
int row = -1;

for (int i = 0; i < n; i++) {
	if (this.tableModel.getValueAt(i, 0) == progress) {
		row = i;
		break;
	}
}

if (row == -1) return;

refreshRow(row);
}

@Override
public void onTaskChanged(final TaskEvent evt) {
final ProgressWorker progress = (ProgressWorker)evt.getContext().get(strings[7]);
if (progress == null) return;

int n = this.tableModel.getRowCount();
int row = -1;

for (int i = 0; i < n; i++) {
	if (this.tableModel.getValueAt(i, 0) == progress) {
		row = i;
		break;
	}
}

if (row == -1) return;

refreshRow(row);
}

@Override
public void onTaskCompleted(final TaskEvent evt) {
final ProgressWorker task = (ProgressWorker)evt.getContext().get(strings[7]);
if (task == null) return;
if (task.isCancelled()) return;

Logger log = Log.logger;
log.debug(task.getStartMessage() + strings[13]);

}

@Override
public void onTaskStarted(final TaskEvent evt) {
final ProgressWorker task = (ProgressWorker)evt.getContext().get(strings[7]);
if (task == null) return;

Logger log = Log.logger;
log.debug(task.getStartMessage() + strings[5]);

}

@Override
public void onTaskPaused(final TaskEvent evt) {
		final ProgressWorker task = (ProgressWorker)evt.getContext().get(strings[7]);
		if (task == null) return;

		Logger log = Log.logger;
		log.debug(task.getStartMessage() + strings[17]);

}

@Override
public void onTaskFailed(final TaskEvent evt) {
final ProgressWorker task = (ProgressWorker)evt.getContext().get(strings[7]);
if (task == null) return;

Logger log = Log.logger;
log.debug(task.getStartMessage() + strings[2]);
}

@Override
public void onLogEvent(final LogEvent evt)
{
Logger log = Log.logger;
log.debug(strings[6] + evt.getText() + strings[19] + TaskScheduler.describeEvent(evt));

if (evt.isFinal()) {
	log.debug(strings[1]);
}

}

}
