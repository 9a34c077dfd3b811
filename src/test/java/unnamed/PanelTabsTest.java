/*
 * Checks the table tabs in three parts. A project of three named items backs a single tab, which
 * must be shown without a tabbed pane and list all three items. Its table must be registered with
 * the tab's filter panel and must narrow or restore its rows as filter events arrive. Two tabs
 * must appear in a tabbed pane instead. The static settings helpers are checked for copying a
 * mode's array and list entries, for falling back to the generic table settings, for treating only
 * a false value as disabled, and for a default size when no row height is set.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The table tabs: a tab lists the project's items, narrowed by its filter panel; the settings of a mode. */
class PanelTabsTest {

	/**
	 * Project folder for the registry that holds the items.
	 */
	@TempDir
	Path folder;

	/** A tab of the application's items, named by the tab's settings. */
	private static final class Tab implements TabContext {
		final AppContext source;
		final String title;
		/**
		 * Set through bindTable, giving the test the tab's table to inspect and filter.
		 */
		DataTable2 table;

		Tab(AppContext source, String title) {
			this.source = source;
			this.title = title;
		}

		@Override
		public String getName() {
			return "items";
		}

		@Override
		public AppContext getSource() {
			return source;
		}

		@Override
		public void bindTable(DataTable2 table) {
			this.table = table;
		}

		@Override
		public String getTitle() {
			return title;
		}

		@Override
		public Icon getIcon() {
			return null;
		}

		@Override
		public String getTooltip() {
			return title;
		}
	}

	@Test
	void aTableTabListsTheProjectsItemsAndItsFilterPanelNarrowsThem() throws Exception {
		AppContext application = new AppContext();
		application.set("columns", "name", false);
		application.setRegistry(new ConnectionRegistry(folder));
		ClassItem root = application.getRegistry().data().getRoot();
		// Crane and Crane base both contain crane when case is ignored, so a contains filter on
		// crane keeps two of the three rows.
		for (String name : new String[] { "Crane", "Wall", "Crane base" }) {
			ClassItem item = new ClassItem(application);
			item.setName(name);
			root.addChild(item);
		}
		PanelTabs single = new PanelTabs(new JPanel());
		Tab first = new Tab(application, "Items");
		SwingUtilities.invokeAndWait(() -> {
			single.createTablePanel(first, new PropertyMap(), new DataTable2());
			// Called after all tabs are added: with only one tab, the panel itself becomes the
			// display component.
			single.collapseSingleTab();
		});
		// one tab is shown without the tabbed pane
		assertSame(single.getCurrentPanel(), single.getDisplayComponent());
		assertEquals(3, first.table.getRowCount());

		FilterPanel filter = SwingParts.find(single.getCurrentPanel(), FilterPanel.class);
		// The table listens to its filter panel, so filters typed there reach it.
		assertTrue(List.of(filter.getFilterListeners()).contains(first.table));
		PropertyMap typed = new PropertyMap();
		typed.put("condition", new ConditionGroup(new Condition("name", ConditionType.STRING, "crane", ConditionOperator.CONTAINS)));
		// Filter events go straight to the table instead of being typed into the panel.
		SwingUtilities.invokeAndWait(() -> first.table.filterTyped(new FilterEvent(typed)));
		assertEquals(2, first.table.getRowCount());
		// a number condition on values that are no numbers compares them as text
		typed.put("condition", new ConditionGroup(new Condition("name", ConditionType.NUMBER, "crane", ConditionOperator.STARTS_WITH)));
		SwingUtilities.invokeAndWait(() -> first.table.filterTyped(new FilterEvent(typed)));
		// Read as text, starts-with crane still matches Crane and Crane base, so two rows remain.
		assertEquals(2, first.table.getRowCount());
		// Clearing the filter brings back all three items.
		SwingUtilities.invokeAndWait(() -> first.table.filterCleared(new FilterEvent(null)));
		assertEquals(3, first.table.getRowCount());

		PanelTabs two = new PanelTabs(new JPanel());
		SwingUtilities.invokeAndWait(() -> {
			two.createTablePanel(new Tab(application, "Items"), new PropertyMap(), new DataTable2());
			two.createTablePanel(new Tab(application, "More items"), new PropertyMap(), new DataTable2());
			two.collapseSingleTab();
		});
		// With two tabs the tabbed pane stays as the display component, with the tabs titled in
		// the order they were added.
		JTabbedPane pane = (JTabbedPane) two.getDisplayComponent();
		assertEquals(2, pane.getTabCount());
		assertEquals("More items", pane.getTitleAt(1));
	}

	@Test
	void theSettingsOfAModeAreCopiedAndReadWithTheGenericOnesAsFallback() {
		PropertyMap globals = new PropertyMap();
		// Keys are a prefix followed by the mode name; the array value is a comma list and the
		// list value holds semicolon-separated entries.
		globals.put(PanelTabs.stringArrayPrefix + "site", "A,B");
		globals.put(PanelTabs.listPrefix + "site", "group=a;group=b");
		// Copies the site mode's entries from the globals into a settings map that the checks
		// below read.
		PropertyMap settings = PanelTabs.copySettings(globals, null, "site");
		assertArrayEquals(new String[] { "A", "B" }, PanelTabs.loadStringArray(settings, "site"));
		// group=a;group=b splits into two entries.
		assertEquals(2, PanelTabs.loadList(settings, "site").size());

		PropertyMap generic = new PropertyMap();
		generic.put("settings.tables", new PropertyMap());
		// With no settings for the mode other, the map stored under settings.tables is itself
		// returned, the very same instance.
		assertSame(generic.get("settings.tables"), PanelTabs.loadSettings(generic, "other"));
	}

	@Test
	void aModeIsDisabledOnlyByFalseAndTheSizeDefaultsWithoutASetting() {
		PropertyMap globals = new PropertyMap();
		// Upper-case FALSE still disables the mode, so the comparison ignores case.
		globals.put("enabled.tables.mode.site", "FALSE");
		globals.put("enabled.tables.mode.yard", "true");
		globals.put("rowHeight.tables.mode.site", "24");
		assertFalse(PanelTabs.isNotDisabled(globals, "site"));
		assertTrue(PanelTabs.isNotDisabled(globals, "yard"));
		// The row height of 24 is read as the site mode's size.
		assertEquals(24, PanelTabs.loadInt(globals, "site"));
		// yard has no row height setting, so DEFAULT_SIZE is returned.
		assertEquals(PanelTabs.DEFAULT_SIZE, PanelTabs.loadInt(globals, "yard"));
	}
}
