package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Panel with a main button and an arrow button that opens a popup menu of
 * all items. Use {@code ButtonFactory} class for creating buttons.
 */
public class ActionBarPanel extends JPanel implements ActionListener {

	protected JButton mainButton;

	protected JButton arrowButton;

	protected List<ButtonFactory> items; 
	
	protected List<Action> actions;
	
	protected ContextMenu popupBuilder; 
	
	protected JPopupMenu popupMenu;
	
	protected boolean fireAction; 
	
	public static int buttonWidth = 16;

	private static final int[] KEYS = { 4, 3, 82, 122, 124, 89, 102 };
	private static final String[] strings = new String[15];

	static {
		int next = decode("\u00127qDD`\u001115w\r[o_68%HSo\\#8`\u0002\b\t\u0006\u00101kYN|\u0004\u001C$`C\u001B\u001D;%D_k\\s2j_\u000BzY6thLB`\u00111!qYD`\u000F\u0003&`^X.E;1%LY|^$\u000E\b3wB\\\"W:8ip\u001BUl\u0005\u001D;wYC\u0019!1vB^|R6'*DFoV6'*DHa_}$kJ\u0006\u00101kYN|\u000F::vH_}\u0011cx%JJ~\u0011c\b::vH_}\u0011c\u0004\u00005sH\u0005\u0007;jAX", 24, 87, 0);
		decode("\u001A\u001B", 2, 69, next);
	}

	/**
	 * Decodes length-prefixed XOR-encoded strings from data into the string
	 * table, starting at index; returns the next free index.
	 */
	private static int decode(String data, int firstLength, int key, int index) {
		int length = firstLength;
		int pos = 0;
		while (true) {
			char[] chars = data.substring(pos, pos + length).toCharArray();
			for (int j = 0; j < chars.length; j++) {
				chars[j] ^= key ^ KEYS[j % 7];
			}
			strings[index++] = new String(chars).intern();
			pos += length;
			if (pos >= data.length()) {
				return index;
			}
			length = data.charAt(pos++);
		}
	}

	/**
	 * Sets the builder of the popup menu.
	 */
	public void setPopupBuilder(ContextMenu mmBuilder) { 
		this.popupBuilder = mmBuilder;
	}

	/**
	 * 
	 * @return default button
	 * @see ActionBarPanel#getArrowButton()
	 */
	public JButton getMainButton() {
		return mainButton;
	}

	/**
	 * 
	 * @return arrow button
	 * @see ActionBarPanel#getMainButton()
	 */
	public JButton getArrowButton() {
		return arrowButton;
	}

	/**
	 * 
	 * @return popup menu reference
	 */
	public JPopupMenu getPopupMenu() {
		return popupMenu;
	}

	/**
	 * Hides popup menu
	 */
	public void hidePopup() {
		if (popupMenu != null)
			popupMenu.setVisible(false);
	}

	public ActionBarPanel(List<ButtonFactory> items) {
		this(items, true);
	}
	
	public ActionBarPanel(List<ButtonFactory> items, boolean fireAction) {
		this(items, fireAction, new Dimension(51, 35));
	}

	public ActionBarPanel(List<ButtonFactory> items, Dimension maximumSize) {
		this(items, true, maximumSize);
	}

	public ActionBarPanel(List<ButtonFactory> items, boolean fireAction,
			Dimension maximumSize) {
		super();

		this.fireAction = fireAction;
		this.items = items;

		setMaximumSize(maximumSize);
		init();
	}
	
	/**
	 * Builds the actions, the popup menu and the buttons from the items.
	 */
	protected void init() {
		createActions(items);
		buildMenu(items);

		LayoutBuilder builder = new LayoutBuilder(strings[10],
				strings[6], strings[14]);
		setLayout(builder.build());

		setMainButton(items.get(0));

		arrowButton = new BasicArrowButton(SwingConstants.SOUTH);
		arrowButton.addActionListener(this);

		Dimension size = new Dimension(buttonWidth, getMaximumSize().height);
		arrowButton.setMaximumSize(size);
		add(arrowButton, 1);
		setAlignmentY(0.5F);
	}

