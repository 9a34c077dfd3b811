package unnamed;

import support.NonNull;

import g.Backdrop;
import g.Button;
import g.ButtonFactory;
import g.Icon2;
import g.Overlay;
import g.ToggleButton;
import g.Widget;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Paint;
import java.awt.geom.RoundRectangle2D;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

public class NavigationToolbar extends Overlay {

	private static final int ICON_SIZE = 30;
	private static final String[] strings;

	static {
		// The string table is stored as two packed segments of length-prefixed,
		// XOR-masked chunks; each segment has its own key.
		String[] table = new String[63];
		int count = 0;
		String packed = "\u0019.|Bc^)yar\u000F [(0$a\u000F5^\"4\f5(vX\u001CC(3ocA$\u00139.|B\u001C^)\u001C1aJ0D\"'ocA$\u0013\u000F.pDcC/&a}N5^ \"5z@-\u000F\u000E.eJcC/&apN.R5\"\u0010,3gG,P5\"1{F \u00197-&\u0010\u0010)|XcX)c5{JcG+\"/\u0015\u00073rXcC/&a\u007F@\"S\"'auF/R4\r..eJ\u001C[\"%5=_-P\rp\u00053@1\u0017u\u0007aeF&@\u000B5(vX\u001C\u0005#m1}H\u0010/.pN/^=&\u001E|I%\u00197-&\n6/\u007F@ \\i3/t\u001F\r.3N3G+*\"r[*X)ya}@c\u0004\u0003lsW\u000F!B37.}\f9.|B\u001CX27ocA$\n&9gJ-Ci3/t\r5(vX\u001CU& *=_-P\u000F\u0010)|XcR1&3j[+^)$\f\"4g@/X&'ocA$\u000B\u000F.|DcV5,4}K\n- eF$V3*.}\u0007. c\u00013Y \u000B\u0014 \u007FDcX5c'\u007FV\u000E5(vX\u001CQ5,/g\u00013Y \f05rA'^)$ocA$\b%3vJmG)$\u000F5(vX\u001CU(75|BmG)$\u0007%-j\u00013Y \u000F. cp3E\"02vKmG)$\u000F-.LN6C(/.rKmG)$\u000B5(vX\u001C\u0004#m1}H\u001405r[*X)0\u001Ec]&D4&%=_-P\b\u0019.|BcX27\u001B\u0005.\u007FC,@g7)v\u000F0R+&\"gJ'\u0017$\"1gZ1R\u0011\u000E.eJcC/&apN.R5\"{3\u0019\u0014 \u007FD*Y c/vJ'Dg\"a kcA.&6v]\b4 \u007FDmG)$\u000F/.pN/^=&\u001E|AmG)$\u0012&9gJ-C\u001833v\\0R#m1}H\t%-|@1\u00197-&\u0019\u000F.rKc@/\"53L,Z\"0azA7Xg5(vX\n05vN'Ni3/t\u000B4 \u007FD*Y m1}H\u000B9.|B\u001C^)m1}H";
		int end = "\u0019.|Bc^)yar\u000F [(0$a\u000F5^\"4\f5(vX\u001CC(3ocA$\u00139.|B\u001C^)\u001C1aJ0D\"'ocA$\u0013\u000F.pDcC/&a}N5^ \"5z@-\u000F\u000E.eJcC/&apN.R5\"\u0010,3gG,P5\"1{F \u00197-&\u0010\u0010)|XcX)c5{JcG+\"/\u0015\u00073rXcC/&a\u007F@\"S\"'auF/R4\r..eJ\u001C[\"%5=_-P\rp\u00053@1\u0017u\u0007aeF&@\u000B5(vX\u001C\u0005#m1}H\u0010/.pN/^=&\u001E|I%\u00197-&\n6/\u007F@ \\i3/t\u001F\r.3N3G+*\"r[*X)ya}@c\u0004\u0003lsW\u000F!B37.}\f9.|B\u001CX27ocA$\n&9gJ-Ci3/t\r5(vX\u001CU& *=_-P\u000F\u0010)|XcR1&3j[+^)$\f\"4g@/X&'ocA$\u000B\u000F.|DcV5,4}K\n- eF$V3*.}\u0007. c\u00013Y \u000B\u0014 \u007FDcX5c'\u007FV\u000E5(vX\u001CQ5,/g\u00013Y \f05rA'^)$ocA$\b%3vJmG)$\u000F5(vX\u001CU(75|BmG)$\u0007%-j\u00013Y \u000F. cp3E\"02vKmG)$\u000F-.LN6C(/.rKmG)$\u000B5(vX\u001C\u0004#m1}H\u001405r[*X)0\u001Ec]&D4&%=_-P\b\u0019.|BcX27\u001B\u0005.\u007FC,@g7)v\u000F0R+&\"gJ'\u0017$\"1gZ1R\u0011\u000E.eJcC/&apN.R5\"{3\u0019\u0014 \u007FD*Y c/vJ'Dg\"a kcA.&6v]\b4 \u007FDmG)$\u000F/.pN/^=&\u001E|AmG)$\u0012&9gJ-C\u001833v\\0R#m1}H\t%-|@1\u00197-&\u0019\u000F.rKc@/\"53L,Z\"0azA7Xg5(vX\n05vN'Ni3/t\u000B4 \u007FD*Y m1}H\u000B9.|B\u001C^)m1}H".length();
		int chunkLength = '\u0016';
		int key = 48;
		int pos = -1;
		boolean lastSegment = false;
		while (true) {
			pos++;
			char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 115;
						break;
					case 1:
						mask = 113;
						break;
					case 2:
						mask = 35;
						break;
					case 3:
						mask = 31;
						break;
					case 4:
						mask = 115;
						break;
					case 5:
						mask = 7;
						break;
					default:
						mask = 119;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			table[count++] = new String(chars).intern();
			pos += chunkLength;
			if (pos < end) {
				chunkLength = packed.charAt(pos);
			} else if (!lastSegment) {
				packed = "Rk>\u001A!\u0001md#\"\u0019`\u0001lnm\"Mn\u0013%uk4Mr\u0016do\nWj4\u001A!\u0013wnnq\u001EQf#\u001Eq\u0010fuj'\b!\u001Aw!s0\u001F`\u0019idoq\u000E`\u0018`sb\u000Bll'\b^\u0000u/s?\n\u0013wj4\u001A^\u0013wnm%2m\u0010cu-!\u0003f\u000Ell'\b^\u0007lfk%Cq\u001Bb\u0010ll'\b^\u0013jst0\u001Fe[uod\u0014{l>\u0000^\u001Apu\\!\u001Fd\u0006vdg\u007F\u001Do\u0012\bml2\u0006/\u0005kf\u0011ll'\b^\u0017dbh&\fs\u0011+qm6\u000Fqf#\u001Eq\u0010fuj'\b/\u0005kf\rwj4\u001A^\u0019`gw\u007F\u001Do\u0012\u001CDz4Mi\u0010lfk%Mo\u0010`epq\f!FA!u8\bv\u0010w\u000Ewj4\u001A^\u0007lfk%Cq\u001Bb\u0010sf\"\u0002t\u0007fdp~\u0004l\u0014bdp\rll'\b^\u0011jvm\u007F\u001Do\u0012\u0014wj4\u001A^\u0013wnm%2s\u001Cbiw\u007F\u001Do\u0012\u0012Cb2\u0006!\u0001j!f(\b!\u001D`hd9\u0019\frw0\u0019h\u001Akr-!\u0003f";
				end = "Rk>\u001A!\u0001md#\"\u0019`\u0001lnm\"Mn\u0013%uk4Mr\u0016do\nWj4\u001A!\u0013wnnq\u001EQf#\u001Eq\u0010fuj'\b!\u001Aw!s0\u001F`\u0019idoq\u000E`\u0018`sb\u000Bll'\b^\u0000u/s?\n\u0013wj4\u001A^\u0013wnm%2m\u0010cu-!\u0003f\u000Ell'\b^\u0007lfk%Cq\u001Bb\u0010ll'\b^\u0013jst0\u001Fe[uod\u0014{l>\u0000^\u001Apu\\!\u001Fd\u0006vdg\u007F\u001Do\u0012\bml2\u0006/\u0005kf\u0011ll'\b^\u0017dbh&\fs\u0011+qm6\u000Fqf#\u001Eq\u0010fuj'\b/\u0005kf\rwj4\u001A^\u0019`gw\u007F\u001Do\u0012\u001CDz4Mi\u0010lfk%Mo\u0010`epq\f!FA!u8\bv\u0010w\u000Ewj4\u001A^\u0007lfk%Cq\u001Bb\u0010sf\"\u0002t\u0007fdp~\u0004l\u0014bdp\rll'\b^\u0011jvm\u007F\u001Do\u0012\u0014wj4\u001A^\u0013wnm%2s\u001Cbiw\u007F\u001Do\u0012\u0012Cb2\u0006!\u0001j!f(\b!\u001D`hd9\u0019\frw0\u0019h\u001Akr-!\u0003f".length();
				chunkLength = '\u001d';
				key = 114;
				pos = -1;
				lastSegment = true;
			} else {
				break;
			}
		}
		strings = table;
	}

