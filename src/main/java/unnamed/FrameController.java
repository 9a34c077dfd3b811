package unnamed;

/**
 * Drives a {@link MainFrame}: it holds the application, the frame, the data source whose rows the
 * frame lists, the table that lists them and the data model (a {@link Context} whose target is the
 * data source) that the frame's tree is built from.
 */
public class FrameController implements LifecycleComponent {

	private final AppContext application;
	private final Context context = new Context();
	private MainFrame frame;
	private analyModel dataRow;
	private ResultTable table;

	public FrameController(AppContext application, MainFrame frame) {
		this.application = application;
		this.frame = frame;
	}

	/** Makes the frame the one this controller drives and lets it hear of the application's events. */
	public void attach(MainFrame frame) {
		this.frame = frame;
		application.register(frame);
	}

	/** Sets the data source; it becomes the target of the data model. */
	public void setDataRow(analyModel dataRow) {
		this.dataRow = dataRow;
		context.setTarget(dataRow);
	}

	/** The data model: the data source and what is read from it. */
	public Context getContext() {
		return context;
	}

	public void setTable(ResultTable table) {
		this.table = table;
	}
}
