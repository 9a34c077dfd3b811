package unnamed;

/**
 * The state of a {@link SelectionTool} that the tool's owner sets and that the tool hands on to its
 * {@link ToolListener} when a pick begins; the tool itself keeps it without reading it.
 */
public interface ToolState {
}