	private static final Path iconDir = Paths.get(
			strings[58], strings[20]
	);
	private static final Paint pressedPaint = new Color(160, 160, 160, 250);
	private static final Paint normalPaint = new Color(160, 160, 160, 150);
	private static final Paint hoverPaint = new Color(180, 180, 180, 250);
	private float scale = 0;


	NavigationToolbar(ColumnConfig owner) {
		super(owner);
		this.pressedFill = pressedPaint;
		this.hoverFill = hoverPaint;
		this.normalFill = normalPaint;
	}

	NavigationToolbar(NavigationToolbar proto) {
		super(proto.owner);
		this.pressedFill = proto.pressedFill;
		this.hoverFill = proto.hoverFill;
		this.normalFill = proto.normalFill;
		this.offset = proto.offset;
	}

	@Override
	protected boolean isFocusable() {
		return false;
	}

	@Override
	protected int getLayoutMode() {
		return EventType3.EVT_TYPE_MOUSE_PRESSED
				.mask(new EventType3[]{EventType3.EVT_TYPE_MOUSE_RELEASED});
	}

	@Override
	public int getHeight() {
		return super.getHeight();
	}

	private Integer getButtonIndex() {
		return CollectionUtil.maxOrDefault(this.children,
				Widget::getWidth, 0);
	}

