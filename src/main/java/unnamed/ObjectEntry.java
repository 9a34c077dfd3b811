package unnamed;

/**
 * An object of the application's object list (see {@link AppContext3#getTableSource()}): an item of
 * the project's tree with its shapes, shown at the scale chosen for it, scaled with the model or not,
 * its sizes given in its unit.
 */
public class ObjectEntry implements ObjectInfo {

	private final ClassItem item;
	private long scale;
	private boolean scaling;
	private LengthUnit unit = LengthUnit.METRE;

	/** @param item the item whose shapes are the object */
	public ObjectEntry(ClassItem item) {
		this.item = item;
	}

	/** Shows the object in the view: the view's camera turns to its shapes, placed as the item places them. */
	@Override
	public void attachTo(ColumnConfig view) {
		view.getBranchProvider().display(getDrawing(), item.getDisplayData(), true);
	}

	@Override
	public String getName(boolean full) {
		return full ? String.join("/", item.getHierarchyPath().names()) : item.getName();
	}

	@Override
	public String getDescription() {
		return item.getDescription();
	}

	/** The item, while it has shapes; null when it has none. */
	@Override
	public ClassItem getClassItem() {
		Drawing extent = getDrawing();
		return extent != null ? item : null;
	}

	@Override
	public long getChoiceValue() {
		return scale;
	}

	@Override
	public boolean isOptionEnabled() {
		return scaling;
	}

	@Override
	public LengthUnit getUnit() {
		return unit;
	}

	@Override
	public void setScaling(boolean scaling) {
		this.scaling = scaling;
	}

	@Override
	public void setScale(long value) {
		this.scale = value;
	}

	@Override
	public void setUnit(LengthUnit unit) {
		this.unit = unit;
	}

	/** The extent of the item's shapes and of the shapes of the items below it; null when they have none. */
	@Override
	public Drawing getDrawing() {
		Drawing extent = new Drawing();
		item.forEachInfo(shape -> {
			if (Drawing.isValid(shape.getDrawing()))
				extent.include(shape.getDrawing());
		});
		return extent.isValid() ? extent : null;
	}

	/** Whether the item places its shapes otherwise than as they are (its placement is not the identity). */
	@Override
	public boolean isRotated() {
		org.jogamp.vecmath.Matrix4d identity = new org.jogamp.vecmath.Matrix4d();
		identity.setIdentity();
		return !item.getDisplayData().epsilonEquals(identity, 1e-9);
	}

	@Override
	public ClassItem getScene() {
		return item;
	}
}
