package unnamed;

import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.EventListenerList;

import net.miginfocom.swing.MigLayout;

public class MainWindow2
	extends JFrame
	implements KeyHandler,
	MouseListener,
	DataListener
{
	protected JPanel
		contentPanel;

	protected MainWindow3
		context;

	protected Session3
		config = null;

	protected AppContext
		profile = null;

	protected JPanel
		topPanel = new JPanel(),
		middlePanel = new JPanel(),
		bottomPanel = new JPanel();

	protected final static byte
		SHOW_TOP = 0x01,
		SHOW_MIDDLE = 0x02,
		SHOW_BOTTOM = 0x04;

	protected byte
		flags = 0x0;

	protected JButton
		confirmButton,
		cancelButton;

	private final EventListenerList
		listenerList = new EventListenerList();

	private JScrollPane
		scrollPane;

	private final static String[]
		labels;

	public static void main(String[] args)
	{
		MainWindow2Starter runner = new MainWindow2Starter();
		EventQueue.invokeLater(runner);
	}

	public MainWindow3 getContext()
	{
		return context;
	}

	public Session3 getConfig()
	{
		return config;
	}

	public AppContext getProfile()
	{
		return profile;
	}

	/** Same as {@link #getContext()}: the main window whose session is edited. */
	public MainWindow3 getDocument()
	{
		return context;
	}

	/** Same as {@link #getConfig()}: the session edited. */
	public Session3 getStore()
	{
		return config;
	}

	/** Same as {@link #getProfile()}: the application of the session. */
	public AppContext getRegistry()
	{
		return profile;
	}

	protected boolean hasFlag(byte flag)
	{
		if((flags & flag) != 0x0)
			return true;
		else
			return false;
	}

	public void addEventListener(DataListener listener)
	{
		listenerList.add(DataListener.class, listener);
	}

	public void removeEventListener(DataListener listener)
	{
		listenerList.remove(DataListener.class, listener);
	}

	public DataListener[] getEventListeners()
	{
		DataListener[] listeners = listenerList.getListeners(DataListener.class);
		return listeners;
	}

	public MainWindow2(String windowTitle, MainWindow3 context, byte flags)
	{
		this.context = context;
		config = this.context.getController();
		profile = config.getAppContext();

		this.setTitle(windowTitle);
		this.setAlwaysOnTop(true);
		this.setBounds(100, 100, 450, 300);

		this.flags = flags;
		this.registerFocusHandler();
	}

	public void buildLayout()
	{
		contentPanel = new JPanel();
		scrollPane = new JScrollPane(contentPanel);
		this.setContentPane(scrollPane);

		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPanel.setLayout(new MigLayout("", labels[4], labels[22]));

		if(hasFlag(SHOW_TOP))
			buildTopPanel();

		if(hasFlag(SHOW_MIDDLE))
			buildMiddlePanel();

		if(hasFlag(SHOW_BOTTOM))
			buildBottomPanel();

		this.validate();
		this.repaint(50);
	}

	protected void buildTopPanel()
	{
		topPanel.setLayout(new MigLayout("", labels[4], labels[17]));
		contentPanel.add(topPanel, labels[19]);
		buildTopContent();
	}

	protected void buildTopContent()
	{
	}

	protected void buildMiddlePanel()
	{
		middlePanel.setLayout(new MigLayout("", labels[15], labels[9]));
		contentPanel.add(middlePanel, labels[12]);
		buildMiddleContent();
	}

	protected void buildMiddleContent()
	{
	}

	protected void buildBottomPanel()
	{
		bottomPanel.setLayout(new MigLayout("", labels[11], labels[21]));
		contentPanel.add(bottomPanel, labels[10]);
		buildBottomContent();
		buildActionButton();
	}

	protected void buildBottomContent()
	{
		buildConfirmButton();
		buildCancelButton();
	}

	private void buildConfirmButton()
	{
		confirmButton = new JButton(labels[20]);
		confirmButton.addActionListener((event) -> {
			onConfirm();
			MainWindow2.this.setVisible(false);
		});

		bottomPanel.add(confirmButton, labels[3]);
	}

	protected void onConfirm()
	{
	}

	protected void buildCancelButton()
	{
		cancelButton = new JButton(labels[0]);
		cancelButton.addActionListener((event) -> {
			onCancel();
			MainWindow2.this.setVisible(false);
		});

		bottomPanel.add(cancelButton, labels[8]);
	}

	protected void onCancel()
	{
	}

	private void buildActionButton()
	{
		String actionIconDefault = "",
			actionIconSelected = "";
		int buttonSize = 32;
		String buttonType = labels[6];
		final String tooltipText = labels[14];
		final String normal = buttonType;
		final String selected = buttonType;
		final String pressed = buttonType;
		final String disabled = buttonType;
		final String actionCommand = null;
		final Messages infoMessages = new Messages(null, getDescription());
		JButton actionButton = ButtonFactory.createButton(null, normal, selected, pressed, disabled, tooltipText, actionCommand, new ButtonAction(this, ""), infoMessages, buttonSize);
		actionButton.setSelected(false);
		bottomPanel.add(actionButton, labels[5]);
	}

	public String getDescription()
	{
		String tempKey = labels[2];

		String description = "";
		description += labels[7];
		description += labels[16];

		if(tempKey != null)
			description += labels[18] + tempKey + labels[13];
		description += labels[1];
		return description;
	}

	private void registerFocusHandler()
	{
		addWindowFocusListener(new WindowFocusHandler(this));
	}

	@Override
	public boolean acceptKey(KeyEvent event)
	{
		int keyCode = event.getKeyCode();
		switch(keyCode)
		{
			case KeyEvent.VK_CONTROL:
				return true;
			default:
				return true;
		}
	}

	@Override
	public void mouseClicked(MouseEvent event)
	{
	}

	@Override
	public void mouseEntered(MouseEvent event)
	{
	}

	@Override
	public void mouseExited(MouseEvent event)
	{
	}

	@Override
	public void mousePressed(MouseEvent event)
	{
	}

	@Override
	public void mouseReleased(MouseEvent event)
	{
	}

	@Override
	public void onOpened(PropertyHolderOne event)
	{
	}

	@Override
	public void onClosing(PropertyHolderOne event)
	{
	}

	@Override
	public void onClosed(PropertyHolderOne event)
	{
	}

	@Override
	public void onIconified(PropertyHolderOne event)
	{
	}

	@Override
	public void onDeiconified(PropertyHolderOne event)
	{
	}

	@Override
	public void onActivated(PropertyHolderOne event)
	{
	}

	@Override
	public void onDeactivated(PropertyHolderOne event)
	{
	}

	@Override
	public void onResized(PropertyHolderOne event)
	{
	}

	@Override
	public void onMoved(PropertyHolderOne event)
	{
	}

	@Override
	public void onShown(PropertyHolderOne event)
	{
	}

	@Override
	public void onHidden(PropertyHolderOne event)
	{
	}

	@Override
	public void onSelected(PropertyHolderOne event)
	{
	}

	@Override
	public void onConfirmEvent(PropertyHolderOne event)
	{
		DataListener[] listeners = getEventListeners();
		for(DataListener listener : listeners)
		{
			listener.onConfirmEvent(event);
		}
	}

	@Override
	public void onCancelEvent(PropertyHolderOne event)
	{
	}

	@Override
	public void onPanelChanged(PropertyHolderOne event)
	{
		DataListener[] listeners = getEventListeners();
		for(DataListener listener : listeners)
		{
			listener.onPanelChanged(event);
		}
	}

	@Override
	public void onPanelUpdated(PropertyHolderOne event)
	{
		if(getEventListeners() != null && getEventListeners().length > 0)
		{
			DataListener[] listeners = getEventListeners();
			for(DataListener listener : listeners)
			{
				listener.onPanelUpdated(event);
			}
		}
	}

	@Override
	public void onPanelClosed(PropertyHolderOne event)
	{
	}

	@Override
	public void onPanelResized(PropertyHolderOne event)
	{
		if(getEventListeners() != null && getEventListeners().length > 0)
		{
			DataListener[] listeners = getEventListeners();
			for(DataListener listener : listeners)
			{
				listener.onPanelResized(event);
			}
		}
	}

	@Override
	public void onPanelShown(PropertyHolderOne event)
	{
	}

	@Override
	public void onPanelHidden(PropertyHolderOne event)
	{
	}

	@Override
	public void onPanelSelected(PropertyHolderOne event)
	{
	}

	@Override
	public void onPanelFocused(PropertyHolderOne event)
	{
	}

	@Override
	public void onPanelBlurred(PropertyHolderOne event)
	{
	}

	static
	{
		String[] strings = new String[23];
		int count = 0;
		String data = "%Lk:K+5\u0007]\np-G5o\u0006$Aq-E+\b\u0002@t5\niqQ\u0006:Bj6]\u0004\u0015\u0002@t5\njqQ\ty5C>?\u0019\u0005j0M1%\b\t@t)\u0004)?\u0006\u0015]Ml4Fgm\u0003\u001BP<F)mNG&eH+o\b\u0002@t5\nhqQ\u0006:Bj6]\u0004\u000E\u0002@t5\niqS\t\u007F+E.)\f:xC\u0004q>#\u000ERE\u0002w\r\u0002@t5\niqP\t\u007F+E.\u0004]\nzg\u0017\u0013@k6_+2\u0004V70G86\u0004V70I6?\u0012\n";
		int dataLength = data.length();
		char segmentLength = '\u0007';
		int index = -1;
		int key = 123;
		boolean secondBlock = false;

		// each segment is preceded by its length, except the first one of a block
		while(true)
		{
			index += 1;
			String segment = data.substring(index, index + segmentLength);
			strings[count++] = decode(segment, key);

			if((index += segmentLength) < dataLength)
			{
				segmentLength = data.charAt(index);
				continue;
			}

			if(secondBlock)
				break;

			data = ".V~\"I\u0010):z,&[(5\u0006\u0011x%[m&\u001DPb*[>iUue>],7\u0011\u0011h?Q=6UEd(Sc\u0002.l\u000FIS~si$+\u0011^{w\u001Eq'K\r\u0016T`!\u001E}eE\u001Dk?Q:\u0002:z\u0002.l\n.lW*L\"2(jQ";
			dataLength = data.length();
			segmentLength = '\u0006';
			index = -1;
			key = 111;
			secondBlock = true;
		}

		labels = strings;
	}

	private static String decode(String segment, int key)
	{
		char[] chars = segment.toCharArray();
		for(int charIndex = 0; charIndex < chars.length; charIndex++)
		{
			int mask;
			switch(charIndex % 7)
			{
				case 0:
					mask = 26;
					break;
				case 1:
					mask = 94;
					break;
				case 2:
					mask = 99;
					break;
				case 3:
					mask = 34;
					break;
				case 4:
					mask = 81;
					break;
				case 5:
					mask = 34;
					break;
				default:
					mask = 42;
					break;
			}
			chars[charIndex] = (char)(chars[charIndex] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}
}
