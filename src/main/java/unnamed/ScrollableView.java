package unnamed;

/**
 * A view's component that is shown in a scroll pane: a {@link DockableView} puts it in one, where it
 * puts other components in its panel as they are.
 */
public interface ScrollableView {
}
