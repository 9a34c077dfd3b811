package unnamed;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

/**
 * The window that shows a schedule ({@link Choice2}): its name and its moves, one a row, with
 * their offsets, turns, durations and notes. It tells the session when it gets or loses the focus.
 * The switches of the schedule windows' other paths (the variant, the fallback, the flag and the
 * mode) are kept here; each is off unless set.
 */
public class ChoiceDialog2 extends JDialog {

	private static final long serialVersionUID = 1L;

	private static boolean variant;
	private static boolean fallback;
	private static boolean flagSet;
	private static boolean modeSet;

	/**
	 * @param session the session of the schedule, told of the window's focus (none when null)
	 * @param choice the schedule shown (none when null)
	 */
	public ChoiceDialog2(Session3 session, Choice2 choice) {
		setTitle(choice != null ? "Schedule " + choice.getName() : "Schedule");
		setAlwaysOnTop(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JPanel content = new JPanel(new BorderLayout());
		content.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(content);
		JPanel header = new JPanel(new MigLayout("", "[][grow]", "[]"));
		header.add(new JLabel("Name"));
		header.add(new JLabel(choice != null ? choice.getName() : ""));
		content.add(header, BorderLayout.NORTH);
		String[] columns = { "#", "X", "Y", "Z", "Angle (\u00b0)", "Axis", "Duration", "Note" };
		DefaultTableModel model = new DefaultTableModel(columns, 0) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		ArrayList<Balance> moves = choice != null ? choice.getBalances() : new ArrayList<>();
		for (Balance move : moves) {
			model.addRow(new Object[] { move.getIndex(), Converter2.format(move.getOffset().x),
					Converter2.format(move.getOffset().y), Converter2.format(move.getOffset().z),
					Converter2.format(Math.toDegrees(move.getAngle())), move.getAxis(),
					Converter2.formatDuration(move.getDuration()), move.getNote() });
		}
		JTable table = new JTable(model);
		table.addMouseListener(new NoOpMouseListener(this));
		content.add(new JScrollPane(table), BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		JButton close = new JButton("Close");
		close.addActionListener(e -> setVisible(false));
		buttons.add(close);
		content.add(buttons, BorderLayout.SOUTH);
		if (session != null) {
			addWindowFocusListener(new FocusListenerMp(this, session));
		}
		setSize(600, 300);
		setLocationRelativeTo(null);
	}

	/**
	 * @return whether the variant path is switched on
	 */
	public static boolean isVariant() {
		return variant;
	}

	/**
	 * @param on whether the variant path is switched on
	 */
	public static void setVariant(boolean on) {
		variant = on;
	}

	/**
	 * @return whether the fallback path is switched on
	 */
	public static boolean isFallback() {
		return fallback;
	}

	/**
	 * @return whether the flag is set
	 */
	public static boolean isFlagSet() {
		return flagSet;
	}

	/**
	 * @return whether the mode is set
	 */
	public static boolean isModeSet() {
		return modeSet;
	}
}
