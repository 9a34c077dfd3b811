package unnamed;

/**
 * What handles the objects a {@link MarkerTool} works on: the tool is started with the function that
 * makes one for an object ({@link MarkerTool#start}).
 */
public interface ItemHandler {
}
