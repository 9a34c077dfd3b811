package unnamed;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.LocationHint;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;
import bibliothek.util.Path;

import support.NonNull;
import support.Nullable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.file.Paths;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

public class DockableView extends BaseDockable implements 

	DockStateListener, DockedView {

	private @Nullable NodePanel content = null;

	public @Nullable NodePanel getContent() {

		return content;
	}

	public @Nullable JComponent getContentComponent() {

		return content == null ? null : content.getCurrent();
	}

	public @NonNull AppContext getModel() {

		return getAppContext();
	}

	public OwnerModel getOwnerModel() {

		return getContent().getView3D();
	}

	@Deprecated
	private boolean hidden = false;

	private @NonNull JScrollPane scrollPane = new JScrollPane();

	@Override
	protected final @NonNull DefaultDockActionSource createActions() {

		return new DefaultDockActionSource( //

				new LocationHint( //

						LocationHint.ACTION_GUARD, //

						LocationHint.RIGHT_OF_ALL //

				));
	}

	public DockableView(LicenseSession session, //
			Path keyPath //
	) {

		super(session, keyPath);

		AppContext2.getInstance().register(this);

		setLayout(new BorderLayout());

		initComponents();

		DefaultDockActionSource actionSource = createActions();

		addActions(actionSource);

		setActionOffers(actionSource);

		attach(getAppContext());
	}

	private void addActions(DefaultDockActionSource actionSource) {

		if (CheckStep.TOUCH_SCREEN.isEnabled()) {

			return;
		}

		addActionButton(actionSource);

		addStandardActions(actionSource);
	}

	public void setContent(NodePanel content) {

		Logger2[] flags = BaseDockable.loadFlags();

		this.content = content;

		if (getContentComponent() == null) {

			return;
		}

		if (getContentComponent() instanceof ScrollableView) {

			scrollPane = new JScrollPane(getContentComponent());

			add(scrollPane);

			if (flags == null) {

				add(getContentComponent());
			}

		} else {

			add(getContentComponent());
		}

		updateTitle();
	}

	public void updateViewport() {

		JComponent current = null;

		Logger2[] flags = BaseDockable.loadFlags();

		JComponent displayed = null;

		current = content.getCurrent();

		JComponent desired;

		if (content.isShowingHtml()) {

			desired = scrollPane;

			displayed = content.getView3D();

			scrollPane.setViewportView(current);

		} else {

			desired = current;

			displayed = scrollPane;
		}

		if (desired == displayed) {

			displayed = null;
		}

		Log.logger.debug( //

				LOOKUP_TABLE[4]);

		boolean desiredPresent = false;

		boolean displayedPresent = false;

		int i = getComponentCount() - 1;

		// without flags the last component is read before the bounds are checked
		boolean checkBounds = flags != null;

		while (!checkBounds || i >= 0) {

			Component child = getComponent(i);

			if (child == displayed) {

				displayedPresent = true;
			}

			if (child == desired) {

				desiredPresent = true;
			}

			i--;

			checkBounds = true;
		}

		if (desired != null && !desiredPresent) {

			add(desired);
		}

		if (displayed != null && displayedPresent) {

			remove(displayed);
		}
	}

	public void updateTitle() {

		Logger2[] flags = BaseDockable.loadFlags();

		if (content != null) {

			setTitleText(content.getLabel());

			if (flags != null) {

				return;
			}
		}

		setTitleText("");
	}

	private void addActionButton(DefaultDockActionSource actionSource) {

		SimpleButtonAction showDialogAction = new SimpleButtonAction();

		showDialogAction.setText(Messages.get(LOOKUP_TABLE[3]));

		Icon icon = IconLoader.load( //

				LOOKUP_TABLE[5], //

				LOOKUP_TABLE[1], //

				18);

		showDialogAction.setIcon(icon);

		showDialogAction.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				OwnerModel model = getOwnerModel();

				if (model != null) {

					EditorModel dialog = new EditorModel(

							getAppContext().getTheme(),

							model, //

							getAppContext());

					dialog.setVisible(true);
				}

			}

		});

		actionSource.add(showDialogAction);
	}

	@Override
	public void deactivate() {

		super.deactivate();

		content.setActive(false);

		if (getOwnerModel() != null) {

			getOwnerModel().setShowing(false);
		}
	}

	@Override
	public void show() {

		super.show();

		content.setActive(true);

		if (getOwnerModel() != null) {

			getOwnerModel().setShowing(true);
		}
	}

	@Override
	public void onDockInit(DockEvent e) {
	}

	@Override
	public void onDockDetach(DockEvent e) {
	}

	@Override
	public void onDockAttach(DockEvent e) {
	}

	@Override
	public void onDockMove(DockEvent e) {
	}

	@Override
	public void onDockResize(DockEvent e) {
	}

	@Override
	public void onDockFocus(DockEvent e) {

		Logger2[] flags = BaseDockable.loadFlags();

		if (!(e.getItem() instanceof Entry)) {

			return;
		}

		if (!isDockableShowing()) {

			show();

			if (flags != null) return;
		}

		this.getDockParent().setFrontDockable(this);
	}

	@Override
	public void onDockSelect(DockEvent e) {

		if (getOwnerModel() == null) {

			return;
		}

		getOwnerModel().removeEntry((Entry) e.getItem());
	}

	@Override
	public void onDockHide(DockEvent e) {
	}

	@Override
	public void onDockShow(DockEvent e) {
	}

	@Override
	public void onDockClose(DockEvent e) {
	}

	@Override
	public void onDockOpen(DockEvent e) {
	}

	@Override
	public void onDockDrag(DockEvent e) {
	}

	@Override
	public void onDockRename(DockEvent e) {
	}

	@Override
	public void onDockSort(DockEvent e) {
	}

	@Override
	public void onDockDrop(DockEvent e) {
	}

	@Override
	public void onDockDirty(DockEvent e) {
	}

	@Override
	public void onDockClean(DockEvent e) {
	}

	@Override
	public void onDockSave(DockEvent e) {
	}

	@Override
	public void onDockLoad(DockEvent e) {
	}

	@Override
	public void onDockReset(DockEvent e) {
	}

	@Override
	protected java.nio.file.Path getDefaultPath() {

		java.nio.file.Path result = Paths.get(LOOKUP_TABLE[2], LOOKUP_TABLE[0]);

		return result;
	}

	private static final String[] LOOKUP_TABLE;

	static {

		String[] table = new String[6];

		int count = decodeStrings("5\u0001L\b,\rU\u0007|\rt\"\u00053\u0007_\u001E!\u0010\u0000\nS\u001Dr\tr NJ\u00001\to7\u000B", 3, 70, table, 0);

		decodeStrings("lb\"tZh\b^20|Kv\u0016V`2;\u0010Kw5z[s\u0005\\ai|C`\u0001\\a", 18, 58, table, count);

		LOOKUP_TABLE = table;
	}

	// splits the packed text into length-prefixed segments and XOR-decodes each one
	private static int decodeStrings(String packed, int firstLength, int key, String[] out, int index) {

		int[] mask = { 3, 40, 124, 47, 20, 59, 92 };

		int length = firstLength;

		int position = 0;

		while (true) {

			char[] chars = packed.substring(position, position + length).toCharArray();

			for (int n = 0; n < chars.length; n++) {

				chars[n] = (char) (chars[n] ^ (key ^ mask[n % 7]));
			}

			out[index++] = new String(chars).intern();

			position += length;

			if (position >= packed.length()) {

				return index;
			}

			length = packed.charAt(position);

			position++;
		}
	}

	@Override
	public ColumnConfig getConfig() {
		
		return getOwnerModel();
	}

	@Override
	public Component getViewComponent() {
		
		return getContentComponent();
	}
}
