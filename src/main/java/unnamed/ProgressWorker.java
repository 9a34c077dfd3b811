package unnamed;

import support.NonNull;
import support.Nullable;

import java.awt.Component;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingWorker;
import javax.swing.event.EventListenerList;

public class ProgressWorker extends SwingWorker<Integer, Integer> implements Messages2 {
	public static ProgressWorker create() {
		return new ProgressWorker();
	}

	protected boolean cancellable = true;
	protected boolean stopping = false;
	protected volatile boolean paused = false;
	protected boolean pausable = false;
	protected boolean started = false;
	protected String title = "";
	protected @Nullable ProgressTracker model;
	protected ProgressPanel callback;
	protected PropertyMap properties = new PropertyMap();
	protected String startMessage = "";
	protected String successMessage = "";
	protected String statusMessage = "";
	protected Date createdTime;
	protected Date startTime;
	protected Date endTime;
	protected @NonNull Messages2 view;
	protected TaskOptions options;
	protected List<String> labels;
	protected PropertyMap weights;
	protected String weightKey;
	protected float fraction = 0;
	protected int weight = 0;

	@Nullable
	public ProgressTracker getModel() {
		return model;
	}

	@Nullable
	public ModelResult getModelInfo() {
		return model == null ? null : model.getInfo();
	}

	public void setModel(ProgressTracker model) {
		this.model = model;
	}

	public ProgressPanel getCallback() {
		return this.callback;
	}

	protected void showStatus(String status) {
		if(statusLabel!=null)
			statusLabel.setText(status + " ");
		if(this.display!=null)
			this.display.setStatus(status);
	}

	public boolean matches(@Nullable Messages model) {
		var model2 = getModel();
		return model2==null ? false : model2.matches(model);
	}

	public void setCancellable(boolean cancellable) {
		this.cancellable = cancellable;
	}

	public boolean getStopping() {
		return this.stopping;
	}

	public String getStartMessage() {
		return this.startMessage;
	}

	public void setStartMessage(String message) {
		this.startMessage = message;
	}

	public String getSuccessMessage() {
		return this.successMessage;
	}

	public void setSuccessMessage(String message) {
		this.successMessage = message;
	}

	public String getStatusMessage() {
		return this.statusMessage;
	}

	public void setStatusMessage(String message) {
		this.statusMessage = message;
	}

	public TaskOptions getOptions() {
		return this.options;
	}

	public void setOptions(TaskOptions options) {
		this.options = options;
	}

	public @NonNull Messages2 getView() {
		return view;
	}

	public boolean setView(@NonNull Messages2 view) {
		if(view==null)
			return false;
		this.view = view;
		return true;
	}

	@Deprecated
	public void setLabels(List<String> labels) {
		this.labels = labels;
	}

	@Deprecated
	public void setWeights(PropertyMap attributes) {
		weights = normalize(attributes); //calculates weights
	}

	private static PropertyMap normalize(PropertyMap attributes) {
		var props = new PropertyMap(attributes);
		float total = 0; //sum of all values
		
		for(int i = 0; i < props.size(); i++) {
			String key = (String) props.keyAt(i);
			total += ((Float)props.get(key)).floatValue();
		}
			
		if (total != 0) {
			float factor = (1/total);

			for(int i = 0; i < props.size(); i++) {
				String key = (String) props.keyAt(i);
				Float value = ((Float)props.get(key)).floatValue();
				props.put(key, factor * value);
			}
		}
		
		return props;
	}