	@Override
	public RoundRectangle2D createShape(Dimension offset) {
		int h = this.getHeight();
		int w = this.getWidth();
		int x = this.getButtonIndex() + 1;
		int y = (int) (this.scale * (offset.height - h) / 2.0f);
		return new RoundRectangle2D.Double(x, y, w, h, 10.0, 10.0);
	}

	private static NavigationToolbar withModeButtons(NavigationToolbar proto,
	                                                 NavAction action) {
		NavigationToolbar toolbar = new NavigationToolbar(proto);
		toolbar.setChecked(false);
		createModeButtons(proto.getOwner(), action)
				.forEach(toolbar::addChild);
		return toolbar;
	}

	private static List<Button> createModeButtons(ColumnConfig owner,
	                                       NavAction action) {
		List<Button> buttons = new ArrayList<>();
		switch(action) {
			case ZOOM:
				buttons.add(createMoveButton(owner, MoveDirection.MOVE_FORWARD,
									strings[50]));
				
				buttons.add(createMoveButton(owner, MoveDirection.MOVE_BACKWARD,
									strings[53]));break;
			case MOVE_LEGACY:
				
				buttons.add(createMoveButton(owner, MoveDirection.MOVE_RIGHT,
									strings[49]));
				buttons.add(createMoveButton(owner, MoveDirection.MOVE_LEFT,
									strings[8]));
				buttons.add(createMoveButton(owner, MoveDirection.MOVE_UP,
									strings[47]));
				
				buttons.add(createMoveButton(owner, MoveDirection.MOVE_DOWN,
									strings[59]));
				
				buttons.add(createMoveButton(owner, MoveDirection.MOVE_FORWARD,
									strings[50])); 

				
				buttons.add(createMoveButton(owner, MoveDirection.MOVE_BACKWARD,
									strings[53]));
				break;
			case MOVE_AROUND:
				
				buttons.add(createDirectionButton(owner, ViewDirection.FRONT,
									strings[23]));
				
				buttons.add(createDirectionButton(owner, ViewDirection.RIGHT,
									strings[57]));
				
				buttons.add(createDirectionButton(owner, ViewDirection.BACK,
									strings[16]));
				
				buttons.add(createDirectionButton(owner, ViewDirection.LEFT,
									strings[55]));
				buttons.add(createDirectionButton(owner, ViewDirection.UP,
									strings[1]));
				buttons.add(createDirectionButton(owner, ViewDirection.DOWN,
									strings[26]));
				
				buttons.add(createDirectionButton(owner, ViewDirection.LEFT_45,
									strings[48]));
				
				buttons.add(createDirectionButton(owner, ViewDirection.RIGHT_45,
									strings[60]));
				break;
		}
		return buttons;
	}

