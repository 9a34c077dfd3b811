/*
 * A toggle button that loads one classpath resource as its icon at a given size, plus a rollover
 * icon 1.2 times that size. It is centered, has a tooltip and no margin, and paints no focus ring
 * or content-area fill.
 */
package unnamed;

import java.awt.Insets;
import java.net.URL;

import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

public class IconToggleButton extends JToggleButton {

    private static final long serialVersionUID = 1L;

    public IconToggleButton(String name) {
        super(name);
    }

    public IconToggleButton(String text, String resource, int size, String tooltip) {
        super(text);
        // 加载图标
        final ClassLoader ldr = getClass().getClassLoader();
        // The same URL feeds both icons. For example, size 24 gives a 24 icon and a rollover of
        // (int) 28.8 = 28.
        final URL icon = ldr.getResource(resource);
        // 设置图标
        setIcon(IconLoader3.load(icon,
                size));
        // 设置放大 1.2 倍的悬停图标
        setRolloverIcon(IconLoader3.load(icon, (int) (size * 1.2)));
        // 设置对齐方式
        setHorizontalAlignment(SwingConstants.CENTER);
        setVerticalAlignment(SwingConstants.CENTER);
        setToolTipText(tooltip);
        // 去掉边距
        setMargin(new Insets(0, 0, 0, 0));
        // 设置样式
        setBorder(MainWindow5.paddingBorder);
        setFocusPainted(false);
        setOpaque(true);
        // Because the content area is not filled, the button's own background fill is skipped.
        setContentAreaFilled(false);
    }

}
