package unnamed;

import javax.swing.Icon;

/**
 * What a table tab of {@link PanelTabs} is made for: the name its settings are kept under, the
 * application whose data the table lists and whose filter panel narrows them, and the title, icon
 * and tooltip of the tab. It is told of the table made for it.
 */
public interface TabContext {

	/** The name the tab's settings are kept under (the mode key of {@link PanelTabs#loadString}). */
	String getName();

	/** The application whose data ({@link AppContext#getTableData()}) the table lists. */
	AppContext getSource();

	/** @param table the table made for the tab */
	void bindTable(DataTable2 table);

	/** The title of the tab. */
	String getTitle();

	/** The icon of the tab; null for none. */
	Icon getIcon();

	/** The tooltip of the tab; null for none. */
	String getTooltip();
}
