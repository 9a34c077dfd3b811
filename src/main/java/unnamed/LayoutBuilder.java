package unnamed;

import net.miginfocom.swing.MigLayout;

/**
 * Collects the constraints of a {@link MigLayout} and builds it.
 */
public class LayoutBuilder {

	private String layoutConstraints = "";

	private String columnConstraints = "";

	private String rowConstraints = "";

	/** whether the layout draws its cells' outlines */
	private boolean debug;

	public LayoutBuilder() {
	}

	/**
	 * @param layoutConstraints the layout constraints
	 * @param columnConstraints the column constraints
	 * @param rowConstraints the row constraints
	 */
	public LayoutBuilder(String layoutConstraints, String columnConstraints, String rowConstraints) {
		this.layoutConstraints = layoutConstraints;
		this.columnConstraints = columnConstraints;
		this.rowConstraints = rowConstraints;
	}

	/**
	 * @param constraints the layout constraints
	 * @return this builder
	 */
	public LayoutBuilder layoutConstraints(String constraints) {
		this.layoutConstraints = constraints;
		return this;
	}

	/**
	 * @param constraints the column constraints
	 * @return this builder
	 */
	public LayoutBuilder columnConstraints(String constraints) {
		this.columnConstraints = constraints;
		return this;
	}

	/**
	 * @param constraints the row constraints
	 * @return this builder
	 */
	public LayoutBuilder rowConstraints(String constraints) {
		this.rowConstraints = constraints;
		return this;
	}

	/**
	 * Same as {@link #layoutConstraints(String)}.
	 */
	public LayoutBuilder layout(String constraints) {
		return layoutConstraints(constraints);
	}

	/**
	 * Same as {@link #columnConstraints(String)}.
	 */
	public LayoutBuilder columns(String constraints) {
		return columnConstraints(constraints);
	}

	/**
	 * Same as {@link #rowConstraints(String)}.
	 */
	public LayoutBuilder rows(String constraints) {
		return rowConstraints(constraints);
	}

	/**
	 * Same as {@link #layoutConstraints(String)}.
	 */
	public LayoutBuilder withTitle(String constraints) {
		return layoutConstraints(constraints);
	}

	/**
	 * Same as {@link #columnConstraints(String)}.
	 */
	public LayoutBuilder withSubtitle(String constraints) {
		return columnConstraints(constraints);
	}

	/**
	 * Same as {@link #rowConstraints(String)}.
	 */
	public LayoutBuilder withBorder(String constraints) {
		return rowConstraints(constraints);
	}

	/**
	 * Adds layout constraints to those set so far.
	 * 
	 * @param constraints more layout constraints
	 * @return this builder
	 */
	public LayoutBuilder constraints(String constraints) {
		if (layoutConstraints.isEmpty()) {
			layoutConstraints = constraints;
		} else if (!constraints.isEmpty()) {
			layoutConstraints = layoutConstraints + ", " + constraints;
		}
		return this;
	}

	/**
	 * @param debug whether the layout draws the outlines of its cells
	 */
	public void setFlag(boolean debug) {
		this.debug = debug;
	}

	/**
	 * @return a new layout with the constraints
	 */
	public MigLayout build() {
		String constraints = layoutConstraints;
		if (debug) {
			constraints = constraints.isEmpty() ? "debug" : constraints + ", debug";
		}
		return new MigLayout(constraints, columnConstraints, rowConstraints);
	}
}
