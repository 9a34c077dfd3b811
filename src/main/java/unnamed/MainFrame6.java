package unnamed;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class MainFrame6 extends JLayeredPane implements MouseListener, MouseMotionListener, MouseWheelListener, KeyListener, ComponentListener {
	private final int cellWidth = 100;
	private final int rowHeight = 40;
	private final int headerWidth = 60;
	private final int headerHeight = 40;
	int columnCount = 6;
	private Color background = new Color(238, 238, 238);
	private PropertyMap grid = new PropertyMap();
	private JScrollPane scrollPane;
	private ArrayList<Column> columns = new ArrayList<>();
	private JPanel panel;
	private String[] labels;

	

	public boolean addColumn(String button1, String button2, String button3, String button4, String button5, JButton button) {
		Column column = new Column(this);
		column.entries[0] = button1;
		column.entries[1] = button2;
		column.entries[2] = button3;
		column.entries[3] = button4;
		column.entries[4] = button5;
		column.button = button;
		columns.add(column);

		return true;
	}

	public MainFrame6(String[] labels) {
		
		this.labels = labels;
		columnCount = labels.length;
		JFrame frame = new JFrame();
		frame.setBounds(0, 0, 1000, 1000);
		frame.setTitle(strings[7]);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		panel = new JPanel();
		panel.setLayout(new BorderLayout());
		scrollPane = new JScrollPane(this);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		JToolBar toolBar = new JToolBar(SwingConstants.HORIZONTAL);
		toolBar.add(newButton(strings[3], "", e -> placeholder())); //$NON-NLS-1$
		panel.add(strings[6], scrollPane);
		panel.add(strings[1], toolBar);
		frame.setContentPane(panel);
		frame.setVisible(true);
		this.setPreferredSize(new Dimension(this.getWidth(), 4000));
		this.setBackground(background);
		addMouseMotionListener(this);
		addMouseListener(this);
		addKeyListener(this);
		addMouseWheelListener(this);
		addComponentListener(this);
		this.setFocusable(true);
		this.requestFocusInWindow();
	}

	private static final String[] strings;

	// Decodes the string table: each part holds length-prefixed chunks, XOR-masked with a per-part key
	static {
		String[] x = new String[8];
		int xi = 0;
		String y = "ndv&Kj/@n|\u0005mdj=P\u0011sjq'Ls D+l!]:)Qb|\u0003mno\tpjv:k\u007F<Jm\tpjv:k\u007F<Jm"; //$NON-NLS-1$
		int n = y.length();
		char chunkLength = 10;
		int i = -1;
		int key = 121;
		boolean secondPart = false;
		while (true) {
			char[] chars = y.substring(++i, i + chunkLength).toCharArray();

			int j = 0;
			do {
				int css;
				switch (j % 7) {
				case 0:
					css = 'Z';
					break;
				case 1:
					css = 'r';
					break;
				case 2:
					css = 'a';
					break;
				case 3:
					css = '0';
					break;
				case 4:
					css = 'A';
					break;
				case 5:
					css = 'c';
					break;
				default:
					css = '7';
				}

				chars[j] = (char)(chars[j] ^ key ^ css);
			} while (++j < chars.length);

			x[xi++] = new String(chars).intern();
			if ((i += chunkLength) < n) {
				chunkLength = y.charAt(i);
				continue;
			}
			if (secondPart) {
				break;
			}
			y = "[UM\u0006fS\nLQA\u001Ef\u0001\u0003qUT"; //$NON-NLS-1$
			n = y.length();
			chunkLength = 6;
			i = -1;
			key = 66;
			secondPart = true;
		}

		strings = x;
	}

	private Object placeholder() {
		return null;
	}

	public void paint(Graphics g) {
		update(g);
		super.paint(g);
	}

	@Override
	public void update(Graphics g) {
		System.out.println(strings[2]);
		Image i = null;
		Rectangle r = g.getClipBounds();
		i = this.createImage(r.width, r.height);
		Graphics g2 = i.getGraphics();
		g2.setColor(this.getBackground());
		g2.fillRect(0, 0, r.width, r.height);
		g2.setColor(this.getForeground());
		g2.translate(-r.x, -r.y);
		Graphics2D g2D = (Graphics2D) g2;
		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		this.paintContent(true, null, g2D, grid);
		g2D.setTransform(new AffineTransform());

		g.drawImage(i, r.x, r.y, this);
	}

	private boolean paintContent(boolean withHeader, 
			geometry.Clip clip, Graphics2D g2D, PropertyMap propmap) 
	{
		boolean drawclip = false;
		propmap.prepare();
		if (withHeader)
			drawHeader(g2D);
		drawGrid(g2D);
		return drawclip;
	}
	
	private boolean drawGrid(Graphics2D g2D) {
		boolean returnvalue = true;
		int[] dims = Session3.getDimensions();
		Color hedgeColor = new Color(0, 0, 200);
		Color borderColor = new Color(0, 0, 200);
		Stroke borderStroke = null;
		BasicStroke lineStroke = new BasicStroke(2f);
		AlphaComposite lineComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f);
		Composite areaComposite = null;
		AffineTransform textTransform = new AffineTransform();
		textTransform.setToIdentity();
		int h = this.headerHeight;
		// With dims present the first pass runs before the bound is checked
		for (int cellno = 0; (dims != null && cellno == 0) || cellno < this.columns.size(); cellno++) {
			h += this.rowHeight;
			IconLoader3.drawLine(g2D, new geometry.Point2(0, h), new geometry.Point2(this.getWidth(), h), borderColor, lineStroke, areaComposite);
			int l = 0;
			int w = this.getWidth() / this.columnCount;
			for (int i = 0; (dims != null && i == 0) || i < this.columnCount; i++) {
				l += w;
				if (i < columnCount - 1) {
					IconLoader3.drawLine(g2D, new geometry.Point2(l, 0), new geometry.Point2(l, this.getHeight()), borderColor, lineStroke, areaComposite);
					IconLoader3.drawRectangle(g2D, new geometry.Point2(l - w, 0), w, this.getHeight(), FillMode.FILLED_AND_HEDGE, hedgeColor, (true) ? borderColor : null,
							(true) ? borderStroke : null, lineStroke, lineComposite, areaComposite);
					IconLoader3.drawText(g2D, this.columns.get(cellno).entries[i], new geometry.Point2(l - w, h), new Font(strings[5], 
							Font.PLAIN, 18), true, new Color(0, 0, 0), new Color(0, 0, 0), 2.0f, 0.5f, textTransform);

					if (dims!=null) {
						JButton b_move = this.columns.get(cellno).button;
						b_move.setBounds(l - w, h - 40, w, 40);
						if (b_move.getParent() != this) this.add(b_move);
					}
				} else {
					JButton b_move = this.columns.get(cellno).button;
					b_move.setBounds(l - w, h - 40, w, 40);
					if (b_move.getParent() != this) this.add(b_move);
				}
			}
		}
		return returnvalue;
	}
	
	private boolean drawHeader(Graphics2D g2D) {
		boolean returnvalue = true;
		Color hedgeColor = new Color(0, 0, 200);
		Color borderColor = new Color(0, 0, 200);
		Stroke borderStroke = null;
		BasicStroke lineStroke = new BasicStroke(2f);
		AlphaComposite lineComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f);
		Composite areaComposite = null;
		Hashtable<TextAttribute, Object> attributes = new Hashtable<>();
		attributes.put(TextAttribute.FAMILY,strings[4]);
		attributes.put (TextAttribute.FOREGROUND, new Color(0, 0, 0));
		int[] dims = Session3.getDimensions();
		attributes.put(TextAttribute.SIZE,50);
		AffineTransform textTransform = new AffineTransform();
		textTransform.setToIdentity();
		IconLoader3.drawLine(g2D, new geometry.Point2(0, headerHeight), new geometry.Point2(this.getWidth(), headerHeight), borderColor, lineStroke,
				areaComposite);
		int x = 0;
		int width = this.getWidth() / this.columnCount;
		int deleteno = -1;
		// With dims present the first pass runs before the bound is checked
		for (int i = 0; (dims != null && i == 0) || i < columnCount; i++) {
			x += width;
			IconLoader3.drawLine(g2D, new geometry.Point2(x, 0), new geometry.Point2(x, this.getHeight()),   
					borderColor, lineStroke,areaComposite);
			IconLoader3.drawRectangle(g2D, new geometry.Point2(x - width, 0), width, this.getHeight(), FillMode.FILLED_AND_HEDGE,
					hedgeColor, (true) ? borderColor : null, (true) ? borderStroke : null, lineStroke, lineComposite, areaComposite);

			IconLoader3.drawText(g2D, this.labels[i], new geometry.Point2(x - width, headerHeight), 
					new Font(strings[0], 
							Font.PLAIN, 18), true, new Color(255, 0, 0), new Color(0, 0, 255), 2.0f, 0.5f, textTransform);
		}
		return returnvalue;
	}

	/*
	 * Builds a button with the given label, tooltip and action listener.
	 */
	@SuppressWarnings("static-method")
	private static JButton newButton(String name, String tooltip, ActionListener task) {
		JButton button = new JButton(name);
		button.setToolTipText(tooltip);
		button.addActionListener(task);
		return button;
	}

	@Override
	public void keyPressed(KeyEvent e) {
	}

	@Override
	public void keyReleased(KeyEvent arg0) {
	}

	@Override
	public void keyTyped(KeyEvent arg0) {
	}

	@Override
	public void mouseClicked(MouseEvent arg0) {
	}

	@Override
	public void mouseEntered(MouseEvent arg0) {
	}

	@Override
	public void mouseExited(MouseEvent arg0) {
	}

	

	@Override
	public void mousePressed(MouseEvent arg0) {
	}

	@Override
	public void mouseReleased(MouseEvent arg0) {
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent arg0) {
	}

	@Override
	public void componentHidden(ComponentEvent arg0) {
	}

	@Override
	public void componentMoved(ComponentEvent arg0) {
	}

	@Override
	public void componentResized(ComponentEvent arg0) {
	}

	@Override
	public void componentShown(ComponentEvent arg0) {
	}

	@Override
	public void mouseDragged(MouseEvent arg0) {
	}

	@Override
	public void mouseMoved(MouseEvent arg0) {
	}
}
