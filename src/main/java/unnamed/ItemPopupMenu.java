package unnamed;

import support.NotNull;
import support.Nullable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class ItemPopupMenu extends JPopupMenu {
   	
		private static final int MAX_DELAY = 100000000;
		private static final int EDGE_GAP = 20;
		private static final int EDGE_GAP_Y = 20;
		protected final int DELAY_MS = 1000;
		public Tooltip getModel() {
			return model;
		}
		public void clearModel() {
			model = null;
		} 
		@NotNull
		private Tooltip model;
		final Font font  = new Font(STRINGS[0], Font.PLAIN, 10);
		protected int hideDelay = 4000;
		protected final Level level;
	
		private int anchorX;
		private int anchorY;
	
		static EnumMap<Level, ItemPopupMenu> instances = new EnumMap<>(Level.class);
		private static boolean expanded;
		private static final String[] STRINGS;

		static {
			String[] decoded = new String[7];
			int count = decodeBlock("!@V\u0013\u000E\u0005\t6AX\bA\u000F\n\u0017L\u000B>NE\u0010\u0016N\u0003\fE[\"\t6AX\bA\u000E\u0000\u0016Z\u0010\fGD\u001A\u0015\u0011EW\u0005\u0017\b\u0013\u0003\u0015E\u0018", 6, 14, decoded, 0);
			decodeBlock("\u0017[E\u0005b(Yx`", 3, 82, decoded, count);
			STRINGS = decoded;
		}

		/**
		 * Decodes the entries of an encoded block into {@code target}, starting at {@code index}.
		 * The first entry has the given length, every further one is preceded by a length char.
		 * Returns the next free index.
		 */
		private static int decodeBlock(String data, int firstLength, int key, String[] target, int index) {
			int end = data.length();
			int entryLength = firstLength;
			int pos = 0;
			while (true) {
				target[index++] = decodeEntry(data.substring(pos, pos + entryLength).toCharArray(), key);
				pos += entryLength;
				if (pos >= end)
					return index;
				entryLength = data.charAt(pos);
				pos++;
			}
		}

		private static String decodeEntry(char[] chars, int key) {
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
				case 0: mask = 107; break;
				case 1: mask = 39; break;
				case 2: mask = 57; break;
				case 3: mask = 113; break;
				case 4: mask = 111; break;
				case 5: mask = 108; break;
				default: mask = 107; break;
				}
				chars[pos] = (char) (chars[pos] ^ (key ^ mask));
				pos++;
			} while (pos < chars.length);
			return new String(chars).intern();
		}

		public ItemPopupMenu(@NotNull Tooltip model, Level level) {
			this.setModel(model);
			this.level = level;
			setBorderPainted(false);
		}
		public ItemPopupMenu(Tooltip model) {
			this(model, Level.MEDIUM);
		}
		
		protected void showPopup() {
			super.setVisible(true);
		}
		@Override
		public void setVisible( boolean visible ) {
			if ( visible )
				instances.put(level, this);
			else if ( instances.remove(level, this) )
				super.setVisible(false);
			// show the popup of the highest level that is still registered
			instances.keySet().stream().sorted(Comparator.reverseOrder()).findFirst().map(instances::get).ifPresent(ItemPopupMenu::showPopup);
		}
		public final void setModel(@NotNull Tooltip model) {
			if ( model == this.model )
				return;
			this.model = model;
			LayoutBuilder layoutBuilder = new LayoutBuilder()
				.withTitle(STRINGS[4])
				.withSubtitle(STRINGS[2])
				.withBorder(STRINGS[6]);
			JPanel extraPanel = new JPanel( layoutBuilder.build() );
	
			final List<MenuItem> items = this.model.getItems();
			removeAll();
			setDefaultLightWeightPopupEnabled(false);
			int extra = 0;
			MenuOwner2 prevBadge = null;
			for ( var item : items ) {
				if (item.isDefaultOpen() && model.isCompact())
					continue;
				if ( item.isKeepOpen() ) {
					extra++;
					extraPanel.add(item.createComponent(this));
					
				} else {
					if ( prevBadge != null && prevBadge != item.getBadge() )
						this.addSeparator();
					this.add(item.createComponent(this));
				}
				prevBadge = item.getBadge();
			}
			if ( extra > 0 ) {
				JButton toggle = new JButton(getToggleLabel());
				add(toggle);
				toggle.addActionListener(e -> {
					toggleExtraPanel( extraPanel, this );
					toggle.setText(getToggleLabel());
				});
				if ( expanded )
					add(extraPanel);
				
			}
			setFont(font);
			updateUI();
		}
	
		public String getToggleLabel() {
			return expanded ?
					 Messages.get(STRINGS[3], new Object[0])
						: Messages.get(STRINGS[1], new Object[0]);
	
		}
	
	
		private static void toggleExtraPanel(JPanel extraPanel, ItemPopupMenu popupMenu) {
			expanded = !expanded;
			if ( expanded ) {
				popupMenu.add( extraPanel );
			} else {
				popupMenu.remove(extraPanel );
			}
			popupMenu.invalidate();
			popupMenu.repaint( 10 );
			popupMenu.pack();
		}
	
	
		@Override
		public void show( Component invoker, int x, int y ) {
			showAt(invoker, x, y, true);
		}
	
	
		public void showAtPointer(Component component) {
			Point pt = component.getMousePosition();
			SwingUtilities.invokeLater(()->showAt(component, pt.x, pt.y, true));
		}
	
	
		public void showWithDelay( Component c ) {
			DelayedTaskScheduler.schedule(createHideTask( c ), MAX_DELAY, DELAY_MS);
			
			Point currentPosition = c.getMousePosition();
			showAt(c, currentPosition.x, currentPosition.y, true);
	
		}
	
	
	
	
		private Runnable createHideTask( Component c ) {
			return ()-> {
				if ( isVisible() ) {
					Point currentPosition = c.getMousePosition();
					if (currentPosition != null) {
						SwingUtilities.invokeLater( ()->
							showAt(c, currentPosition.x, currentPosition.y, false));
					}
					DelayedTaskScheduler.schedule(createHideTask( c ), MAX_DELAY, DELAY_MS );
				}
				
			};
					
			
		}
	
	
		private void showAt(Component parent, int x, int y, boolean showPopup) {
			int gapy = model.isCompact() ? EDGE_GAP_Y : 0;
			int gapx = model.isCompact() ? EDGE_GAP : 0;
	
			if( parent == null )
				parent   = AppContext.current().getComponent();
	
			final Point LL = parent.getLocationOnScreen();
			Dimension dim = parent.getSize();
	
			anchorX = x + LL.x;
			anchorY = y + LL.y;
			Dimension size = this.getSize();
			if ( x + gapx + size.width < dim.width )
				x += gapx;
			else
				x += -size.width - gapx;
	
			if ( y + gapy + size.height < dim.height )
				y += gapy;
			else
				y += -size.height - gapy;
	
			if ( showPopup ) {
				super.show( parent, x, y );
				return;
			}
	
			this.setLocation( x, y );
		}
	
	
		private Point computeTextLocation(Graphics g, String text, Rectangle bounds) {
	
			FontMetrics metrics = g.getFontMetrics();
		    int width = metrics.charsWidth(text.toCharArray(), 0, text.length());
		    int height = metrics.charsWidth(text.toCharArray(), 0, text.length());
		    if ( width >= (int) bounds.getWidth() ) {
		    	String cropped = text.substring(0, 1000);
		    	cropped += STRINGS[5];
		    	width = metrics.charsWidth(cropped.toCharArray(), 0, cropped.length());
		    }
	
			return new Point( (int) ((bounds.getWidth() - width)/2.0),
				(int) ((bounds.getHeight() - height) / 2.0) );
		}
	
		public boolean isOutside( float x, float y ) {
			if ( !isVisible() || !isShowing() )
				return true;
			Rectangle rect = getBounds();
			final Point LL = getLocationOnScreen();
			rect.setLocation(LL.x, LL.y);
	
			rect.add(anchorX, anchorY);
			rect.grow(EDGE_GAP, EDGE_GAP_Y);
	
			return !rect.contains(x, y);
		}
	
		public JComponent createItem( @Nullable String text, @Nullable Icon icon, @Nullable Runnable runnable) {
			return new RunnableMenuItem(this, text, icon, runnable, this);
		}
	
	}