	private void buildMenu(List<ButtonFactory> buttons) {
		List<JMenuItem> ml = new ArrayList<JMenuItem>();
		int i = 0;

		while (true) {
			if (i >= buttons.size())
				break;

			ml.add(buttons.get(i).createMenuItem(actions.get(i)));
			i++;
		}

		popupBuilder = new ContextMenu(ml); 
	}

	/**
	 * create {@code Action} object for each button on panel
	 * @param items 
	 */
	private void createActions(List<ButtonFactory> items) { 
		this.items = items;

		actions = new ArrayList<Action>();

		Iterator<ButtonFactory> iterator = this.items.iterator();

		while (true) {
			if (!iterator.hasNext())
				break;

			ButtonFactory be = iterator.next();

			Action a = ButtonFactory.createAction(() -> { 
				setMainButton(be); 
				
				if (fireAction) {
					be.getAction().actionPerformed(
							new ActionEvent(this, ActionEvent.ACTION_FIRST,
									null));
				}
			});

			actions.add(a);
		}
	}

	private void setMainButton(ButtonFactory be) {
		if (mainButton != null)
			remove(mainButton);

		if (be == null) {
			Log.logger.error(strings[4]);
			mainButton = new JButton();
		} else {
			mainButton = (JButton) be.createButton();
			mainButton.setText("");
			
		}

		add(mainButton, 0);
		Dimension size = getMaximumSize();

		size.width -= buttonWidth;
		mainButton.setMaximumSize(size);
		mainButton.setMinimumSize(size);
		mainButton.setEnabled(true);

		invalidate();
		updateUI();
	}


	@Override
	public void actionPerformed(ActionEvent e) { 
		if (popupMenu == null) {
			popupMenu = popupBuilder.show(this, 0, 0);

			Point pos = this.getLocationOnScreen();
			popupMenu.setLocation((int) (pos.getX()),
					((int) (pos.getY() + this.getHeight())));
			popupMenu.setVisible(true);

			return;
		}

		if (!popupMenu.isVisible()) {
			Point pos = this.getLocationOnScreen();
			popupMenu.setLocation((int) (pos.getX()),
					((int) (pos.getY() + this.getHeight())));
			popupMenu.setVisible(true);
			popupMenu.setEnabled(true);

			return;
		}

		popupMenu.setVisible(false);
	}

	public static void showDemo() {
		final JFrame frame = new JFrame(strings[0]);

		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.getContentPane().setLayout(new BorderLayout());

		JPanel leftPanel = new JPanel();
		leftPanel.setLayout(new BorderLayout());

		JToolBar toolbar = new JToolBar(strings[13]);

		List<ButtonFactory> menuItems = new ArrayList<ButtonFactory>();

		Messages ll = new Messages(strings[3]);
		String tip = strings[8];
		int h = 32;
		menuItems.add(new ButtonFactory(ll, Messages.icon, tip, h,
				ItemState.ENABLED, true, JButton.class));

		menuItems.add(new ButtonFactory(ll, Messages.icon, tip, h,
				ItemState.ENABLED, true, JButton.class));

		ActionBarPanel menuPanel = new ActionBarPanel(menuItems,
				true, new Dimension(h + buttonWidth, h));

		toolbar.add(new JButton(strings[12]));
		toolbar.add(menuPanel);
		LayoutBuilder lb = new LayoutBuilder(strings[11], "", strings[1]);
		lb.setFlag(true);
		toolbar.setLayout(lb.build());

		
		leftPanel.add(new JLabel(strings[5]), strings[9]);
		frame.getContentPane().add(toolbar, strings[7]);
		frame.getContentPane().add(leftPanel, strings[2]);

		frame.setSize(200, 100);
		frame.show();
	}

	public static void main(String[] args) {
		showDemo();
	}
}
