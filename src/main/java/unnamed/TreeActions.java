package unnamed;

import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXTreeTable;

public class TreeActions {
	public static void chooseMoveTarget(MainWindow3 appwin, Filter from) {
		Session3 session = appwin.getController();
		if (from.isProtected()) {
			JOptionPane optionPane = new JOptionPane();
			optionPane.showMessageDialog(appwin, strings[26],
					strings[30],
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		TreeModelSource source = new TreeModelSource(new TreeEntry(
				new Section2(), false, false));
		TreeEntry root = source.getRootEntry();
		Leg to = null;
		for (int i = 0; i < session.getItems().size(); i++) {
			Account account = session.getItems().get(i);
			if (account.isActive()) {
				TreeEntry entry = new TreeEntry(account, false, false);
				for (int j = 0; j < account.getLegs().size(); j++) {
					Leg leg = account.getLegs().get(j);
					if (leg.isActive()) {
						boolean selected = leg.getFilters().contains(from);
						if (selected) {
							to = leg;
						}
						TreeEntry leafentry = new TreeEntry(  leg, selected, true);
						entry.getChildren().add(leafentry);
					}
				}
				root.getChildren().add(entry);

			}
		}

		String title = strings[32];
		JFrame win = null;
		if(AppContext.getCurrent()!=null) {
			win = AppContext.getCurrent().getFrame();
		}
		TreeDialog dialog = new TreeDialog(win, source, title);

		JXTreeTable table = dialog.getTreeTable();
		table.addMouseListener(new TreeTableListener(table, from, session, to, dialog));
		dialog.setAlwaysOnTop(true);
		dialog.setVisible(true);
	}

	/**
	 * Opens the move window for the given filter, unless it is protected.
	 * 
	 * @param appwin
	 *            The reference to main application window.
	 * @param from
	 *            The filter to be moved.
	 */
	public static void openMoveDialog(MainWindow3 appwin, Filter from) {
		Session3 session = appwin.getController();
		if (from.isProtected()) {
			JOptionPane optionPane = new JOptionPane();
			optionPane.showMessageDialog(appwin, strings[31],
					strings[30],
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		new ListingWindow(session, from);

	}
	
	
	/**
	 * Applies the editor of the given item to the selected filter of the store.
	 * @param appwin The reference to the main window
	 * @param patternItem Item whose editor is applied.
	 */
	public static void applyItemAction(MainWindow3 appwin, Entity patternItem) {
		Session3 session = appwin.getController();
		PropertyMap newProperties = new PropertyMap();
		ItemEditor pattern = patternItem.getEditor();
		if(pattern instanceof ColumnHandler) {
			ColumnHandler handlerTemplate = (ColumnHandler) pattern;
			session.getStore().remove(handlerTemplate);
			if(session.getStore().getSelected() == null ) {
				return;
			}
			session.getStore().add(handlerTemplate, session.getStore().getSelected(), null);
			return;
		}
		if (pattern instanceof ClassItem) {
			newProperties.set(strings[11], pattern);
			if(session.getStore().getSelected() != null) {
				session.getStore().update((ClassItem) pattern, session.getStore().getSelected());
			}
		}
	}


	/**
	 * Opens the track editor for the given folder, unless it is protected.
	 * @param appwin The reference to the main window
	 * @param folder The folder to which the new track is added.
	 */
	public static void showNewItemDialog(MainWindow3 appwin, Filter folder) {
		if (!folder.isProtected()) {
			TrackEditor dialog = new TrackEditor(strings[7], appwin, folder);
			appwin.getController().registerDialog(dialog);
			dialog.setVisible(true);
			dialog.pack();
		} else {
			JOptionPane optionPane = new JOptionPane();
			optionPane.showMessageDialog(appwin, strings[28],
					strings[30],
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Opens the rename dialog for the given item, unless its parent is protected.
	 * @param appwin The reference to the main window
	 * @param item The item to be renamed.
	 */
	public static void showRenameDialog(MainWindow3 appwin, Entity item) {
		Session3 session = appwin.getController();
		Filter parent = (Filter) item.getParent();
		if (!parent.isProtected()) {
			RenameDialog dialog = new RenameDialog(strings[35],
					appwin, item);
			appwin.getController().registerDialog(dialog);
			session.registerDialog(dialog);
			dialog.setVisible(true);
			dialog.pack();
		} else {
			JOptionPane optionPane = new JOptionPane();
			optionPane.showMessageDialog(appwin, strings[5],
					strings[30],
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

	public static void confirmDeleteItem(MainWindow3 appwin, Entity treeNode) {
		Session3 session = appwin.getController();
		Filter parent = (Filter) treeNode.getParent();
		if (!parent.isProtected()) {
			int choice = JOptionPane.showConfirmDialog(appwin, strings[2],
					strings[13],
					JOptionPane.YES_NO_OPTION);
			if (choice == 0) {
				session.remove(treeNode);
			}
		} else {
			JOptionPane optionPane = new JOptionPane();
			optionPane.showMessageDialog(appwin, strings[33],
					strings[30],
					JOptionPane.INFORMATION_MESSAGE);
		}
	}
	
	public static void confirmUnlinkItem(MainWindow3 appwin, Entity subject) {
		Session3 session = appwin.getController();
		int choice = JOptionPane.showConfirmDialog(appwin, strings[22],
				strings[6], 
				JOptionPane.YES_NO_OPTION);
		if (choice == 0) {
			session.unlink(subject);
		}
	}

	public static void showPropertiesDialog(MainWindow3 mainWindow, Entity equalTo) {
		Filter parent = (Filter) equalTo.getParent();
		UnitSettingsPanel propertiesDialog = new UnitSettingsPanel(strings[21],
				mainWindow, equalTo);
		propertiesDialog.setVisible(true);
		propertiesDialog.pack();
	}

	public static void showDetailsDialog(MainWindow3 mainWindow, Entity book) {
		BasePanel bookDetailDialog = new BasePanel(strings[3],
				mainWindow, book);
		bookDetailDialog.init();
		bookDetailDialog.setVisible(true);
		bookDetailDialog.pack();
	}

	public static void showAddDialog(MainWindow3 mainWindow, Entity book) {
		EventListPanel bookDetailDialog = new EventListPanel(strings[14],
				mainWindow, book);
		bookDetailDialog.setVisible(true);
		bookDetailDialog.pack();
	}

	/**
	 * Copies the given filter, inserts the copy and selects it.
	 *
	 */
	public static void replaceWithCopy(Session3 session, Filter original) {
		Filter newFilter = (Filter) session.copy((Item2) original);
		session.insert(newFilter, false);
		session.select(newFilter);

	}

	public static void exportToFile(MainWindow3 mainWindow, Filter ghost) {
		AppFileChooser fileChooser = new AppFileChooser();
		fileChooser.setDialogTitle(Messages.format(strings[1]));
		fileChooser.setFileSelectionMode(AppFileChooser.FILES_ONLY);
		fileChooser.setAcceptAllFileFilterUsed(false);
		fileChooser.addChoosableFileFilter(MainWindow3.exportFileFilter);
		fileChooser.setFileFilter(MainWindow3.exportFileFilter);

		File f = new File(ghost.getFilePath());
		fileChooser.setSelectedFile(f.getAbsoluteFile());

		int returnVal = fileChooser.showDialog(mainWindow, Messages
				.format(strings[24]));
		if (returnVal == AppFileChooser.APPROVE_OPTION) {
			String xmlPath = fileChooser.getSelectedFile().getAbsolutePath()
					+ strings[15];
			try (FileOutputStream ergive = new java.io.FileOutputStream(xmlPath);) {
				ExportWriter writer = new ExportWriter(ergive);
				ghost.writeTo(writer,
						strings[34],
						strings[19], null, false, null);
				System.out.println(strings[36]);

			} catch (Exception e) {
				Log.logger.error(strings[16]
						+ Log.formatException(e));
			}
			fileChooser.setVisible(true);
		}
	}

	public static void confirmDeleteGroupFromMenu(MainWindow3 mainWindow, Filter treeNode) {
		Session3 session = mainWindow.getController();
		if (!treeNode.isProtected()) {
			int choice = JOptionPane
					.showConfirmDialog(
							mainWindow,
							strings[25],
							strings[8], JOptionPane.YES_NO_OPTION);
			if (choice == 0) {
				session.unlink(treeNode);
			}
		} else {
			JOptionPane optionPane = new JOptionPane();
			optionPane.showMessageDialog(mainWindow, strings[20],
					strings[30],
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

	public static void hideItems(MainWindow3 mainWindow, Filter group) {
		group.setShown(false);
		ClockTask task = mainWindow.getClockTask();
		task.removeItem(group);
		for (Item2 child : group.getChildren()) {
			((Entity) child).setShown(false);
		}
		group.refreshView();
	}

	public static void showItems(MainWindow3 mainWindow, Filter folder) {
		folder.setShown(true);
		ClockTask task = mainWindow.getClockTask();
		task.removeItem(folder);
		for (Item2 child : folder.getChildren()) {
			Entity childTrack = (Entity) child;
			childTrack.resetState();
			childTrack.setShown(true);
		}
		task.addItem(folder);
		folder.refreshView();
	}

	public static void moveItemsToFolder(MainWindow3 mainWindow, Filter folder,
			boolean multiMod) {
		ClockTask task = mainWindow.getClockTask();

		if (task.hasSelection() || task.hasSelection()) {
			Session3 session = mainWindow.getController();

			if (!multiMod) {
				hideItems(mainWindow, folder);
				mainWindow.updateTimeRange();
				return;
			}
			if (session.getMembers(folder).isEmpty()) {
				Boolean proceed = true;
				for (Item2 item : folder.getChildren()) {
					Entity cast = (Entity) item;
					if (cast.getEditor()==null || cast.getTarget()==null) {
						proceed = false;
						break;
					}
				}
				if (proceed) {
					showItems(mainWindow, folder);
					mainWindow.updateTimeRange();
				}
				else {
					JOptionPane optionPane = new JOptionPane();
					optionPane.showMessageDialog(mainWindow, strings[9],
							strings[30],
							JOptionPane.INFORMATION_MESSAGE);
					return;
				}

			} else {
				JOptionPane optionPane = new JOptionPane();
				optionPane
						.showMessageDialog(mainWindow, strings[18],
								strings[30],
								JOptionPane.INFORMATION_MESSAGE);

			}

		} else {
			JOptionPane optionPane = new JOptionPane();
			optionPane.showMessageDialog(mainWindow, (multiMod ? strings[17]
					: strings[23])
					+ strings[10]
					+ strings[29],
					strings[4],
					JOptionPane.INFORMATION_MESSAGE);

		}
	}

	public static void scrollToItem(MainWindow3 mainWindow, Item2 target) {
		Session3 session = mainWindow.getController();
		SummaryPanel summaryPanel = mainWindow.getSummaryPanel();
		Calendar g = summaryPanel.getCalendar();
		PaymentSchedule shape = summaryPanel.getSchedule();
		HitTest context = (HitTest) summaryPanel.getHitTest();
		if (target != null) {
			int topOffset = target.getStartPosition() - Defaults.rowHeight;
			int scrollOffset = mainWindow.getHeight() / 2;
			int scrollTarget = topOffset - scrollOffset;
			mainWindow.getScrollPane().getVerticalScrollBar()
					.setValue(scrollTarget);

			g.setTime(target.getDate().getTime());
			long current = Converter2.convert((long) target.getEpochMillis());
			shape.frequency = DateFactory.create(current);
			summaryPanel.setDateWithOffset(g, shape.frequency,
					-shape.startDay / 2);

			int summaryTab = (Integer) mainWindow.getTabIndexes().get(strings[12]);
			mainWindow.getTabs().setSelectedIndex(summaryTab);
			context.item = target;
		}
	}

	public static void showPrintPreview(MainWindow3 view, Filter group) {
		Session3 session = view.getController();
		JFrame appFrame = null;
		JScrollPane scrollPane = null;

		session.prepare(group);

		SummaryPanel panel = new SummaryPanel(view, group);
		scrollPane = new JScrollPane(panel);

		scrollPane
				.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		// Set the reference required to update the scrollbar
		panel.setScrollPane(scrollPane);
		// Set size to fit height
		int summaryHeight = panel.computeHeight();
		Dimension summarySize = new Dimension(view.getWidth(), summaryHeight);

		scrollPane.getVerticalScrollBar().setUnitIncrement(
				MainWindow3.scrollIncrement);
		panel.setPreferredSize(summarySize);

		appFrame = new JFrame(strings[27]
				+ group.getFilePath());
		appFrame
				.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		appFrame.getContentPane().add(scrollPane,
				strings[0]);
		appFrame.setPreferredSize(summarySize);
		appFrame.pack();
		appFrame.setVisible(true);

	}

	private static final String strings[] = new String[37];
	static {
		// Two encoded blocks of chunks; every chunk after the first is preceded by its length
		final String[] ENC = { "\u0011lk#c?\u0010\u0017qu8t9-&a`wa?b'y\u0011\u0016li2r(-&al$&$y7d:\u0013\u0016lq6o!~rfcwr%hr`q2k\u0011\u001Cf%>r(`!)v2j(n&la2\u0006a`wo9h?)f6hjyrk`wt(c3d`3<md&z%0t\"x\")l$&=\u007F=}`4r(i|\u000B\u0007gi>h&-;}`:\t\u001Clrwr?l1b\f\u0016li2r(-5{j\"vN\u0001fh2&$y7dvwi+-&a`wa?b'y%?g;hrgjwc)d&fwwi?-<f%#g?j7}?wr%hrnw8s=-1hkprmo7)v?i:c|\rr`kwr%hrjm6t9\b&lh'j,y7\u000E=\u007F`%p$h%'u6h(a\u000B\u0016li2r(-;}`:\u0012\u0017\u007F`9r>-=o%#n(-;}`:\u0004|qh;\u0019\u0011hk9i9-7qu8t9-&a`wa?b'y?w\u0018\u0001li2e9-&a`wo9h?z%#im~:fr6\u0006a`wa?b'y%>umd<)p$cmo+)j#n(\u007Fr`q2k>7r`qwe,cu}%5cm~:fr9(\u0005\u0007]Cz>,\u0006a`wa?b'y%4g#*&)g2&)h>lq2bw-;}%>um} fq2e9h6'\u0016\u0002{j'c?y;lvwi+-&a`wo9h?", "Y97`6xse#{o*|>,#3`+34~8.yg\u0018_27l;gsx?>)1g6a${}73;e3>\u0006I/+f*g'H27l,vsx?2zxt!c\"+)9}7,\"5e1}8,>/zxz'i:(69X?>)?a<y'{j9}txw9lx~<z2?),|sm94}0v!,;>nb3:xw2zxc!c#>j,v7\"\u0011\\%2g,3#~2-`=dsc1{.B8{}*r0gw8h631iw:m<v76w/a=34~8.yxz ,')f,v0x2?'\u0007,12{+g}\u000F\\%4}=p'i3{n*|&|*X?>)?a<y'{j9}txw9lx~<z2?3xz',>()(a<x28}=w}\u0011A8-lxg;iw<{7f#,#42X?>)1g6aw8h64',5>)<v?i#>mb3:x${n*|&|w2zxc!c#>j,v7\"\u0005k%4|(\u000F^25h5vsx?>)1g6a\u0017X?>)?a<y'{~9`si/+f*g6hy" };
		final char[] FIRST_LENGTH = { '\u0006', '\u001a' };
		final int[] KEY = { 88, 6 };
		int i = 0;
		for (int b = 0; b < ENC.length; b++) {
			final int LEN = ENC[b].length();
			char c = FIRST_LENGTH[b];
			int p = -1;
			while (true) {
				p++;
				char[] work = ENC[b].substring(p, p + c).toCharArray();
				int n = 0;
				do {
					int v;
					switch (n % 7) {
					case 0:
						v = 10;
						break;
					case 1:
						v = 81;
						break;
					case 2:
						v = 93;
						break;
					case 3:
						v = 15;
						break;
					case 4:
						v = 94;
						break;
					case 5:
						v = 21;
						break;
					default:
						v = 85;
					}
					work[n] = (char) (work[n] ^ (KEY[b] ^ v));
					n++;
				} while (n < work.length);
				strings[i++] = new String(work).intern();
				p += c;
				if (p >= LEN) {
					break;
				}
				c = ENC[b].charAt(p);
			}
		}
	}
}
