package unnamed;

/**
 * The mouse on one of a diagram panel's tool buttons, as {@link ToolMouseListener1}.
 */
class ToolMouseListener3 extends ToolMouseListener1 {

	ToolMouseListener3(DiagramPanel owner) {
		super(owner);
	}
}
