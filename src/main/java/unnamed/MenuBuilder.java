package unnamed;

import java.util.List;

/**
 * Static helpers that append context menu items for scene objects and classes to a list of items.
 */
public class MenuBuilder {
    public static final String TEXT;
    private static final String[] LABELS;

    static {
        String[] decoded = new String[23];
        int count = 0;
        String s = "kpE/a{\u0005Lj\u00045$s\u0006Jp\u00047'>\u0010Gg\u0004;-\u007F\u0017\\\"S15vDKmP,$zDCkJ=2\tFaK621\tNr\u0012FaK621\u0017[{H=\u001Ez\u0005\\jA<\u000F|jK/aj\fJ\"K:+{\u0007[\fFaK621\fFf@=/\u000Fgk@=aw\n\u000FvL=as\u0005_/kpE/a{\u0005Lj\u00045$s\u0006Jp\u00047'>\u0010Gg\u0004;-\u007F\u0017\\\"S15vDKcW0$zDCkJ=2\u0014kpE/aw\n\u000FvL=a- \u000FtM=6m\nFaK621\u0017GmS\u0014gk@=aw\n\u000FvL=a- \u000FtM=6m.kpE/a{\u0005Lj\u00045$s\u0006Jp\u00047'>\u0010Gg\u0004;-\u007F\u0017\\\"S15vD\\mH1%>\bFlA+\u0006KmP,$z\u000FkpE/aj\fJ\"K:+{\u0007[\u000Fgk@=aj\fJ\"K:+{\u0007[\u000BFaK621\u0017[{H=\u0013FaK621\u0012FgSk%A\fFf@=/\u0011FaK621\u0012FgSk%A\u0017GmS\rFaK621\u0012FqM:-{\u000FkpE/aw\n\u000FvL=as\u0005_\u0006KcW0$z\u0010FaK621\tNr{0(z\u0000Jl\fFaK621\u0012FgSk%";
        int len = s.length();
        char k = 47;
        int c = -1;
        int seed = 15;
        boolean lastPart = false;
        // the labels are stored as length-prefixed chunks in two packed strings, each decoded with its own seed
        while (true) {
            c++;
            String t = s.substring(c, c + k);
            char[] ch = t.toCharArray();
            int j = 0;
            do {
                ch[j] = (char) (ch[j] ^ (seed ^ ((j % 7 == 0) ? 32 :
                                                 (j % 7 == 1) ? 13 :
                                                 (j % 7 == 2) ? 43 :
                                                 (j % 7 == 3) ? 87 :
                                                 (j % 7 == 4) ? 78 :
                                                 (j % 7 == 5) ? 17 : 107)));
                j += 1;
            } while (j < ch.length);
            decoded[count++] = new String(ch).intern();
            if ((c += k) < len) {
                k = s.charAt(c);
                continue;
            }
            if (lastPart) {
                break;
            }
            s = ",:\u001B\u007F1:\\\u001Ar\u001D|t#\u0014\u0016<T|y+\u0014L\u0016T~x+C\u001A ";
            len = s.length();
            k = 30;
            c = -1;
            seed = 95;
            lastPart = true;
        }
        LABELS = decoded;
        TEXT = LABELS[14];
    }

    /**
     * Adds items that switch the drawn flag of the object and a bold item that passes the object to the
     * application context.
     */
    public static void addDrawnMenuItems(final List<MenuItem> menuItems, final SceneObject srcGeom_o) {
        final AppContext m = AppContext.getInstance();
        if (m == null) {
            return;
        }

        Messages text = new Messages(MenuBuilder.LABELS[12]);
        Runnable item = () -> srcGeom_o.setProperty(PropertyKind.DRAWN, Boolean.TRUE, true);
        menuItems.add(new TextMenuItem(text, false, MenuBuilder.LABELS[17], item));

        text = new Messages(MenuBuilder.LABELS[13]);
        item = () -> srcGeom_o.setProperty(PropertyKind.DRAWN, Boolean.FALSE, true);
        menuItems.add(new TextMenuItem(text, false, MenuBuilder.LABELS[4], item));

        text = new Messages(MenuBuilder.LABELS[3]);
        item = () -> m.showObject(srcGeom_o, null, false, AppSettings.useTertiary);
        menuItems.add(new TextMenuItem(text, true, LABELS[8], item));

        // Separator
        menuItems.add(new SeparatorItem());
    }