	public void setWeightKey(String weightKey) {
		this.weightKey = weightKey;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public PropertyMap getProperties() {
		return this.properties;
	}

	public void setProperties(PropertyMap properties) {
		this.properties = properties;
	}
	
	public void addListener(TaskEventListener listener) {
		var taskListeners = this.listeners.getListeners(TaskEventListener.class);
		boolean exists = false;
		for(int i = 0; i < taskListeners.length; i++) {
			if(taskListeners[i] == listener) {
				exists = true;
				break;
			}
		}
		if(!exists) this.listeners.add(TaskEventListener.class, listener);
	}

	/** Same as {@link #addListener(TaskEventListener)}. */
	public void addTaskListener(TaskEventListener listener) {
		addListener(listener);
	}

	public void removeAllTaskListeners() {
		var taskListeners = this.listeners.getListeners(TaskEventListener.class);
		for(int i = 0; i < taskListeners.length; i++) {
			this.listeners.remove(TaskEventListener.class, taskListeners[i]);
		}
	}
	
	public void removeListener(TaskEventListener listener) {
		this.listeners.remove(TaskEventListener.class, listener);
	}
	
	public TaskEventListener[] getListeners() {
		return this.listeners.getListeners(TaskEventListener.class);
	}
	
	@NonNull
	private final EventListenerList listeners = new EventListenerList();

	{
		// once the task begins to run (execute()), its listeners hear that it started
		addPropertyChangeListener(change -> {
			if (change.getNewValue() == StateValue.STARTED) {
				PropertyMap atrs = new PropertyMap();
				atrs.put(keys[2], this);
				TaskEvent event = new TaskEvent(atrs);
				for (TaskEventListener listener : this.getListeners()) {
					listener.taskStarted(event);
				}
			}
		});
	}

	public ProgressWorker() {
		this(new ProgressPanel());
	}

	public ProgressWorker(ProgressPanel callback) {
		super();
		this.callback = callback;
		createdTime = new Date();
		title = keys[0];
		options = new TaskOptions();
		view = new NullReporter();

		if(this.callback !=null) {
			this.addPropertyChangeListener(this.callback);
		}
	}

	public ProgressWorker(PropertyMap attributes, ProgressPanel ui) {
		this(ui);
		this.setProperties(attributes);
	}

	private Runnable completionAction;

	public void setCompletionAction(Runnable completionAction) {
		this.completionAction = completionAction;
	}

	private Runnable onFinished;

	/**
	 * Sets what runs when the task is done, after its completion action ({@link #setCompletionAction(Runnable)}).
	 *
	 * @param onFinished what runs, on the event thread
	 */
	public void setOnFinished(Runnable onFinished) {
		this.onFinished = onFinished;
	}

	public int currentProgress() {return getProgress();}
	
	@Override
	public void updateProgress(@Nullable Float progress) {
		if(progress !=null) {
			setProgress(Math.min(progress.intValue(), 100));
			if(this.display!=null)
				this.display.setProgress(progress/100.0d);
			getView().updateProgress(progress);
		}

		TaskEvent event = null;
		for (TaskEventListener listener : this.getListeners()) {
			var atrs = new PropertyMap();
			atrs.put(keys[2], this);
			if(event ==null) event = new TaskEvent(atrs);
			listener.progressChanged(event);
		}
	}
	
	public void updateStatus(@Nullable String status) {
		getView().showMessage(status);
		showStatus(status);
	}
	
	@Override
	public void accept(@Nullable Float progress, @Nullable String status) {
		if(progress !=null) updateProgress(progress);
		if(status !=null) updateStatus(status);
	}
	
	@Override
	protected void process(List<Integer> list) {
		updateProgress(Float.valueOf(list.get(list.size()-1).intValue()));
	}

	@Override
	public Integer doInBackground() {
		startTime = new Date();
		started = true;
		return null;
	}

	@Override
	public void done () {
		endTime = new Date();
		TaskEvent event = null;
		for (TaskEventListener listener : this.getListeners()) {
			PropertyMap atrs = new PropertyMap();
			atrs.put(keys[2], this);
			if(event ==null) event = new TaskEvent(atrs);
			listener.taskDone(event);
		}

		removeAllTaskListeners();

		if(this.callback!=null)
			this.callback.onTaskDone();
		if(this.completionAction!=null)
			this.completionAction.run();
		if(this.onFinished!=null)
			this.onFinished.run();

		getView().finish();
		onDone();
	}

	public void onDone() {}

	public final void pause() {
		if(!this.pausable) {
			return;
		}
		if (!getPaused() && !this.isDone()) {
			paused = true;

			TaskEvent event = null;
			for (TaskEventListener listener : this.getListeners()) {
				PropertyMap atrs = new PropertyMap();
				atrs.put(keys[2], this);
				if(event ==null) event = new TaskEvent(atrs);
				listener.taskPaused(event);
			}
		}
	}

	public void fireChanged() {
		TaskEvent event = null;
		for (TaskEventListener listener : this.getListeners()) {
			var atrs = new PropertyMap();
			atrs.put(keys[2], this);
			if(event ==null) event = new TaskEvent(atrs);
			listener.taskChanged(event);
		}
	}

	public final void setTitle(String title) {
		this.title = title;

		TaskEvent event = null;
		for (TaskEventListener listener : this.getListeners()) {
			PropertyMap atrs = new PropertyMap();
			atrs.put(keys[1], this);
			if(event ==null) event = new TaskEvent(atrs);
			listener.titleChanged(event);
		}
	}

	public final void resume() {
		if (getPaused() && !this.isDone()) {
			paused = false;

			TaskEvent event = null;
			for (TaskEventListener listener : this.getListeners()) {
				PropertyMap atrs = new PropertyMap();
				atrs.put(keys[2], this);
				if(event ==null) event = new TaskEvent(atrs);
				listener.taskResumed(event);
			}
		}
	}

	public void cancel2() { //cancelAndWait
		if (this.isDone()) {
			return;
		}

		this.stopping = true;
		boolean done = false;

		while (true) {
			if (done || this.isDone()) {
				break;
			}
			if (this.cancellable) {

				done = true;
				cancel(true);

				TaskEvent event = null;
				for (TaskEventListener listener : this.getListeners()) {
					PropertyMap atrs = new PropertyMap();
					atrs.put(keys[2], this);
					if(event ==null) event = new TaskEvent(atrs);
					listener.taskCancelled(event);
				}
			}

			try {
				Thread.sleep(10L);
			} catch (final InterruptedException ex) {
				Log.logger.debug(Log.stackTraceOf(ex));
			}
		}
	}

	public final boolean getPaused() {
		return paused;
	}

	public final boolean getStarted() {
		return this.started;
	}

	/** Same as {@link #getStarted()}: whether the task has started. */
	public final boolean isStarted() {
		return getStarted();
	}

	/** The scheduler runs the task: it hears the task's events (see {@link #addListener}). */
	public void setScheduler(TaskScheduler scheduler) {
		addListener(scheduler);
	}

	/** The scheduler no longer runs the task: it stops hearing its events (see {@link #removeListener}). */
	public void clearScheduler(TaskScheduler scheduler) {
		removeListener(scheduler);
	}

	public float advance(float stagePercentage) {
		int old = (int) fraction;
		float value = 0;

		if(weights.containsKey(weightKey)) {
			value = (Float) weights.get(weightKey);

		} else {
			Log.logger.error(keys[3]+weightKey+"");
		}

		fraction += value * weight * stagePercentage;

		if(old!=(int)fraction) {
			updateProgress(fraction);
		}

		return fraction;
	}

	@Deprecated
	protected JLabel statusLabel;
	protected ProgressView display;

	/** Delegates to the view.
	 *
	 * @param s
	 */
	@Override
	public void showMessage(String s) {
		view.showMessage(s);
	}

	@Override
	public void setStep(int i) {
		view.setStep(i);
	}

	@Override
	public int getStep() {
		return view.getStep();
	}

	@Override
	public CommandHandler getSnapshot() {
		return view.getSnapshot();
	}

	@Override
	public String getMessage() {
		return view.getMessage();
	}

	@Override
	public void appendMessage(String s) {
		view.appendMessage(s);
	}

	@Override
	public List<String> getMessages() {
		return view.getMessages();
	}

	@Override
	public void addMessage(String s) {
		view.addMessage(s);
	}

	@Override
	public void setLines(String[] lines) {
		view.setLines(lines);
	}

	@Override
	public void showError(String s) {
		view.showError(s);
	}

	@Override
	public void showLines(String[] lines) {
		view.showLines(lines);
	}

	@Override
	public Component createComponent(ViewKey key) {
		return view.createComponent(key);
	}

	@Override
	public void reset() {
		view.reset();
	}

	@Override
	public AbstractButton getButton() {
		return view.getButton();
	}

	@Override
	public void clearButton() {
		view.clearButton();
	}

	@Override
	public EntryExtras getPanel() {
		return view.getPanel();
	}

	@Override
	public void putProperty(String x, String y) {
		view.putProperty(x, y);
	}

	@Override
	public void close() {
		view.close();
	}

	@Override
	public void show() {
		view.show();
	}

	@Override
	public long getStartTime() {
		return view.getStartTime();
	}

	@Override
	public long getDuration() {
		return view.getDuration();
	}

	private static String[] stringTable;
	private static final String[] keys;

	// decodes the string constants
	static {
		String[] decoded = new String[4];
		int count = 0;
		setStringTable(new String[5]);
		String data = "+.20\u0006\b 30]i\u0004\u000B.20";
		int dataLength = data.length();
		int segmentLength = 4;
		int pos = -1;
		int seed = 121;
		boolean lastData = false;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
			int k = 0;
			do {
				int mask;
				switch (k % 7) {
					case 0:
						mask = 6;
						break;
					case 1:
						mask = 54;
						break;
					case 2:
						mask = 56;
						break;
					case 3:
						mask = 34;
						break;
					case 4:
						mask = 65;
						break;
					case 5:
						mask = 98;
						break;
					default:
						mask = 45;
						break;
				}
				chars[k] = (char) (chars[k] ^ (seed ^ mask));
				k++;
			} while (k < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += segmentLength;
			if (pos < dataLength) {
				segmentLength = data.charAt(pos);
				continue;
			}
			if (lastData) {
				break;
			}
			data = "n\u007F>s\u0002-lHd>b\b6+Sd\u007Fc\u0002d";
			dataLength = data.length();
			segmentLength = 20;
			pos = -1;
			seed = 38;
			lastData = true;
		}
		keys = decoded;
	}

	public static void setStringTable(String[] strings) {
		stringTable = strings;
	}

	public static String[] getStringTable() {
		return stringTable;
	}

	/** Same as {@link #getStringTable()}: the flags the task actions check. */
	public static String[] getFlags() {
		return stringTable;
	}
}
