/*
 * Default behaviour for tree nodes in drag and drop: every capability query answers false until an
 * implementation overrides it. createPanel wraps the node in a TargetAdapter and installs it as
 * the target of a new Context.
 */
package unnamed;

public interface DraggableNode
{
	default Context createPanel(boolean hideAttributes)
	{
		Context context = new Context();
		context.setTarget(new TargetAdapter(this));
		// Attributes are hidden only on request; otherwise the Context keeps its own default.
		if (hideAttributes)
		{
			context.hideAttributes();
		}
		return context;
	}

	/** Same as {@link #createPanel(boolean)}: the node as the context of a view. */
	default Context toContext(boolean hideAttributes)
	{
		return createPanel(hideAttributes);
	}

	default boolean isDragEnabled()
	{
		return false;
	}

	default boolean canDropInto(DraggableNode other)
	{
		return false;
	}

	default boolean canAccept(DraggableNode child)
	{
		return false;
	}

	default boolean isReorderable()
	{
		return false;
	}
}