	private static Button createDirectionButton(ColumnConfig owner,
	                                     ViewDirection direction, String iconName) {
		Icon2 img = ButtonFactory.createIcon(iconDir.resolve(iconName),
			ICON_SIZE, owner);

		Button button = new Button(img, img, Color.DARK_GRAY.brighter(),
				new Messages(strings[45]
					.concat(direction.name())),
				EventType3.EVT_TYPE_MOUSE_PRESSED,
				EventType3.EVT_TYPE_MOUSE_RELEASED);
		button.setAction(event -> owner.setViewDirection(direction));
		return button;
	}

	private static Button createMoveButton(ColumnConfig owner,
	                                       MoveDirection direction, String iconName) {
		Icon2 img = ButtonFactory.createIcon(iconDir.resolve(iconName),
			ICON_SIZE, owner);

		Button button = new Button(img, img, Color.DARK_GRAY.brighter(),
				new Messages(strings[34]
					.concat(direction.name())),
				EventType3.EVT_TYPE_MOUSE_PRESSED,
				EventType3.EVT_TYPE_MOUSE_RELEASED);
		button.setAction(event -> direction.apply(owner));
		return button;
	}

	public static NavigationToolbar create(@NonNull ColumnConfig owner,
	                                List<NavAction> actions) {
		NavigationToolbar toolbar = new NavigationToolbar(owner);
		toolbar.scale = 1;
		addButtons(toolbar, actions);
		return toolbar;
	}
	private static void addButtons(NavigationToolbar toolbar, List<NavAction> actions){
		if (toolbar == null || actions == null) {
			return;
		}
		for (NavAction action : actions) {
			switch(action) {
				case ZOOM:
					addZoomButtons(toolbar);
					break;
				case MOVE_AROUND:
					addMoveAroundButton(toolbar);
					break;
				case PROJECTION_CAMERA:
					addPerspectiveButton(toolbar);
					break;
				case FOREIGN_STATIONS:
					if (AppContext2.hasNavigationLock()) {
						addNavigationLockButton(toolbar);
					}
					break;
				case MOVE_LEGACY:
					addMoveLegacyButton(toolbar);
					break;
				case SWITCH_STATIONS:
					addViewButtons(toolbar);
					break;
				case RESET_VIEW:
					addExtentButton(toolbar);
					break;
				case DISPLAY_POINT_CLOUD:
					addViewModeButton(toolbar);
					break;
				case SCREENSHOT:
					addStationsButton(toolbar);
					break;
				case SEPARATOR:
					addBackdrop(toolbar);
					break;
				case DISPLAY_STATIONS:
					addLocalizeButton(toolbar);
					break;
				case DISPLAY_AUTOLOAD:
					addAutoloadButton(toolbar);
					break;
				case LOCALIZE_ON_2D:
					addShowMapButton(toolbar);
					break;
				case FLY_WALK:
					addMapToggleButton(toolbar);
					break;
				case HUMAN_HEIGHT:
					addRefreshButton(toolbar);
					break;
			}
		}
	}

	private static void addZoomButtons(NavigationToolbar toolbar) {
		createModeButtons(toolbar.getOwner(), NavAction.ZOOM)
			.forEach(toolbar::addChild);
	}
	private static void addViewButtons(@NonNull NavigationToolbar toolbar) {
		String iconName = strings[43];
		addButton(toolbar, strings[0],
			iconName, strings[2],
			event -> {
				ColumnConfig owner = toolbar.getOwner();
				if (owner != null) {
					owner.zoomIn();
				}
			});
		
		String minusIcon = strings[14];
		addButton(toolbar, strings[32],
			minusIcon, strings[51],
			event -> {
				ColumnConfig owner = toolbar.getOwner();
				if (owner != null) {
					owner.zoomOut();
				}
			});

	}

