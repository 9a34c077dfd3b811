package unnamed;

import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * What the starters of the schedule windows share: a main window on a new application whose scene
 * holds two objects ("Object 1" and "Object 2", the meshes the entities move) and whose schedule has a first
 * group ("Group 1") with two entities ("Entity 1" moves Object 1, "Entity 2" Object 2), each playing the
 * session's moves "Lift" (up 1 m in 3 s, a half turn in 2 s); and the end of the
 * program once the window started is closed or hidden. The application's project is the working
 * folder.
 */
final class ScheduleStarter {

	/** The icon keys of the main window and of its interval timer, each with the file it names. */
	private static final String[] ICONS = { "newIcon", "new", "loadIcon", "load", "saveIcon", "save", "nextIcon", "next",
			"prevIcon", "prev", "helpIcon", "help", "folderIcon", "folder", "openIcon", "open", "createIcon", "create",
			"refreshIcon", "refresh", "configIcon", "config", "pauseIcon", "pause", "resumeIcon", "resume", "stopIcon",
			"stop", "resetIcon", "reset", "modeIcon", "mode", "dateIcon", "date" };

	private ScheduleStarter() {
	}

	/**
	 * @return the main window (not shown yet)
	 */
	static MainWindow3 mainWindow() {
		AppContext3 context = new AppContext3();
		context.setRegistry(new ConnectionRegistry(java.nio.file.Path.of("").toAbsolutePath()));
		MainWindow3 window = mainWindow(context);
		Session3 session = window.getController();
		geometry.Event placed = new geometry.Event();
		placed.setIdentity();
		// the moves the entities play: up 1 m in 3 s, then a half turn about Z in 2 s
		Choice2 moves = new Choice2(session, 1, "Lift");
		moves.addBalance(new Balance(1, moves, 0, 0, 1, 0f, "Z", 3_000L, "up"));
		moves.addBalance(new Balance(2, moves, 0, 0, 0, (float) Math.PI, "Z", 2_000L, "turn"));
		moves.commit();
		session.addSession(moves);
		Filter group = new Filter(session, "1", "Group 1", 0L, placed);
		for (int i = 1; i <= 2; i++) {
			Mesh object = new Mesh(null);
			object.setName("Object " + i);
			session.register(object);
			Entity entity = new Entity(group, session);
			entity.setId(String.valueOf(i));
			entity.setName("Entity " + i);
			entity.setEditor(object);
			entity.setSchedule(moves);
			group.getItems().add(entity);
		}
		session.addFolder(group);
		window.updateTimeRange();
		return window;
	}

	/**
	 * @param context the application
	 * @return the application's main window with its icons, its schedule empty (not shown yet)
	 */
	static MainWindow3 mainWindow(AppContext3 context) {
		PropertyMap properties = new PropertyMap();
		for (int i = 0; i < ICONS.length; i += 2) {
			properties.put(ICONS[i], "resources/images/icons/" + ICONS[i + 1] + ".png");
		}
		return new MainWindow3(context, properties);
	}

	/** The first entity of the main window's session that is no group. */
	static Entity firstEntity(MainWindow3 window) {
		for (Filter group : window.getController().getFolders()) {
			for (Item2 item : group.getItems()) {
				if (item instanceof Entity) {
					return (Entity) item;
				}
			}
		}
		throw new IllegalStateException("the schedule has no entity");
	}

	/** Ends the program once the window is closed or hidden. */
	static void endWith(Window window) {
		window.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				System.exit(0);
			}

			@Override
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		window.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentHidden(ComponentEvent e) {
				System.exit(0);
			}
		});
	}

	/** Shows the window at its size; closing it ends the program. */
	static void show(Window frame) {
		endWith(frame);
		frame.pack();
		frame.setVisible(true);
	}
}
