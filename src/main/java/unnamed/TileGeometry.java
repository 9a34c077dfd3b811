package unnamed;

import geometry.Transform;
import geometry.Vertex;
import app.image.AbstractCache;
import image.ImageKey;
import image.ImageRef;
import image.Variant;
import java.util.Objects;
import org.jogamp.java3d.QuadArray;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.TexCoord2f;
import support.NonNull;

/** Creates quad arrays for tiles and looks up their images. */
public class TileGeometry {
  private final Model source;
  private final Mapper mapper;
  /** Vertices are scaled by this factor. */
  public final float scale;
  final AbstractLayer viewport;
  private final TileLayout layout;

  /** Number of tiles along either axis. */
  private final int size;

  /** Creates a new geometry for the supplied viewport.
   * @param source source of this geometry's tiles
   * @param mapper provides the vertex transform
   * @param scale scale factor, divided by {@link Units#SCALE} for {@link #scale}
   * @param viewport target viewport
   * @param layout layout used for the base image */
  public TileGeometry(final Model source, final Mapper mapper, final float scale,
                      final AbstractLayer viewport, final TileLayout layout) {
    this.source = Objects.requireNonNull(source);
    this.mapper = Objects.requireNonNull(mapper);
    this.viewport = Objects.requireNonNull(viewport);
    this.layout = Objects.requireNonNull(layout);

    this.scale = (float) (scale / Units.SCALE);
    this.size = source.getSize();
  }

  /** Creates a new tile model for use in geometry and viewport. */
  @NonNull
  public Tile createTile(final int column, final int row) {
    return new Tile(this, column, row);
  }

  /** Generate quads to represent the given tile.
   * @param column column of the tile
   * @param row row of the tile
   * @param cornerBuffer receives the four corners
   * @return finished quad array */
  QuadArray buildQuad(final int column, final int row,
                      final Vertex[] cornerBuffer) {
    final boolean initialized = isInitialized();

    // map limits (as horizontal/vertical space)
    final float super_hmin = 1F, super_hmax = -1F;
    final float super_vmin = -1F, super_vmax = 1F;

    final float
      currTileDist = 2F / size,
      hmin = super_hmin - column * currTileDist,
      vmin = super_vmin + row * currTileDist,
      hmax = hmin - currTileDist,
      vmax = vmin + currTileDist;

    // 33: coordinates plus 2D texture coordinates, two texture sets
    final QuadArray result = new QuadArray(4, 33, 2, new int[] {0, 1});
    final Transform transform = Transforms.convert(Tile.IDENTITY, mapper.getTransform());

    cornerBuffer[0] = transformPoint(transform, hmin, vmin, scale);
    cornerBuffer[1] = transformPoint(transform, hmax, vmin, scale);
    cornerBuffer[2] = transformPoint(transform, hmax, vmax, scale);
    cornerBuffer[3] = transformPoint(transform, hmin, vmax, scale);

    result.setCoordinates(0, cornerBuffer);

    // set 0 maps this tile's part of the image, set 1 the whole quad
    final float tileCoordBase = 1F / size;

    result.setTextureCoordinate(0, 0, new TexCoord2f(column * tileCoordBase,
      row * tileCoordBase));

    result.setTextureCoordinate(0, 1, new TexCoord2f((column + 1) * tileCoordBase,
      row * tileCoordBase));

    result.setTextureCoordinate(0, 2, new TexCoord2f((column + 1) * tileCoordBase,
      (row + 1) * tileCoordBase));

    result.setTextureCoordinate(0, 3, new TexCoord2f(column * tileCoordBase,
      (row + 1) * tileCoordBase));

    result.setTextureCoordinate(1, 0, new TexCoord2f(0F, 0F));
    result.setTextureCoordinate(1, 1, new TexCoord2f(1F, 0F));
    result.setTextureCoordinate(1, 2, new TexCoord2f(1F, 1F));
    result.setTextureCoordinate(1, 3, new TexCoord2f(0F, 1F));

    if (!initialized) Logger2.log("");
    return result;
  }

  /** Scales the given point and applies the transform to it. */
  private Vertex transformPoint(final Matrix4d rotation,
                                final double h, final double v, final double scale) {
    final Vertex result = new Vertex(h, v, 1D);
    result.scale(scale);

    rotation.transform(result);
    return result;
  }

  /** Gets the image for the whole tile-set in the chosen layout.
   * @return image reference */
  ImageRef getBaseIcon() {
    return AbstractCache.LOADER.fetch(ImageKey.of(
      source.resolve(layout, mapper), Variant.ANY));
  }

  /** Gets the image for a single tile.
   * @param column column of the requested tile, as passed to {@link #createTile}
   * @param row row of the requested tile, as passed to {@link #createTile}
   * @return image to use */
  ImageRef getIcon(int column, int row) {
    return AbstractCache.LOADER.fetch(ImageKey.of(
      source.resolve(TileLayout.TILE, mapper,
        column, size - 1 - row), Variant.ANY));
  }

  private static boolean initialized;
  static { if (needsInit()) setInitialized(true); }
  /** Sets the initialization flag. */
  public static void setInitialized(final boolean initialized) {
    TileGeometry.initialized = initialized; }

  /** Checks whether the initialization flag is set. */
  public static boolean isInitialized() { return initialized; }

  /** Returns whether the initialization flag is not yet set. */
  public static boolean needsInit() { return !isInitialized(); }
}