	private static void addStationsButton(NavigationToolbar toolbar) {
		
		String iconName = strings[62];
		addButton(toolbar, strings[44],
			iconName, strings[31],
			event -> {
				AppContext.current().showStations(toolbar.getOwner());
			});
	}

	private static void addShowMapButton(NavigationToolbar toolbar) {
		
		String iconName = strings[21];
		addButton(toolbar, strings[6],
			iconName, strings[28],
			event -> {
				ColumnConfig owner = toolbar.getOwner();
				AudioFile cd = null;
				if (owner != null) {
					cd = owner.getAudioFile();
				}
				if (cd != null) {
					AppContext.current().showMap(cd, true, true);
				}
			});
	}

	public static NavigationToolbar createToolbarButton(NavigationToolbar toolbar,
	                                                    ColumnConfig owner, String tooltip,
	                                                    String iconName, String selectedIcon,
	                                                    Consumer<ButtonEvent> action) {
		if (toolbar == null) {
			toolbar = NavigationToolbar.create(owner, null);
		}
		addButton(toolbar, tooltip, iconName, selectedIcon, action);
		return toolbar;

	}

	private static void addExtentButton(NavigationToolbar toolbar) {
		Icon2 extentIcon = ButtonFactory.createIcon(iconDir.resolve(
				strings[15]),
			ICON_SIZE, toolbar);
		Icon2 clearIcon = ButtonFactory.createIcon(iconDir.resolve(strings[38]),
			ICON_SIZE, toolbar);
		Button button = new Button(extentIcon, clearIcon,
				Color.DARK_GRAY,
				new Messages(strings[17]),
				EventType3.EVT_TYPE_MOUSE_PRESSED,
				EventType3.EVT_TYPE_MOUSE_RELEASED);

		button.setAction(event -> {
			ColumnConfig owner = toolbar.getOwner();
			owner.zoomToExtent();
		});
		toolbar.addChild(button);
	}

	public static void addButton(NavigationToolbar toolbar,
	                             String tooltip,
	                             String iconName, String selectedIcon,
	                             Consumer<ButtonEvent> action) {
		Icon2 buttonIcon = ButtonFactory.createIcon(iconDir.resolve(iconName),
								ICON_SIZE, toolbar);
		Icon2 selectedIconMatrix = ButtonFactory.createIcon(iconDir.resolve(
				selectedIcon),
			ICON_SIZE, toolbar);
		Button button = new Button(buttonIcon, selectedIconMatrix,
										Color.DARK_GRAY,
										new Messages(tooltip),
										EventType3.EVT_TYPE_MOUSE_PRESSED,
										EventType3.EVT_TYPE_MOUSE_RELEASED);

		button.setAction(action);
		toolbar.addChild(button);
	}

	private static void addBackdrop(Overlay toolbar) {
		Backdrop backdrop = new Backdrop();
		ButtonFactory.fill(backdrop, Color.BLACK);
		toolbar.addChild(backdrop);

	}

	private static void addPerspectiveButton(NavigationToolbar toolbar) {
		Button button = new Button(ICON_SIZE, new Messages(strings[46]));
		Icon2 perspectiveIcon = ButtonFactory.createIcon(iconDir.resolve(
				strings[54]),
			ICON_SIZE, toolbar);
		Icon2 orthoIcon = ButtonFactory.createIcon(iconDir.resolve(strings[5]),
			ICON_SIZE, toolbar);
		addToggle(button, perspectiveIcon, orthoIcon,
			() -> {
				ColumnConfig owner = toolbar.getOwner();
				return owner.getProjection() == Projection2.PERSPECTIVE;
			});
		button.setAction(event -> {
			ColumnConfig owner = toolbar.getOwner();
			if (owner.getProjection() == Projection2.PERSPECTIVE) {
				owner.setProjection(Projection2.ORTHOGRAPHIC);
			} else {
				owner.setProjection(Projection2.PERSPECTIVE);
			}
		});
		toolbar.addChild(button);
	}

