package unnamed;

/**
 * The result of a stage of work of one kind: how many items it has in all and its last status.
 */
public class SimpleModelResult implements ModelResult {

	private final int type;
	private int total;
	private Messages status;
	private ViewSettings parentStage;

	/** @param type the kind of work */
	public SimpleModelResult(int type) {
		this.type = type;
	}

	@Override
	public void setTotal(int total) {
		this.total = total;
	}

	@Override
	public void setStatus(Messages status) {
		this.status = status;
	}

	@Override
	public ViewSettings getParentStage() {
		return parentStage;
	}

	/** @param parentStage the stage of the outer task that this stage is a part of */
	public void setParentStage(ViewSettings parentStage) {
		this.parentStage = parentStage;
	}

	@Override
	public String toString() {
		return "type " + type + ", " + total + " items" + (status != null ? ", " + status : "");
	}
}
