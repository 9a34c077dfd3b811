package unnamed;

import java.awt.Component;

/** A view shown in a dock: the view's settings ({@link ColumnConfig}) and the component it shows. */
public interface DockedView {

	/** The settings of the view: its 3D view's; null when it shows none. */
	ColumnConfig getConfig();

	/** The component the view shows; null when it shows none. */
	Component getViewComponent();
}
