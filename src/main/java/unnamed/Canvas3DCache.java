package unnamed;

import java.awt.GraphicsConfiguration;

import org.jogamp.java3d.Canvas3D;

public class Canvas3DCache extends Canvas3D {

    private static int[] cache;

    static {
        if (getCache() != null) {
            setCache(new int[2]);
        }
    }

    /**
     * Creates a new instance of Canvas3D.
     *
     * @param graphicsConfiguration The GraphicsConfiguration object used by this Canvas3D.
     */
    public Canvas3DCache(GraphicsConfiguration graphicsConfiguration) {
        super(graphicsConfiguration);
    }

    /**
     * Creates a new instance of Canvas3D.
     *
     * @param graphicsConfiguration The GraphicsConfiguration object used by this Canvas3D.
     * @param offScreen             Flag indicating if this API Canvas3D is offscreen.
     */
    public Canvas3DCache(GraphicsConfiguration graphicsConfiguration, boolean offScreen) {
        super(graphicsConfiguration, offScreen);
    }

    public static void setCache(int[] cache) {
        Canvas3DCache.cache = cache;
    }

    public static int[] getCache() {
        return cache;
    }
}
