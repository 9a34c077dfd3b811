package unnamed;

/**
 * The mouse on one of a diagram panel's tool buttons, as {@link ToolMouseListener1}.
 */
class ToolMouseListener2 extends ToolMouseListener1 {

	ToolMouseListener2(DiagramPanel owner) {
		super(owner);
	}
}
