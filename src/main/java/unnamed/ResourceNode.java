package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jogamp.java3d.Texture;

import geometry.Point2;
import app.image.AbstractCache;
import app.image.BaseImageResource;
import image.CacheEntry;
import app.image.Fetcher;
import lombok.SneakyThrows;

public class ResourceNode implements AttributeSource, ContextSource, DraggableNode, IconSource {

	private static final String[] STRINGS;
	private static final String DEFAULT_TEXTURE_NAME;
	private static final Fetcher<Texture> TEXTURE_CACHE;

	private FileTreeLoader model;
	private ResourceNode parent;
	private List<ResourceNode> children;
	private String name;
	private String tooltip;
	private Point2 position;
	private String label;
	private CacheEntry texture;
	private BufferedImage image;
	private Settings2 properties;
	private static boolean initialized;
	static {
		// Decodes the string table: two blocks, each split into length-prefixed segments.
		String[] strings = new String[14];
		int count = 0;
		String stringData = "59\u00171XTA\u001C0[!UCA\u001A;\u001A2XU\u0011\u0010$\u001E4IC'\u001C:\u001F0Ov\u0000\u001D3\u0017\n=3\fu[I\r\u00173\t\u0002\u001A2\u0005=7\u00160\u0007\u0004\u001D9\u001F0\u0004\u001D7\u00160\u000659\u00171XT\n\u00159\u00171XTO\u00038\u001C\u0005\u00037\u00150Q\u0006\u0015?\u001E9YU\u000F\u0011?\u00151{I\r\u00173\t\u0005\\H\u0004\u001F";
		int expectedLength = "59\u00171XTA\u001C0[!UCA\u001A;\u001A2XU\u0011\u0010$\u001E4IC'\u001C:\u001F0Ov\u0000\u001D3\u0017\n=3\fu[I\r\u00173\t\u0002\u001A2\u0005=7\u00160\u0007\u0004\u001D9\u001F0\u0004\u001D7\u00160\u000659\u00171XT\n\u00159\u00171XTO\u00038\u001C\u0005\u00037\u00150Q\u0006\u0015?\u001E9YU\u000F\u0011?\u00151{I\r\u00173\t\u0005\\H\u0004\u001F".length();
		char segmentLength = '\u0014';
		setInitialized(false);
		int cycle = -1;
		int seed = 66;
		boolean secondBlock = false;
		while (true) {
			final char[] charArray = stringData.substring(++cycle, cycle + segmentLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 49;
						break;
					case 1:
						mask = 20;
						break;
					case 2:
						mask = 57;
						break;
					case 3:
						mask = 23;
						break;
					case 4:
						mask = 127;
						break;
					case 5:
						mask = 100;
						break;
					default:
						mask = 35;
						break;
				}
				charArray[index] = (char) (charArray[index] ^ (seed ^ mask));
				index++;
			} while (index < charArray.length);
			strings[count++] = new String(charArray).intern();
			if ((cycle += segmentLength) < expectedLength) {
				segmentLength = stringData.charAt(cycle);
				continue;
			}
			if (secondBlock) {
				break;
			}
			stringData = "_Xz\u001D&iliPx^r=fy\u0019wU<=kdM4U4io<Z|S>-.rVp_\u0004rXy_";
			expectedLength = "_Xz\u001D&iliPx^r=fy\u0019wU<=kdM4U4io<Z|S>-.rVp_\u0004rXy_".length();
			segmentLength = '\'';
			cycle = -1;
			seed = 45;
			secondBlock = true;
		}
		STRINGS = strings;
		DEFAULT_TEXTURE_NAME = STRINGS[8];
		TEXTURE_CACHE = Fetcher.create();
	}

	public Settings2 getProperties() {
		return this.properties;
	}

	public ResourceNode(FileTreeLoader model) {
		final boolean uninitialized = isUninitialized();
		this.properties = new Settings2();
		this.label = STRINGS[2];
		this.position = new Point2(0.5, 0.5);
		this.children = null;
		this.parent = null;
		this.model = model;
		if (Logger2.current() != null) {
			setInitialized(!uninitialized);
		}
	}

	public String getLabel() {
		return this.label;
	}

	public Object lookup(final String s) {
		return this.properties.getObject(s);
	}

	public FileTreeLoader getModel() {
		return this.model;
	}

	public String getString(final String s) {
		return this.properties.getString(s);
	}

	public void setProperty(final String s, final Object o) {
		this.properties.set(s, o);
	}

	public String getName() {
		return this.name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public boolean matchesName(final String s) {
		if (Checks.isEmpty(this.name)) {
			return Checks.isEmpty(s);
		}
		return this.name.equals(s);
	}

	public ResourceNode findChild(final String s) {
		if (this.children == null) {
			return null;
		}
		if (this.children.isEmpty()) {
			return null;
		}
		final Iterator<ResourceNode> iterator = this.children.iterator();
		while (iterator.hasNext()) {
			final ResourceNode child = iterator.next();
			if (child.matchesName(s)) {
				return child;
			}
			final ResourceNode found = child.findChild(s);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public Path getPath() {
		if (this.getParent() == null) {
			return Paths.get("");
		}
		return this.getParent().getPath().resolve(this.getParent().getLabel());
	}

	public CacheEntry getTexture() {
		if (this.texture == null) {
			return null;
		}
		if (!this.texture.isLoaded()) {
			this.texture.attach(TEXTURE_CACHE).load();
		}
		return this.texture;
	}

	public static JPanel createPanel(final PropertyMap map, final BasePanel2 basePanel) {
		final JPanel custom = (JPanel) new ColumnValue(STRINGS[1], basePanel).execute(map);
		if (custom != null) {
			return custom;
		}
		final JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, 3));
		panel.setOpaque(true);
		panel.setPreferredSize(new Dimension(300, 100));
		final JPanel form = new JPanel(new GridBagLayout());
		form.setOpaque(true);
		panel.add(form);
		form.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(STRINGS[0]),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		final GridBagConstraints labelConstraints = ComponentUtil.gridConstraints(0, 0);
		form.add(new JLabel(STRINGS[4], 2), labelConstraints);
		final GridBagConstraints fieldConstraints = ComponentUtil.gridConstraints(1, 0);
		final JTextField field = new JTextField(15);
		form.add(field, fieldConstraints);
		map.put(STRINGS[6], field);
		return panel;
	}

	public Icon getIcon() {
		if (this.image == null) {
			return null;
		}
		return new ImageIcon(this.image);
	}

	@Override
	public Icon getScaledIcon(final int n) {
		if (this.image == null) {
			return null;
		}
		if (this.image.getHeight() <= n) {
			return this.getIcon();
		}
		return new ImageIcon(this.image.getScaledInstance(n, n, 4));
	}

	public String getTooltip() {
		return this.tooltip;
	}

	public ResourceNode getParent() {
		return this.parent;
	}

	public List<ResourceNode> getChildren() {
		return this.children;
	}

	public Point2 getPosition() {
		return this.position;
	}

	public void addChild(final ResourceNode folderNode) {
		if (this.children == null) {
			this.children = new ArrayList<ResourceNode>();
		}
		this.children.add(folderNode);
		folderNode.setParent(this);
	}

	public void setTooltip(final String tooltip) {
		this.tooltip = tooltip;
	}

	public void setParent(final ResourceNode parent) {
		final boolean flag = isInitialized();
		this.parent = parent;
		if (this.parent != null) {
			this.tooltip = this.parent.name;
			if (!flag) {
				return;
			}
		}
		this.tooltip = "";
	}

	public void setPosition(final double a, final double a2) {
		this.position.x = Checks.clamp(a, 0.0, 1.0);
		this.position.y = Checks.clamp(a2, 0.0, 1.0);
	}

	public boolean hasChildren() {
		return Checks.isNotEmpty(this.children);
	}

	public void setLabel(final String label, final boolean b) {
		this.label = label;
		if (!b) {
			return;
		}
		NodeVisitor e = null;
		final NodeListener[] listeners = this.model.getListeners();
		for (int length = listeners.length, i = 0; i < length; ++i) {
			if (e == null) {
				e = new NodeVisitor(this, null);
			}
			listeners[i].nodeRemoved(e);
		}
	}

	public void setImage(final BaseImageResource resource, final boolean b) {
		this.image = resource.getImage();
		if (this.texture != null) {
			this.texture.detach(ResourceNode.TEXTURE_CACHE);
		}
		(this.texture = AbstractCache.FileKeyFactory.entryFor(resource).attach(ResourceNode.TEXTURE_CACHE))
				.acquire();
		if (b) {
			NodeVisitor e = null;
			final NodeListener[] listeners = this.model.getListeners();
			for (int length = listeners.length, i = 0; i < length; ++i) {
				if (e == null) {
					e = new NodeVisitor(this, null);
				}
				listeners[i].nodeChanged(e);
			}
		}
	}

	public String getTypeName() {
		return ResourceNode.STRINGS[7];
	}

	@Override
	@SneakyThrows
	public Context buildContext(final boolean b) {
		final Context context = new Context();
		final TargetAdapter target = new TargetAdapter(this);
		context.addTarget(target);
		if (this.children != null) {
			for (final ResourceNode resourceNode : this.children) {
				try {
					context.addChild(resourceNode.buildContext(false));
				} catch (Exception ex) {
					Log.logger.error(ResourceNode.STRINGS[12]);
					Log.logger.error(Log.format(ex));
				}
			}
		}
		if (b) {
			context.complete();
		}
		return context;
	}

	@Override
	public boolean canAccept(final DraggableNode draggableNode) {
		return draggableNode instanceof ResourceNode;
	}

	@Override
	public boolean canDropInto(final DraggableNode draggableNode) {
		return draggableNode instanceof ResourceNode;
	}

	@Override
	public Object getAttribute(final String s, final String... array) {
		final String value = s;
		byte byte1 = -1;
		switch (value.hashCode()) {
			case 3355: {
				if (value.equals(ResourceNode.STRINGS[3])) {
					byte1 = 0;
					break;
				}
				break;
			}
			case 3373707: {
				if (value.equals(ResourceNode.STRINGS[6])) {
					byte1 = 1;
					break;
				}
				break;
			}
		}
		switch (byte1) {
			case 0: {
				return this.getName();
			}
			case 1: {
				return this.getLabel();
			}
			default: {
				return null;
			}
		}
	}

	public Object evaluate(final String s) {
		return ColumnValue.evaluate(s, this);
	}

	public void bindPanel(final PropertyMap map) {
		final PropertyMap arguments = new PropertyMap();
		arguments.put(ResourceNode.STRINGS[10], map);
		final boolean b = isUninitialized();
		arguments.put(ResourceNode.STRINGS[5], this);
		final BasePanel2 basePanel = (BasePanel2) map.get(ResourceNode.STRINGS[9]);
		final ColumnValue value = new ColumnValue(ResourceNode.STRINGS[11], basePanel);
		if (value.resolve(basePanel, arguments) != null) {
			value.execute(arguments);
		} else {
			((JTextField) map.get(ResourceNode.STRINGS[13])).setText(this.getLabel());
			if (!b) {
				Logger2.print("");
			}
		}
	}

	public static void setInitialized(final boolean initialized) {
		ResourceNode.initialized = initialized;
	}

	public static boolean isInitialized() {
		return ResourceNode.initialized;
	}

	public static boolean isUninitialized() {
		return !isInitialized();
	}
}
