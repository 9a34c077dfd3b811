package unnamed;

import java.util.Date;

import javax.swing.JOptionPane;

/**
 * What the menu of a schedule entity does in the main window: show its scene object or its row,
 * open its links, its constraints or its time line, take its shape into the columns of the schedule
 * windows or out again, and list the keyframes of its played moves.
 */
public final class EntityActions {

	private EntityActions() {
	}

	/** Focuses the entity's scene object in the workbench and opens it in the application's views. */
	public static void showItem(MainWindow3 window, Entity entity) {
		Editor editor = entity.getEditor();
		if (editor == null) {
			JOptionPane.showMessageDialog(window, entity.getName() + " moves no scene object.", window.getTitle(),
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		AppContext4.getInstance().focus(editor);
		ColumnHandler handler = Transforms.columnHandlerOf(editor);
		if (handler != null) {
			window.getContext().open(handler, null, true, AppSettings.DEFAULT_SETTING);
		}
	}

	/** Picks the entity in the schedule and scrolls to its row. */
	public static void showEntity(MainWindow3 window, Entity entity) {
		window.getSelection().select(window, entity);
		Integer tab = window.getTabIndexes().values().stream().min(Integer::compare).orElse(0);
		window.getTabs().setSelectedIndex(tab);
	}

	/** Opens the window of the entity's links. */
	public static UnitSettingsPanel openLinks(MainWindow3 window, Entity entity) {
		UnitSettingsPanel panel = new UnitSettingsPanel(entity.getName(), window, entity);
		panel.pack();
		panel.setVisible(true);
		return panel;
	}

	/** Opens the window of the entity's constraints. */
	public static BasePanel openConstraints(MainWindow3 window, Entity entity) {
		BasePanel panel = new BasePanel(entity.getName(), window, entity);
		panel.init();
		panel.pack();
		panel.setVisible(true);
		return panel;
	}

	/** Picks the entity and shows the overview of its group. */
	public static void openTimeline(MainWindow3 window, Entity entity) {
		window.getSelection().select(window, entity);
		window.getTabs().setSelectedComponent(window.getSummaryPanel().scrollPane != null
				? window.getSummaryPanel().scrollPane : window.getSummaryPanel());
	}

	/** Takes the entity's shape into the columns of the schedule windows. */
	public static boolean openColumns(MainWindow3 window, Entity entity) {
		return window.getContext().getColumnRegistry().getColumns().add(Transforms.columnHandlerOf(entity.getEditor()),
				window);
	}

	/** Takes the entity's shape out of the columns of the schedule windows. */
	public static boolean closeColumns(MainWindow3 window, Entity entity) {
		return window.getContext().getColumnRegistry().getColumns().remove(Transforms.columnHandlerOf(entity.getEditor()));
	}

	/** Lists the keyframes of the entity's moves: the time of each from the entity's start, and its place. */
	public static String openSamples(MainWindow3 window, Entity entity) {
		entity.clearSamples();
		StringBuilder text = new StringBuilder();
		long start = entity.getStartCal().getTimeInMillis();
		for (int i = 0; i < entity.getTimes().size() && i < entity.getPoints2().size(); i++) {
			text.append(DateUtil.formatDateWith(new Date(start + entity.getTimes().get(i)), "yyyy-MM-dd HH:mm:ss"))
					.append("  ").append(entity.getPoints2().get(i)).append('\n');
		}
		JOptionPane.showMessageDialog(window, text.toString(), entity.getName(), JOptionPane.INFORMATION_MESSAGE);
		return text.toString();
	}
}
