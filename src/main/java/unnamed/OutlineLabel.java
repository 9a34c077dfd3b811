package unnamed;

import support.NonNull;
import support.Nullable;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.util.Timer;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class OutlineLabel extends JLabel {

	Font labelFont = getFont();
	Color defaultForeground;
	Color secondaryColor;
	String displayText;

	public void setLabelFont(Font f) {
		labelFont = f;
		this.setFont(f);
	}

	public Font getLabelFont() {
		return labelFont;
	}

	public void setDefaultForeground(Color defaultForeground) {
		this.defaultForeground = defaultForeground;
	}

	public Color getDefaultForeground() {
		return defaultForeground;
	}

	public static final int STYLE_NONE = 0;

	public static final int STYLE_GRADIENT = 1;

	public static final int STYLE_SHADOW = 2;

	public static final int STYLE_OUTLINE = 3;

	public static final int STYLE_BOLD = 4;

	protected int style;
	protected double shear;
	protected Color outlineColor;
	protected Stroke outlineStroke;
	protected GradientPaint gradientPaint;
	protected java.awt.Image backgroundImage;
	protected Thread animator;
	protected boolean animating;
	protected int animationDuration;
	protected int animationTick;

	public OutlineLabel() {
		defaultForeground = UIManager.getColor(strings[1]);
		secondaryColor = UIManager.getColor(strings[3]);
		displayText = null;
		this.style = STYLE_NONE;
		this.shear = 0.0;
		this.animating = false;
	}

	public OutlineLabel(String text) {
		super(text);
		defaultForeground = UIManager.getColor(strings[1]);
		secondaryColor = UIManager.getColor(strings[3]);
		displayText = null;
		this.style = STYLE_NONE;
		this.shear = 0.0;
		this.animating = false;
	}

	public OutlineLabel(String text, int alignment) {
		super(text, alignment);
		defaultForeground = UIManager.getColor(strings[1]);
		secondaryColor = UIManager.getColor(strings[3]);
		displayText = null;
		this.style = STYLE_NONE;
		this.shear = 0.0;
		this.animating = false;
	}

	public OutlineLabel(ImageIcon icon) {
		super(icon);
		defaultForeground = UIManager.getColor(strings[0]);
		secondaryColor = UIManager.getColor(strings[2]);
		displayText = null;
		this.style = STYLE_NONE;
		this.shear = 0.0;
		this.animating = false;
	}

	public void showMessage(Messages message) {
		display(message.toString(), 0, null, null, null, null);
	}

	public void showMessage(Messages message, int duration, Messages displayMsg) {
		display(message.toString(), duration, displayMsg == null ? null : displayMsg.toString(), null, null, null);
	}

	public void showMessage(@NonNull Messages message, int duration, @Nullable Messages alternativeText, Color foreground, Color bkgColor) {
		display(message.toString(), duration, alternativeText == null ? null : alternativeText.toString(), foreground, bkgColor, null);
	}

	@Deprecated
	public void display(String message, int duration, String alternativeText, Color foreground, Color bkgColor,
			Color outlineColor) {
		String activeKey = DefaultPaths.getDefaultPath();

		if (alternativeText == null) {
			alternativeText = getText();
			if (activeKey == null) {
				displayText = alternativeText;
			}
		} else {
			displayText = alternativeText;
		}

		if (Checks.isBlank(displayText)) {
			displayText = alternativeText;
		}
		if (foreground != null && bkgColor == null) {
			bkgColor = ComponentUtil.complementOf(foreground);
		} else if (foreground == null && bkgColor != null) {
			foreground = ComponentUtil.complementOf(bkgColor);
		}
		setForeground(foreground != null ? foreground : defaultForeground);
		Border emptyBorder = new EmptyBorder(5, 5, 5, 5);
		Border border = new CompoundBorder(new LineBorder(Color.black), emptyBorder);
		Border border2 = new CompoundBorder(emptyBorder, border);
		setBorder(border2);
		if (bkgColor != null) {
			setBackground(bkgColor);
			setOpaque(true);
			if (activeKey == null) {
				setOpaque(false);
			}
		} else {
			setOpaque(false);
		}

		setOutlineStroke(outlineColor != null ? new BasicStroke(5.f) : null);
		setOutlineColor(outlineColor);
		setText(message != null ? message : "");
		setFont(new Font(labelFont.getFontName(), Font.BOLD, labelFont.getSize() + 1));
		setVisible(true);
		if (duration > 0) {
			scheduleHide(duration);
		}
	}

	private Timer hideTimer;

	private void scheduleHide(int duration) {
		if (hideTimer != null) {
			hideTimer.cancel();
		}

		hideTimer = new Timer();
		HideTask task = new HideTask(OutlineLabel.this, OutlineLabel.this);
		hideTimer.schedule(task, duration * 1000L);
	}

	public void setStyle(int style) {
		this.style = style;
		repaint();
	}

	public int getStyle() {
		return style;
	}

	public void setShear(double shear) {
		this.shear = shear;
		repaint();
	}

	public double getShear() {
		return shear;
	}

	public void setOutlineColor(Color outlineColor) {
		this.outlineColor = outlineColor;
		repaint();
	}

	public Color getOutlineColor() {
		return outlineColor;
	}

	public void setOutlineStroke(Stroke outlineStroke) {
		this.outlineStroke = outlineStroke;
		repaint();
	}

	public Stroke getOutlineStroke() {
		return outlineStroke;
	}

	public void setGradientPaint(GradientPaint gradientPaint) {
		this.gradientPaint = gradientPaint;
		repaint();
	}

	public GradientPaint getGradientPaint() {
		return gradientPaint;
	}

	public void setBackgroundImage(java.awt.Image backgroundImage) {
		this.backgroundImage = backgroundImage;
		repaint();
	}

	public java.awt.Image getBackgroundImage() {
		return backgroundImage;
	}

	public void startAnimation(int animationDuration) {
		if (animator == null) {
			this.animationDuration = animationDuration;
			this.animationTick = 0;
			this.animating = true;
			this.animator = new ColorFadeThread(OutlineLabel.this);
			animator.start();
		}
	}

	public void stopAnimation() {
		animating = false;
		animator = null;
	}

	@Override
	public void paintComponent(Graphics g) {
		String identifier = DefaultPaths.getDefaultPath();
		Dimension cs = getSize();
		String resolved = identifier;
		Insets insets = getInsets();
		int x = insets.left;
		int y = insets.top;
		int w = cs.width - (insets.left + insets.right);
		int h = cs.height - (insets.top + insets.bottom);

		if (isOpaque()) {
			g.setColor(getBackground());
			g.fillRect(0, 0, cs.width, cs.height);
		}

		paintBorder(g);

		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		FontRenderContext frc = g2d.getFontRenderContext();

		if (!getText().equals("")) {
			TextLayout tl = new TextLayout(getText(), getFont(), frc);
			Shape unsheared = tl.getOutline(AffineTransform.getShearInstance(shear, 0.0));
			Rectangle b = unsheared.getBounds();
			float tx = x - b.x;
			switch (getHorizontalAlignment()) {
			case 0:
				tx = x + (w - b.width) / 2;
				if (resolved != null) {
					break;
				}
				tx = x + (w - b.width);
				break;
			case 4:
				tx = x + (w - b.width);
				break;
			}
			float ty = y + h / 2 + tl.getAscent() / 4;
			AffineTransform translator = AffineTransform.getTranslateInstance(tx, ty);
			Shape sheared = translator.createTransformedShape(unsheared);

			if (outlineColor != null) {
				g2d.setColor(outlineColor);
				if (outlineStroke != null) {
					g2d.setStroke(outlineStroke);
				}
				g2d.draw(sheared);
			}

			switch (style) {
			case STYLE_GRADIENT:
				if (gradientPaint == null && resolved != null) {
					return;
				}
				g2d.setPaint(gradientPaint);
				g2d.fill(sheared);
				if (resolved != null) {
					return;
				}
				break;
			case STYLE_BOLD:
				break;
			default:
				g2d.setColor(getForeground());
				g2d.fill(sheared);
				return;
			}
			g2d.setColor(getForeground());
			g2d.fill(sheared);
			if (resolved != null) {
				return;
			}
			g2d.setColor(getForeground());
			g2d.fill(sheared);
		}
	}

	private static final String[] strings;

	static {
		// Decodes the string table from length-prefixed chunks masked per character
		String[] decoded = new String[4];
		int count = 0;
		String data = "Z\u00141\t\u0005zjy\u00076\u000B\u001B;yx\u0011\u0010F\u0014=\t\u0005zjy\u00076\u000B\u001B;yx\u0011";
		int dataLength = data.length();
		int chunkLength = 16;
		int position = -1;
		int key = 17;
		boolean lastBlock = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 7;
					break;
				case 1:
					mask = 100;
					break;
				case 2:
					mask = 66;
					break;
				case 3:
					mask = 125;
					break;
				case 4:
					mask = 120;
					break;
				case 5:
					mask = 69;
					break;
				default:
					mask = 29;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += chunkLength) < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			if (lastBlock) {
				break;
			}
			data = "+e@xt\u000B\u001F\u0006gIzjJ\b\t`\u00107eLxt\u000B\u001F\u0006gIzjJ\b\t`";
			dataLength = data.length();
			chunkLength = 16;
			position = -1;
			key = 96;
			lastBlock = true;
		}
		strings = decoded;
	}
}