	private static void addAutoloadButton(NavigationToolbar toolbar) {

		Icon2 autoloadIcon;
		if (!CheckStep.ImportAutoload.isEnabled()) {
			return;
		}
		autoloadIcon = ButtonFactory.createIcon(iconDir.resolve(
				strings[18]), ICON_SIZE, toolbar);
		Button button = new Button(autoloadIcon, autoloadIcon,
				Color.DARK_GRAY,
				new Messages(strings[40]),
				EventType3.EVT_TYPE_MOUSE_PRESSED,
				EventType3.EVT_TYPE_MOUSE_RELEASED);
		Converter autoconverter;
		ClassItem im;
		autoconverter = AppContext2.getStatus().getConverter();
		if (autoconverter != null) {
			im = autoconverter.getSettings()
				.get(ElementKind.AutoloadFiles);
		} else {
			im = null;
		}
		ColumnConfig owner = toolbar.getOwner();
		
		if (im != null && im.isEnabled()) {
			button.setTooltip(new Messages(strings[7]));
			Icon2 noAutoIcon = ButtonFactory.createIcon(iconDir.resolve(
					strings[29]), ICON_SIZE, toolbar);
			if (owner instanceof Viewer3D) {
				addToggle(button, noAutoIcon, autoloadIcon,
					im::isDrawnIn3D);
				button.setAction(event -> {
					boolean drawnIn3D = im.isDrawn(owner);
					im.setProperty(PropertyKind.DRAWN_IN_3D,
						!drawnIn3D, true);
				});
			} else if (owner instanceof OwnerModel) {
				addToggle(button, noAutoIcon, autoloadIcon,
					im::isDrawnInMap);
				button.setAction(event -> {
					boolean drawnInMap = im.isDrawn(owner);
					im.setProperty(PropertyKind.DRAWN_IN_MAP,
						!drawnInMap, true);
				});
			}
		}
		toolbar.addChild(button);
	}

	private static void addNavigationLockButton(NavigationToolbar toolbar) {
		Icon2 lockIcon = ButtonFactory.createIcon(iconDir.resolve(strings[52]),
			ICON_SIZE, toolbar);
		Icon2 unlockIcon = ButtonFactory.createIcon(iconDir.resolve(
			strings[12]),
			ICON_SIZE, toolbar);
		Button button = new Button(lockIcon, unlockIcon,
				Color.DARK_GRAY,
				new Messages(strings[3]),
				EventType3.EVT_TYPE_MOUSE_PRESSED,
				EventType3.EVT_TYPE_MOUSE_RELEASED);
		button.setAction(event -> {
			AppContext ctx = AppContext.current();
			ctx.setLocked(!ctx.isLocked(), true);
		});
		addToggle(button, lockIcon, unlockIcon,
			() -> AppContext.current().isLocked());
		toolbar.addChild(button);

	}

	private static void addLocalizeButton(NavigationToolbar toolbar) {
		Icon2 localizeOnIcon = ButtonFactory.createIcon(iconDir.resolve(
			strings[37]), ICON_SIZE, toolbar);
		Button button = new Button(localizeOnIcon, localizeOnIcon,
				Color.DARK_GRAY.brighter(),
				new Messages(strings[33]),
				EventType3.EVT_TYPE_MOUSE_PRESSED,
				EventType3.EVT_TYPE_MOUSE_RELEASED);
		button.setAction(event -> {
			ColumnConfig owner = toolbar.getOwner();
			owner.setLocalizeEnabled(!owner.isLocalizeEnabled(), true);
		});
		Icon2 localizeOffIcon = ButtonFactory.createIcon(iconDir.resolve(
				strings[11]),
			ICON_SIZE, toolbar);
		BooleanSupplier check = toolbar.getOwner()::isLocalizeEnabled;
		
		addToggle(button, localizeOnIcon, localizeOffIcon, check);
		toolbar.addChild(button);
	}

	private static void addViewModeButton(NavigationToolbar toolbar) {
		AppContext ctx = AppContext.current();
		if (ctx == null) {
			Log.logger.error(strings[13]);
			return;
		}
		Button button = new Button(ICON_SIZE, new Messages(strings[9]));
		button.setAction(event -> {
			boolean is3D = toolbar.getOwner().is3D();
			ctx.setViewMode(!is3D, ViewMode.VIEW3D);
		});
		Icon2 _3DIcon = ButtonFactory.createIcon(iconDir.resolve(strings[30]),
			ICON_SIZE, toolbar);
		Icon2 _2DIcon = ButtonFactory.createIcon(iconDir.resolve(strings[10]),
			ICON_SIZE, toolbar);
		BooleanSupplier check = toolbar.getOwner()::is3D;
		
		addToggle(button, _2DIcon, _3DIcon, check);
		toolbar.addChild(button);
	}

