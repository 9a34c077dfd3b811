package unnamed;

/**
 * The result of a stage of a shape job, as it is posted to the {@link Scheduler}: the stage, where
 * it stands, and what it produced.
 */
public abstract class Result {

	protected Stage stage;
	protected Status status;
	/** The level of detail the stage has reached; 0 when it has none. */
	protected double level;
	protected double value;
	protected ColumnHandler item;

	public void setStage(Stage stage) {
		this.stage = stage;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	/** Sets the measure of the result (a length, a ratio...). */
	public void setValue(double value) {
		this.value = value;
	}

	/** Sets the shape the stage produced. */
	public void setItem(ColumnHandler item) {
		this.item = item;
	}

	/** The text that reports the result; {@code null} when its status is unknown. */
	public abstract String describe();

	/** The kind of result, as the task list sorts them. */
	public abstract int getKind();
}
