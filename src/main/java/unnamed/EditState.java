package unnamed;

/**
 * The states that {@link ConfigPanel} gives its tools: those of {@link ItemState}, under the name
 * the panel uses.
 */
final class EditState
{
	/** shown and editable */
	static final ItemState ENABLED=ItemState.ENABLED;
}
