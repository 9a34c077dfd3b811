/*
 * Runs a label's animation loop on its own thread. Every animationDuration milliseconds it either
 * advances the label's animationTick (style 3) or, for style 4 with a gradient, blends the
 * gradient's two colors into a new foreground, then repaints. It exits once the label's animating
 * flag is false. When DefaultPaths.getPath() returns null, the first pass skips that check and
 * interrupts are ignored.
 */
package unnamed;

import java.awt.Color;

class ColorFadeThread extends Thread {

    final OutlineLabel target;
    double phase = 0;

    ColorFadeThread(OutlineLabel target) {
        super();
        this.target = target;
    }

    @Override
    public void run() {
        String path = DefaultPaths.getPath();
        // without a path the first pass runs before the animating flag is checked
        boolean checkAnimating = path != null;
        while (true) {
            if (checkAnimating && !target.animating) return;
            if (target.style == 3) {
                target.animationTick += 10;
            } else if (target.style == 4 && target.gradientPaint != null) {
                // oscillating/cycling color adaptation
                phase += Math.PI / 10;
                double cos = Math.cos(phase);
                // p1 + p2 is always 1. At phase π/10, cos ≈ 0.951 gives p1 ≈ 0.976, which is
                // mostly color1; at phase π, p1 = 0 and the result is pure color2.
                double p1 = (1.0 + cos) / 2;
                double p2 = (1.0 - cos) / 2;
                // Wrapping after the cosine leaves the result unchanged and keeps phase within [0,
                // 2π).
                phase = phase % (2 * Math.PI);
                Color oc1 = target.gradientPaint.getColor1();
                Color oc2 = target.gradientPaint.getColor2();
                // ensure ints are valid even for divergent colors
                int r = Math.min(Math.max((int) (oc1.getRed() * p1 + oc2.getRed() * p2), 0), 255);
                int g = Math.min(Math.max((int) (oc1.getGreen() * p1 + oc2.getGreen() * p2), 0), 255);
                int b = Math.min(Math.max((int) (oc1.getBlue() * p1 + oc2.getBlue() * p2), 0), 255);
                target.setForeground(new Color(r, g, b));
            }
            target.repaint();
            try {
                Thread.sleep(target.animationDuration);
            } catch (InterruptedException e) {
                // With a null path the interrupt is swallowed and the loop keeps going.
                if (path != null) return;
            }
            checkAnimating = true;
        }
    }
}
