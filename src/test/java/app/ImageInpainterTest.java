package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.function.IntBinaryOperator;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.ProgramRun;

/** Runs ImageInpainter's inpainting mode (3) on masks made here, in a folder of its own. */
class ImageInpainterTest {

    private static final int W = 250, H = 180;

    @TempDir
    Path dir;

    @Test
    void inpaintsTheMaskWhereTheImageHasNoData() throws Exception {
        // item 0 matches its output; item 1 lacks the disc's middle where the image has no data
        // (inpainting mends it); item 2 is empty (inpainting can't mend it)
        for (int n = 0; n < 3; n++) {
            // An effectively final copy of n, so the lambdas below can use it.
            int item = n;
            File folder = dir.resolve(String.format("inpaint/%03d", n)).toFile();
            folder.mkdirs();
            write(folder, "image", n, BufferedImage.TYPE_INT_ARGB,
                    (x, y) -> hole(x, y) ? 0 : 0xFF000000 | (int) ((0.3 + 0.4 * x / W) * 0xFFFFFF));
            write(folder, "mask", n, BufferedImage.TYPE_BYTE_GRAY,
                    (x, y) -> disc(x, y) && item != 2 && !(item == 1 && hole(x, y)) ? 0xFFFFFFFF : 0xFF000000);
            // Opaque grey inside the disc and fully transparent outside, so the output marks only
            // the disc.
            write(folder, "output", n, BufferedImage.TYPE_INT_ARGB, (x, y) -> disc(x, y) ? 0xFF808080 : 0x00808080);
        }
        // the program reads the folder inpaint from its working folder; its messages are INFO lines
        ProgramRun run = ProgramRun.java(dir, null, "-Dlog4j2.level=INFO", "app.ImageInpainter", "3");
        String log = run.output();
        assertEquals(0, run.exitCode(), log);

        assertFalse(log.contains("mask 0"), log);
        assertTrue(log.contains("Inpainting mask 1, which does not match output 1"), log);
        assertFalse(log.contains("Inpainted mask 1 still"), log);
        assertTrue(log.contains("Inpainted mask 2 still does not match output 2"), log);
    }

    private static boolean disc(int x, int y) {
        // A radius of 70 around (125, 90); the hole below lies wholly inside it, its farthest
        // corner (80, 40) being about 67 from the centre.
        return (x - 125) * (x - 125) + (y - 90) * (y - 90) < 70 * 70;
    }

    private static boolean hole(int x, int y) {
        // A 90 by 100 rectangle: x from 80 to 169, y from 40 to 139.
        return x >= 80 && x < 170 && y >= 40 && y < 140;
    }

    private static void write(File folder, String name, int n, int type, IntBinaryOperator pixel) throws Exception {
        BufferedImage image = new BufferedImage(W, H, type);
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                image.setRGB(x, y, pixel.applyAsInt(x, y));
            }
        }
        // Names like mask_001.png, the same three digits as the item's folder inpaint/001.
        ImageIO.write(image, "png", new File(folder, String.format("%s_%03d.png", name, n)));
    }
}
