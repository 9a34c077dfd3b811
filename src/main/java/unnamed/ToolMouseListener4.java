package unnamed;

/**
 * The mouse on one of a diagram panel's tool buttons, as {@link ToolMouseListener1}.
 */
class ToolMouseListener4 extends ToolMouseListener1 {

	ToolMouseListener4(DiagramPanel owner) {
		super(owner);
	}
}