    public static void addDrawnInMapMenuItems(final List<MenuItem> menuItems, final SceneObject hn) {
        Messages text = new Messages(MenuBuilder.LABELS[18]);
        Runnable item = () -> hn.setProperty(PropertyKind.DRAWN_IN_MAP, Boolean.TRUE, true);
        menuItems.add(new TextMenuItem(text, false, MenuBuilder.LABELS[1], item));

        text = new Messages(MenuBuilder.LABELS[5]);
        item = () -> hn.setProperty(PropertyKind.DRAWN_IN_MAP, Boolean.FALSE, true);
        boolean release = ContextMenu.isReleaseMode();
        menuItems.add(new TextMenuItem(text, false, MenuBuilder.LABELS[20], item));
        DistanceFieldBuilder.addMenuItems(hn, menuItems);
        menuItems.add(new SeparatorItem());
        if (release) {
            Logger2.log("");
        }
    }

    /**
     * Adds the 3D viewer items, only when the application context has 3D enabled.
     */
    public static void add3DMenuItems(final List<MenuItem> menuItems, final ClassItem im) {
        final AppContext m = AppContext.getInstance();
        if (m == null || !m.is3DEnabled()) {
            return;
        }
        final Messages text = new Messages(MenuBuilder.LABELS[22]);
        final Viewer3D viewer = m.getViewer3D();
        if (viewer != null) {
            final Runnable item = () -> m.showIn3D(im, viewer);
            menuItems.add(new TextMenuItem(text, false, MenuBuilder.LABELS[16], item));
        }

        Messages text2 = new Messages(MenuBuilder.LABELS[7]);
        Runnable item2 = () -> im.setProperty(PropertyKind.DRAWN_IN_3D, Boolean.TRUE, true);
        menuItems.add(new TextMenuItem(text2, false, MenuBuilder.LABELS[21], item2));

        text2 = new Messages(MenuBuilder.LABELS[9]);
        item2 = () -> im.setProperty(PropertyKind.DRAWN_IN_3D, Boolean.FALSE, true);
        menuItems.add(new TextMenuItem(text2, false, MenuBuilder.LABELS[15], item2));

        // Separator
        menuItems.add(new SeparatorItem());
    }

    /**
     * Adds items that set a style on every member of the class. The first three flags of the class are
     * switched off while the style is set and restored afterwards.
     */
    public static void addStyleMenuItems(final List<MenuItem> menuItems, final ClassItem srcClass_o) {
        final AppContext m = AppContext.getInstance();
        if (m == null || srcClass_o == null) {
            return;
        }
        final Boolean isSize = srcClass_o.getSizeFlag();
        final Boolean isColor = srcClass_o.getColorFlag();
        final Boolean isOutlineColor = srcClass_o.getOutlineColorFlag();
        final Boolean isDrawnInMap = srcClass_o.getDrawnInMapFlag();
        final Boolean isDrawnIn3d = srcClass_o.getDrawnIn3dFlag();

        Messages text = new Messages(MenuBuilder.LABELS[6]);
        String ic = MenuBuilder.LABELS[2 + 0];
        Runnable item = () -> {
            srcClass_o.setFlags(false, false, false, isDrawnInMap, isDrawnIn3d, true);
            srcClass_o.forEachMember(member -> member.setStyle(MenuBuilder.LABELS[19]));
            srcClass_o.setFlags(isSize, isColor, isOutlineColor, isDrawnInMap, isDrawnIn3d, true);
        };
        menuItems.add(new TextMenuItem(text, ic, item));

        text = new Messages(MenuBuilder.LABELS[0]);
        final String iconPath = MenuBuilder.LABELS[0 + 14];
        item = () -> {
            srcClass_o.setFlags(false, false, false, isDrawnInMap, isDrawnIn3d, true);
            srcClass_o.forEachMember(member -> member.setStyle(MenuBuilder.LABELS[11]));
            srcClass_o.setFlags(isSize, isColor, isOutlineColor, isDrawnInMap, isDrawnIn3d, true);
        };
        menuItems.add(new TextMenuItem(text, iconPath, item));

        text = new Messages(MenuBuilder.LABELS[10]);
        item = () -> {
            srcClass_o.setFlags(false, false, false, isDrawnInMap, isDrawnIn3d, true);
            srcClass_o.forEachMember(member -> member.setStyle(""));
            srcClass_o.setFlags(isSize, isColor, isOutlineColor, isDrawnInMap, isDrawnIn3d, true);
        };
        menuItems.add(new TextMenuItem(text, iconPath, item));

        // Separator
        menuItems.add(new SeparatorItem());
    }
}