	private static void addMapToggleButton(NavigationToolbar toolbar) {
		if (!(toolbar.getOwner() instanceof Viewer3D)) {
			Log.logger.error(strings[35]);
			return;
		}
		Viewer3D viewer = (Viewer3D) toolbar.getOwner();
		Button button = new Button(ICON_SIZE, new Messages(strings[22]));
		Icon2 mapIcon = ButtonFactory.createIcon(iconDir.resolve(strings[27]),
			ICON_SIZE, toolbar);
		Icon2 walkIcon = ButtonFactory.createIcon(iconDir.resolve(strings[36]),
			ICON_SIZE, toolbar);
		addToggle(button, walkIcon, mapIcon, viewer::isWalking);
		button.setAction(event -> viewer.toggleWalk());
		toolbar.addChild(button);
	}

	private static void addRefreshButton(NavigationToolbar toolbar) {
		if (!(toolbar.getOwner() instanceof Viewer3D)) {
			Log.logger.error(strings[56]);
			return;
		}
		Viewer3D viewer = (Viewer3D) toolbar.getOwner();
		Icon2 refreshIcon = ButtonFactory.createIcon(iconDir.resolve(
			strings[39]), ICON_SIZE,  toolbar);
		Button button = new Button(refreshIcon, refreshIcon,
				Color.DARK_GRAY.brighter(),
				new Messages(strings[61]),
				EventType3.EVT_TYPE_MOUSE_PRESSED,
				EventType3.EVT_TYPE_MOUSE_RELEASED);
		button.setAction(event -> viewer.snapToFloor());
		toolbar.addChild(button);
	}

	private static void addToggle(@NonNull Button button, @NonNull Paint onIcon, @NonNull Paint offIcon,
	                              @NonNull BooleanSupplier toggleAction) {
		ButtonFactory.setOnIcon(button, ButtonFactory.createToggle(onIcon, offIcon, toggleAction));
		ButtonFactory.setOffIcon(button, ButtonFactory.createToggle(offIcon, onIcon, toggleAction));
	}

	private static void addMoveAroundButton(NavigationToolbar toolbar) {
		NavigationToolbar subMenu = withModeButtons(toolbar, NavAction.MOVE_AROUND);
		toolbar.addChild((Widget) subMenu);
		Icon2 freeIcon = ButtonFactory.createIcon(iconDir.resolve(
			strings[25]),
			ICON_SIZE, toolbar);
		Icon2 standingIcon = ButtonFactory.createIcon(iconDir.resolve(
				strings[24]),
			ICON_SIZE, toolbar);
		ToggleButton button = new ToggleButton(freeIcon, freeIcon, standingIcon,
				Color.DARK_GRAY.brighter(),
				new Messages(strings[19]),
				EventType3.EVT_TYPE_MOUSE_PRESSED,
				EventType3.EVT_TYPE_MOUSE_RELEASED);
		button.setAction(event -> subMenu.setChecked(!subMenu.isChecked()));
		toolbar.addChild((Widget) button);

	}

	private static void addMoveLegacyButton(NavigationToolbar toolbar) {
		NavigationToolbar subMenu = withModeButtons(toolbar, NavAction.MOVE_LEGACY);
		toolbar.addChild((Widget) subMenu);
		Icon2 steadyIcon = ButtonFactory.createIcon(iconDir.resolve(
			strings[41]),
			ICON_SIZE, toolbar);
		Icon2 walkingIcon = ButtonFactory.createIcon(iconDir.resolve(
				strings[42]),
			ICON_SIZE, toolbar);
		ToggleButton button = new ToggleButton(steadyIcon,
				steadyIcon,
				walkingIcon,
				Color.DARK_GRAY.brighter(),
				new Messages(strings[4]),
				EventType3.EVT_TYPE_MOUSE_PRESSED,
				EventType3.EVT_TYPE_MOUSE_RELEASED);
		button.setAction(event -> {
			subMenu.setChecked(!subMenu.isChecked());
		});
		toolbar.addChild((Widget) button);

	}
}
