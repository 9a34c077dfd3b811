package unnamed;

/**
 * The options a task runs with, by name.
 */
public class TaskOptions extends PropertyMap {
	private static final long serialVersionUID = 1L;
}
