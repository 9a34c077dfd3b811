/*
 * Models an extruded solid: an outline of at least three bottom points is copied along the base
 * plane's normal by a height to form the top points, and each outline edge gets a four-cornered
 * side face. rebuild() reads the bottom points from the point editor. From them it derives the top
 * points, the local and world bounds, the frames, the view-space copies and the per-side hit-test
 * factors. Hit testing, picking, painting, mesh and buffer output and the drag handlers then read
 * those cached lists, so rebuild must run after the outline or height changes. Faces are numbered
 * 0 for the bottom, 1 to n for the sides and n + 1 for the top. The stored height is unscaled and
 * is multiplied by getScale() wherever a size is reported.
 */
package unnamed;

import geometry.Box2;
import geometry.Matrix4;
import geometry.Matrix42;
import geometry.Plane;
import geometry.Point2;
import geometry.Point3;
import geometry.Tuple3Source;
import geometry.Vector3;

import support.NonNull;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.DataInputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import javafx.util.Pair;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.Shape3D;
import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.TexCoord2f;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

public class Prism extends Extractor
{
    /**
     * Returned by getTypeCode and formatted by getUnitLabel, so this value identifies the shape
     * type in both places.
     */
    public static final int TYPE_CODE = 3419;

    public static final int SIDE_INNER = 1;
    public static final int SIDE_OUTER = 2;

    /**
     * Stored without scale: the setters divide the clamped input by getScale(), and rebuild raises
     * a zero or negative value before use. Example: at scale 2, setSizes(…, 3.0) stores 1.5, and
     * getHeight(false) reports 3.0 again.
     */
    private float height = 0.0f;

    /**
     * Bottom and top outline points in local coordinates, and the
     * same points in view coordinates.
     */
    private List<Box2> bottomPoints;
    /**
     * Parallel to bottomPoints: after a full rebuild, entry i is bottom point i offset by height
     * along the base normal, so both lists have the same size and index.
     */
    private List<Box2> topPoints;
    /**
     * View-space copies made by transformPoints with the view transform. Painting, SelectionRegion
     * tests and the rectangle guides read these lists instead of transforming the local points
     * again.
     */
    private List<Point3> bottomSegments;
    private List<Point3> topSegments;

    /**
     * Corner points of each side face, as local points and in view
     * coordinates.
     */
    private List<List<Box2>> bottomRings;
    /**
     * Holds, for each side, view-transformed copies of the four corners kept at the same index in
     * bottomRings, in the same corner order.
     */
    private List<List<Point3>> topRings;

    /**
     * Hit-test factors for each side face; null where a side has no
     * direction.
     */
    private List<Factors> faceIos;

    /**
     * Filled once by the static initialiser and never changed afterwards. Entries are read by
     * fixed index as property keys, label and format texts, line keys and default text lines, so
     * the order of the table must match every index used below.
     */
    private static final String[] strings;

    /**
     * Builds the table by walking the data in chunks. The length of each chunk is the character
     * that follows the previous chunk. Each character of a chunk is combined by XOR with the
     * current key and a mask that depends on its position.
     */
    static
    {
        // Decodes the string table.
        String[] decoded = new String[151];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '+';
        int position = -1;
        outer:
        while (true)
        {
            int key = 117;
            position++;
            String chunk = data.substring(position, position + chunkLength);
            int mode = -1;
            while (true)
            {
                char[] chars = chunk.toCharArray();
                int index = 0;
                do
                {
                    int mask;
                    // The mask cycles through seven values by the character's position in the
                    // chunk, and the position restarts at zero for every chunk.
                    switch (index % 7)
                    {
                        case 0:
                            mask = 82;
                            break;
                        case 1:
                            mask = 38;
                            break;
                        case 2:
                            mask = 36;
                            break;
                        case 3:
                            mask = 87;
                            break;
                        case 4:
                            mask = 62;
                            break;
                        case 5:
                            mask = 34;
                            break;
                        default:
                            mask = 112;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (key ^ mask));
                    index++;
                }
                while (index < chars.length);
                // Interning lets equal entries share one instance, so reference comparison would
                // also hold between them.
                String value = new String(chars).intern();
                decoded[count++] = value;
                // mode 0 means the second data source is being read; when its input runs out the
                // whole outer loop ends and the table is complete.
                if (mode == 0)
                {
                    if ((position += chunkLength) < dataLength)
                    {
                        chunkLength = data.charAt(position);
                    }
                    else
                    {
                        break outer;
                    }
                }
                else
                {
                    // While the first source still has input, control continues the outer loop,
                    // which resets the key and mode. Once that input is used up, the second source
                    // is loaded with its own key and starting chunk length.
                    if ((position += chunkLength) < dataLength)
                    {
                        chunkLength = data.charAt(position);
                        continue outer;
                    }
                    data = "";
                    dataLength = ""
                            .length();
                    chunkLength = '8';
                    position = -1;
                }
                key = 112;
                position++;
                chunk = data.substring(position, position + chunkLength);
                mode = 0;
            }
        }
        strings = decoded;
    }

    /**
     * isFlagA through isFlagD return constant false, regardless of the flags that initFlags sets.
     */
    @Override
    public boolean isFlagA ()
    {
        return false;
    }

    @Override
    public boolean isFlagB ()
    {
        return false;
    }

    @Override
    public boolean isFlagC ()
    {
        return false;
    }

    @Override
    public boolean isFlagD ()
    {
        return false;
    } 

    /**
     * Selectable regardless of the editable or locked state.
     */
    @Override
    public boolean isSelectable ()
    {
        return true;
    }

    /* ---------------------------------------------------- */

    /**
     * For extruded shapes, this size is the height.
     */
    public float getHeight (boolean useUnits)
    {
        // With true the stored unscaled value is returned. With false it is multiplied by
        // getScale(): for example, a stored 1.5 at scale 2 gives 3.0, the value originally passed
        // to a setter.
        return (height * (useUnits ? 1f : getScale()));
    }

    @Override
    public void onCreated ()
    {
        // Runs refresh, rebuild and the display update in that order. The display update comes
        // last so it sees the top points and caches that rebuild has just derived.
        refresh();
        rebuild();
        updateDisplay(true);
    }

    /* ---------------------------------------------------- */

    public Prism ()
    {
        initFlags();
    }

    public Prism (AppContext context,
                  ConnectionRegistry io)
    {
        super(context, io);
        initFlags();
    }

    private void initFlags ()
    {
        // Both constructors call this, so every prism starts closed, editable, solid and
        // volumetric and not flat, whatever the superclass set.
        closed = true;
        editable = true;
        solid = true;
        volumetric = true;
        flat = false;
    }

    /**
     * Sets the outline points and the height; a negative height
     * reverses the outline.
     */
    public void setPoints (List<Box2> points,
                           double altitude)
    {
        setPoints(points, null, altitude, true);
    }

    public void setPoints (List<Box2> points,
                           double altitude,
                           boolean move)
    {
        setPoints(points, null, altitude, move);
    }

    public void setPoints (List<Box2> points,
                           List<ScenePoint> scenePoints,
                           double altitude)
    {
        setPoints(points, scenePoints, altitude, true);
    }

    public void setPoints (List<Box2> points,
                           List<ScenePoint> scenePoints,
                           double altitude,
                           boolean move)
    {
        // If Checks.isEmpty reports the list empty, the method returns at once, leaving the
        // outline, the rectangular flag and the height unchanged.
        if (Checks.isEmpty(points))
        {
            return;
        }
        List<Box2> extPoints = points;
        // A negative altitude is handled by reversing the outline with PointLists.reverse. The
        // height below uses the absolute value, so -2.0 and 2.0 store the same height with
        // opposite point order.
        if (altitude < 0)
        {
            extPoints = PointLists.reverse(points, 0);
        }

        super.setPoints(extPoints,
                    scenePoints);
        // The rectangular flag is set only when the outline passes the rectangle check within
        // minStepSize and move is true. The overloads without move pass true. This method only
        // ever sets the flag and never clears it.
        if (ListChecks.isRectangular(extPoints, Constants.minStepSize)
            && move)
        {
            rectangular = true;
        }

        // The height is clamped up to minStepSize before being divided by the scale, so a zero
        // altitude still yields a positive height. For example, altitude 0 at scale 2 stores
        // minStepSize / 2.
        height = (float) Math.max(Math.abs(altitude), Constants.minStepSize) / getScale();
    }

    /**
     * Sets width, depth and height.
     */
    public void setSizes (double width, double depth, double height)
    {
        // Each dimension is made positive, clamped to at least minStepSize and divided by
        // getScale(). Width and depth go to the superclass; the height is kept in this class.
        super.setSize(
           Math.max(Math.abs(width), Constants.minStepSize) / getScale (),
           Math.max(Math.abs(depth), Constants.minStepSize) / getScale ());
        this.height = (float) Math.max(
                                          Math.abs(height), Constants.minStepSize) / getScale();
    }

    /* ---------------------------------------------------- */

    /**
     * Creates a prism around the given outline, reaching the given
     * thickness to both sides of it.
     */
    public static Prism create(List<Box2> basePoints,
                               double thickness,
                               ConnectionRegistry ios)
    {
        // Returns null instead of a prism when the outline is empty, has fewer than three points,
        // or PointLists.normal gives no normal for it.
        if (Checks.isEmpty(basePoints))
        {
            return null;
        }
        if (basePoints.size() < 3)
        {
            return null;
        }
        Vector3 n = PointLists.normal(basePoints);
        if (n == null)
        {
            return null;
        }

        /*
          Move the outline back along its normal by the thickness.
         */
        final List<Box2> innerPoints = new ArrayList<>();
        // Each outline point is moved by -thickness along the normal. Extruding that copy by 2 *
        // thickness spans thickness on each side of the original, provided the extrusion runs
        // along the same normal. Example: thickness 0.5 gives an outline at -0.5 and a height of
        // 1.0.
        for (final Box2 p : basePoints)
        {
            final Point3 p3 =
               VectorMath.offset(p, n, -thickness);
            innerPoints.add(new Box2(p3));
        }

        // The prism is built without an app context. onCreated then refreshes, rebuilds and
        // updates the display, so the returned object already has its derived data.
        Prism ht = new Prism(null, ios);
        ht.setPoints(innerPoints, 2 * thickness);
        ht.onCreated();
        return ht;
    }

    @Override
    @Deprecated
    public boolean setProperty (final String key)
    {
        // A null or empty key counts as success, and nothing is changed.
        if (key == null || "".equals(key))
        {
            return true;
        }
        PropertyMap kvm =
           LineFactory.lookup(key);
        boolean result = true;
        // Entries are read only when the lookup returns a map. A null map returns true with the
        // sizes unchanged.
        if (kvm != null)
        {
            Set<?> keyVals =
               kvm.entries();
            // NEGATIVE_INFINITY marks a size as not given. setSizes runs only if all three named
            // entries were found, so a partial set changes nothing. A value that Float.parseFloat
            // cannot read throws NumberFormatException out of this method.
            float width = Float.NEGATIVE_INFINITY;
            float depth = Float.NEGATIVE_INFINITY;
            float altitude = Float.NEGATIVE_INFINITY;
            for (final Object item : keyVals)
            {
                final Map.Entry<?, ?> kv = (Map.Entry<?, ?>) item;
                final String k = (String) kv.getKey();
                final String val = (String) kv.getValue();
                // Keys are compared in lower case, so the match ignores the key's case. The values
                // are parsed as they are.
                final String lower = k.toLowerCase();
                if (lower.equals(strings[131]))
                {
                    width = Float.parseFloat(val);
                }
                else if (lower.equals(strings[21]))
                {
                    depth = Float.parseFloat(val);
                }
                else if (lower.equals(strings[147]))
                {
                    altitude = Float.parseFloat(val);
                }
                else
                {
                    // Unknown keys make the result false.
                    result = false;
                }
            }
            if ((width != Float.NEGATIVE_INFINITY)
                && (depth != Float.NEGATIVE_INFINITY)
                && (altitude != Float.NEGATIVE_INFINITY))
            {
                setSizes(width, depth, altitude);
            }
        }
        return result;
    }

    /* ---------------------------------------------------- */

    /**
     * Gets the four corner points of the given side, top and bottom,
     * optionally transformed.
     */
    private List<Box2> getQuadPoints (int index,
                                      boolean world)
    {
        final List<Box2> bottoms = this.bottomPoints;
        final List<Box2> tops = this.topPoints;
        // Returns null when either list is missing or the index is not below its size. A negative
        // index is not checked and makes I.get throw IndexOutOfBoundsException.
        if (bottoms == null || index >= bottoms.size())
        {
            return null;
        }
        if (tops == null || index >= tops.size())
        {
            return null;
        }
        final int bc = bottoms.size();

        List<Integer> I = new ArrayList<>();

        // Indices in reverse order.
        for (int i = 0; i < bc; i++)
        {
            I.add(bc - 1 - i);
        }

        // Corners go top, bottom, next bottom, next top, which runs around the face. rebuild reads
        // corners 0 to 2 to place and orient the side's hit-test factors.
        List<Box2> pl = new ArrayList<>();
        pl.add(tops.get(I.get(index)));
        pl.add(bottoms.get(I.get(index)));
        pl.add(bottoms.get(I.get((index + 1) % bc)));
        pl.add(tops.get(I.get((index + 1) % bc)));

        // When world is false, each corner is copied before the model transform, so the cached
        // lists are left unchanged. When world is true, the list holds the cached point objects
        // themselves, and a caller that changes them changes bottomPoints and topPoints.
        final Matrix42 t = getModelTransform();
        if (world == false)
        {
            for (int i = 0; i < pl.size(); i++)
            {
                Box2 p = new Box2(pl.get(i));
                t.transform(p);
                pl.set(i, p);
            }
        }

        return pl;
    }

    /**
     * Gets the length of the given side.
     */
    private double getSideLength (final int index,
                                  final boolean world)
    {
        // Without a base polygon the length is 0. Otherwise side i measures the polygon edge
        // numbered bc - 1 - i, the same reversal getQuadPoints uses. The length is multiplied by
        // getScale() when world is false.
        if (basePolygon == null)
        {
            return 0;
        }
        final List<Box2> pl = bottomPoints;

        final int bc = pl.size();

        List<Integer> I = new ArrayList<>();

        // Indices in reverse order.
        for (int i = 0; i < bc; i++)
        {
            I.add(bc - 1 - i);
        }

        return basePolygon.edgeLength(I.get(index))
               * (world ? 1.0F : getScale());
    }

    /**
     * Gets the hit-test factors of the given side.
     */
    private Factors getFace (final int index)
    {
        // faceIos is filled by rebuild in quad order, so this reversed lookup returns the factors
        // built for quad bc - 1 - i. collectHits pairs this result with getSideLength(i), which
        // uses the same reversed index. The entry can be null for a side without a direction.
        if (faceIos == null)
        {
            return null;
        }
        final List<Box2> pl = bottomPoints;

        final int bc = pl.size();

        List<Integer> I = new ArrayList<>();

        // Indices in reverse order.
        for (int i = 0; i < bc; i++)
        {
            I.add(bc - 1 - i);
        }

        return faceIos.get(I.get(index));
    }

    /**
     * Get the indices that form a side with specified index.
     */
    private List<Integer> getRingIndices (final int index)
    {
        if (bottomPoints == null)
        {
            return null;
        }
        final List<Box2> bottoms = this.bottomPoints;

        final int bc = bottoms.size();

        List<Integer> I = new ArrayList<>();

        // Indices in reverse order.
        for (int i = 0; i < bc; i++)
        {
            I.add(bc - 1 - i);
        }

        // pl numbers corners with top point k stored as bc + k. For bc 4 and index 0 it holds 7,
        // 3, 2 and 6.
        List<Integer> pl = new ArrayList<>();
        pl.add(bc + I.get(index));
        pl.add(I.get(index));
        pl.add(I.get((index + 1) % bc));
        pl.add(bc + I.get((index + 1) % bc));

        return I;
    }

    /* ---------------------------------------------------- */

    @Override
    public ItemState getPropertyState (final ModelItem key,
                                   final Object object)
    {
        DerivedKey sk = key.as(DerivedKey.class);
        if (sk != null)
        {
            // HEIGHT and any other derived key follow the read-only state. AREA, AREAUV and VOLUME
            // are computed values and so are always READ_ONLY. Keys that are not a DerivedKey go
            // to the superclass.
            switch (sk)
            {
                case HEIGHT:
                {
                   return isReadOnly() ? ItemState.READ_ONLY : ItemState.ENABLED;
                }
                case AREAUV:
                case AREA:
                case VOLUME:
                {
                    return ItemState.READ_ONLY;
                }
                default:
                {
                    return isReadOnly()
                           ? ItemState.READ_ONLY
                           : ItemState.ENABLED;
                }
            }
        }
        return super.getPropertyState(key, object);
    }

    @Override
    public Stream<ModelItem> getPropertyKeys ()
    {
        // Every DerivedKey value is appended after the superclass keys, so the derived keys come
        // last in the stream.
        return Stream.concat(super.getPropertyKeys(),
                                 Stream.of(DerivedKey.values()));
    }

    @Override
    public Object getPropertyValue (final ModelItem key)
    {
        DerivedKey sk = key.as(DerivedKey.class);
        if (sk == null)
        {
            return super.getPropertyValue(key);
        }
        // HEIGHT reports the stored unscaled height. AREA, AREAUV and VOLUME come from their
        // getters, which apply getScale(). A DerivedKey without its own case is logged and yields
        // null.
        switch (sk)
        {
            case HEIGHT:
            {
                return new Quantity<>(LengthUnit.METRE,
                                                       height);
            }
            case AREA:
            {
                return new Quantity<>(AreaUnit.METRE2,
                                                       getArea());
            }
            case AREAUV:
            {
                return new Quantity<>(AreaUnit.METRE2,
                                                       getBaseArea());
            }
            case VOLUME:
            {
                return new Quantity<>(VolumeUnit.METRE3,
                                                       getVolume());
            }
            default:
            {
                Log.logger.error(strings[94] + getClass().getSimpleName()
                                 + strings[65] + key + "");
                break;
            }
        }
        return null;
    }

    @Override
    public boolean setPropertyValue (final ModelItem key,
                                     final Object object,
                                     final boolean notfire)
    {
        DerivedKey sk = key.as(DerivedKey.class);
        if (sk == null)
        {
            return super.setPropertyValue(key, object, notfire);
        }
        // The old value is read before any change so the event below can carry it. setHeight also
        // fires its own HEIGHT change with its own old value.
        Object oldValue = getPropertyValue(key);
        switch (sk)
        {
            case HEIGHT:
            {
                // Only a Quantity of kind LENGTH is accepted. It is converted to metres before
                // setHeight, and any other object returns false. True is returned even when
                // setHeight ignores the call because there are fewer than three points.
                if (object instanceof Quantity)
                {
                    Quantity<?> quantity =
                       (Quantity<?>)object;
                    if (quantity.is(QuantityKind.LENGTH))
                    {
                        setHeight(
                           quantity.to(LengthUnit.METRE)
                              .doubleValue(), notfire);
                        firePropertyChange(key,
                                                             oldValue, true, notfire, notfire);
                        return true;
                    }
                }
                return false;
            }
            case AREA:
            case AREAUV:
            case VOLUME:
            {
                return false;
            }
            default:
            {
                Log.logger.error(strings[125] + getClass().getSimpleName()
                                 + strings[89] + key + "");
                break;
            }
        }
        return false;
    }

    @Override
    public void rebuild ()
    {
        super.prepareRebuild(false);
        // A zero or negative height is replaced by its absolute value, but never less than
        // minStepSize / getScale(). For example, -0.5 becomes 0.5 when that is above the minimum.
        if (height <= 0)
        {
            height = (float)Math.max(Math.abs(height), Constants.minStepSize / getScale());
        }

        // Bottom points from the point editor.
        bottomPoints =
           pointEditor.getPoints(strings[16], (Matrix42) null);
        // With fewer than three points, rebuild stops before topPoints and the other caches are
        // replaced, and onRebuilt is not called. Those fields keep their earlier values.
        if (bottomPoints == null || bottomPoints.size() < 3)
        {
            return;
        }

        // Top points are the bottom points moved along the base normal by the height.
        final Matrix42 pointTransform = getPointTransform();
        // Without a point transform, rebuild stops here as well, after bottomPoints was replaced
        // but before topPoints, so the two lists can differ until the next full rebuild.
        if (pointTransform == null)
        {
            return;
        }
        topPoints = new ArrayList<>();
        Box2 p3wip = new Box2();
        // Each bottom point and its top copy are added to localBounds as they are and to
        // worldBounds after pointTransform. p3wip is one scratch object reused for all of them,
        // which is why it is set again before every transform.
        for (final Box2 p : bottomPoints)
        {
            localBounds.add((Tuple3Source) p);
            p3wip.set(p);
            pointTransform.transform(p3wip);
            worldBounds.add((Tuple3Source) p3wip);

            // Without a base plane, the top point is a copy of the bottom point, so the cached top
            // equals the bottom.
            Box2 p2 =
               basePlane != null
               ? VectorMath.offset(p, basePlane.getNormal(), height)
               : new Box2(p);
            topPoints.add(p2);
            localBounds.add((Tuple3Source) p2);
            p3wip.set(p2);
            pointTransform.transform(p3wip);
            worldBounds.add((Tuple3Source) p3wip);
        }

        // computeFrames may return null, and then the previous base, forward and inverse
        // transforms stay in place. Otherwise its three entries are taken in that order.
        Matrix42[] planes =
           computeFrames(pointTransform, localBounds);
        if (planes != null)
        {
            baseTransform = planes[0];
            transform = planes[1];
            inverseTransform = planes[2];
        }

        // Bottom and top points in view coordinates.
        Matrix4 pt = getViewTransform();
        bottomSegments = transformPoints(bottomPoints, pt);
        topSegments = transformPoints(topPoints, pt);

        /*
          Corner points of each side face, their view coordinate
          copies and the factors used for hit testing.
         */
        final int innerCount = bottomPoints.size();
        bottomRings = new ArrayList<>(innerCount);
        topRings = new ArrayList<>(innerCount);
        faceIos = new ArrayList<>(innerCount);

        final int bc = bottomPoints.size();
        List<Integer> I = new ArrayList<>();

        // Indices in reverse order.
        for (int i = 0; i < bc; i++)
        {
            I.add(bc - 1 - i);
        }

        for (int i = 0; i < innerCount; i++)
        {
            // getQuadPoints(i, true) hands back the cached point objects, so bottomRings holds
            // references into bottomPoints and topPoints, not copies.
            final List<Box2> pl =
               getQuadPoints(i, true);
            bottomRings.add(pl);

            // Each corner is copied into a new Point3 before the view transform, so the cached
            // local points are not changed by it.
            List<Point3> ringPoints = new ArrayList<>();
            for (final Box2 p : pl)
            {
                Point3 p3 =
                   new Point3(p);
                if (pt != null)
                {
                    pt.transform(p3);
                }
                ringPoints.add(p3);
            }
            topRings.add(ringPoints);

            final double sideLength =
               VectorMath.distance(
                  pl.get(1), pl.get(0));
            // The direction from corner 1 to corner 2 runs along the bottom edge. When it is null
            // the side gets a null entry and no factors, which keeps list positions equal to side
            // indices.
            Plane sideDirection =
               VectorMath.direction(
                  pl.get(1), pl.get(2));
            if (sideDirection == null)
            {
                faceIos.add(null);
                continue;
            }
            final Plane borderVector = basePlane.getNormal();

            /*
              Factors centred on the side face, from its edge
              direction and the base normal.
             */
            final Factors io =
               new Factors();
            io.setOrigin((Tuple3f) VectorMath.midpoint(pl.get(0),
                                                             pl.get(2)));
            io.setAxes(sideDirection, borderVector,
                   false, false);

            faceIos.add(io);
        }

        // Reached only after every cache has been refilled. The early returns above skip this
        // notification.
        onRebuilt();
    }

    @Override
    public BranchGroup
    buildBranchGroup (final ViewContext graphicsContext)
    {
        // A null context returns null and leaves the stale flag as it was. Otherwise the flag is
        // cleared before building starts.
        if (graphicsContext == null)
        {
            return null;
        }
        setStale(false);

        Workspace workspace =
           Workspace.getInstance();
        ColourScheme alternativeColouringScheme =
           workspace.colourScheme;
        boolean selected =
           isSelected();
        boolean hovered =
           isHovered();
        // The pick is used for highlighting only while selected, and not when the workspace is in
        // a non-default mode with a non-default colour scheme. Unselected shapes never get a pick
        // highlight.
        PickResult pickResult =
           selected
              ? (workspace != null
                 && !workspace.isDefaultMode()
                 && alternativeColouringScheme != ColourScheme.DEFAULT)
              ? null
              : getPick()
              : null;

        /*
          Edges: the vertical ones, the bottom ring and the top ring.
         */
        Shape3D shape3D;
        BranchGroup bg =
           new BranchGroup();
        final Prism e = this;
        final List<Box2> bottoms = this.bottomPoints;
        final List<Box2> tops = this.topPoints;
        final int bc = bottoms.size();

        final String layerCode =
           getLayerCode(graphicsContext.getViewName());

        // Each pass draws three lines: vertical edge i, bottom edge i to i + 1 and top edge i to i
        // + 1. Their pick numbers are i, i + bc and i + 2 * bc. With bc 4, edge 9 is the top edge
        // from point 1 to point 2.
        for (int i = 0; i < bc; i++)
        {
            final Box2 sb = bottoms.get(i);
            final Box2 st = tops.get(i);
            // The highlight string is passed only when the current pick is an EDGE with exactly
            // this number. Otherwise the line gets an empty string.
            final String ph =
               pickResult != null
               && pickResult.type == PickType.EDGE
               && pickResult.index != -1
               && i == pickResult.index
                  ? strings[12]
                  : "";
            shape3D = LineFactory.line(sb.x,
                                       sb.y,
                                       sb.z,
                                       st.x,
                                       st.y,
                                       st.z,
                                       getColor(),
                                       ph,
                                       isPickable(), 0.0F,
                                         true,
                                       graphicsContext,
                                       selected,
                                         hovered,
                                       layerCode);
            // LineFactory.line may return null, and such lines are left out of the group.
            if (shape3D != null)
            {
                bg.addChild(shape3D);
            }

            final Box2 eb1 = bottoms.get(i);
            final Box2 eb2 = bottoms.get((i + 1) % bc);
            final String pht =
               pickResult != null
               && pickResult.type == PickType.EDGE
               && pickResult.index != -1
               && (i + bc) == pickResult.index
                  ? strings[140]
                  : "";
            shape3D = LineFactory.line(eb1.x,
                                       eb1.y,
                                       eb1.z,
                                       eb2.x,
                                       eb2.y,
                                       eb2.z,
                                       getColor(),
                                       pht,
                                       isPickable(), 0.0F,
                                         true,
                                       graphicsContext,
                                       selected,
                                         hovered,
                                       layerCode);
            if (shape3D != null)
            {
                bg.addChild(shape3D);
            }

            final Box2 et1 = tops.get(i);
            final Box2 et2 = tops.get((i + 1) % bc);
            final String pht2 =
               pickResult != null
               && pickResult.type == PickType.EDGE
               && pickResult.index != -1
               && (i + 2 * bc) == pickResult.index
                  ? strings[140]
                  : "";
            shape3D = LineFactory.line(et1.x,
                                       et1.y,
                                       et1.z,
                                       et2.x,
                                       et2.y,
                                       et2.z,
                                       getColor(),
                                       pht2,
                                       isPickable(), 0.0F,
                                         true,
                                       graphicsContext,
                                       selected,
                                         hovered,
                                       layerCode);
            if (shape3D != null)
            {
                bg.addChild(shape3D);
            }
        }

        final String PH =
           strings[123];
        List<Integer> C = null;
        List<Integer> IH = null;
        final int bc2 = bottoms.size();
        // pt holds the picked face number, or -1 when no face is picked.
        final int pt =
           pickResult != null
           && pickResult.type == PickType.FACE
              ? pickResult.index
              : -1;
        // Faces are numbered 0 to bc + 1, bottom, sides and top, as in collectHits. Each goes into
        // C except the picked one, which goes into IH. Without a face pick both lists stay null,
        // the form getUserData passes for all faces.
        if (pt != -1)
        {
            // Faces split into plain ones and the picked one.
            C = new ArrayList<>();
            IH = new ArrayList<>();
            for (int i = 0; i < bc2 + 2; i++)
            {
                if (i != pt)
                {
                    C.add(i);
                }
                else
                {
                    IH.add(i);
                }
            }
        }

        Appearance appearanceNH =
           ViewContext.createAppearance(
              PH,
                                        selected,
              hovered,
                                        getTransparency(),
                                     layerCode,
              null,
                                        getColor(),
              graphicsContext,
              true);

        // The shape's user data is this prism, so a picked Shape3D leads back to it. The
        // highlighted face below gets the same capability bits and pickable setting.
        shape3D = new Shape3D();
        Shapes.setGeometry(shape3D, buildGeometry(C));
        shape3D.setCapability(12);
        shape3D.setCapability(15);
        shape3D.setUserData(e);
        shape3D.setPickable(isPickable());
        shape3D.setAppearance(appearanceNH);
        bg.addChild(shape3D);

        // The picked face is drawn as a separate shape with its own appearance, added after the
        // plain faces.
        if (!Checks.isEmpty(IH))
        {
            Appearance hla =
               ViewContext.createAppearance(
                  strings[59],
                                            selected,
                  hovered,
                                            getTransparency(),
                                         layerCode,
                  null,
                                            getColor(),
                  graphicsContext,
                  true);
            Shape3D h =
               new Shape3D();
            Shapes.setGeometry(h,
                                                    buildGeometry(IH));
            h.setCapability(12);
            h.setCapability(15);
            h.setUserData(e);
            h.setPickable(isPickable());
            h.setAppearance(hla);

            bg.addChild(h);
        }

        // The world transform is copied before invert(), so the matrix T refers to is not changed.
        // The inverse and the scene origin go to Workspace.decorate.
        final Matrix42 T =
           getWorldTransform();
        Matrix42 reverseTransform =
           new Matrix42(T);
        reverseTransform.invert();

        Workspace.decorate(bg,
                               graphicsContext,
                               selected, hovered,
                               layerCode,
                               getColor(),
                               reverseTransform,
                               getSceneOrigin());

        return bg;
    }

    /**
     * Geometry of all faces.
     */
    @Override
    public Object getUserData ()
    {
        return buildGeometry(null);
    }

    /**
     * Builds the face geometry, limited to the given face indices
     * where given.
     */
    private List<Geometry>
    buildGeometry (final List<Integer> I)
    {
        // getPointAt(0, true) supplies the untransformed bottom outline, passed along with the
        // scene points and the unscaled height. getPointAt returns null when the shape is not
        // editable or has fewer than three points, and that null is passed on.
        return Shapes.build(getPointAt(0, true),
                                getScenePoints(true),
                                getHeight(true), I);
    }

    @Override
    public List<String> getInfoLines ()
    {
        List<String> result = super.getInfoLines();
        // Adds one line with the stored unscaled height after the superclass lines.
        result.add(strings[113] + height);
        return result;
    }

    @Override
    public void readLines (final List<String> lines,
                           final VectorFormat format)
    {
        // The superclass reads its own keys first. Then each line is split, and one key sets the
        // height, with a later matching line overriding an earlier one. If a matching line does
        // not split into exactly two parts, its value stays empty and Float.parseFloat throws
        // NumberFormatException.
        super.readLines(lines, format);
        for (final String line : lines)
        {
            final String[] parts =
               line.split(strings[13]);
            final String key = parts[0];
            String value = "";
            if (parts.length == 2)
            {
                value = parts[1];
            }
            if (key.equals(strings[98]))
            {
                this.height =
                    Float.parseFloat(value.trim());
            }
        }

        // rebuild runs once, after all lines are read, so the new height reaches the top points
        // and caches.
        rebuild();
    }

    @Override
    public String getTypeName ()
    {
        // The type name depends only on whether the named attribute is present, not on its value.
        if (getAttribute(strings[17]) != null)
        {
            return strings[76];
        }
        return strings[144];
    }

    @Override
    public String getDisplayName ()
    {
        return getTypeName();
    }

    @Override
    @support.Deprecated
    public String getUnitLabel ()
    {
        // The unit label is the formatted TYPE_CODE.
        return formatType(getTypeCode());
    }

    /* ---------------------------------------------------- */

    @Override
    public double distanceTo(final double x,
                             final double y,
                             final double z)
    {
        final double xc, yc, zc;
        if (height == 0)
        {
            // A zero height is measured by the superclass. A missing base plane or polygon gives
            // infinite distance, so the shape is never the nearest.
            return super.distanceTo(x, y, z);
        }
        if (basePlane == null)
        {
            return Double.POSITIVE_INFINITY;
        }
        else if (basePolygon == null)
        {
            return Double.POSITIVE_INFINITY;
        }
        Matrix42 T = getWorldToLocal();
        // The fourth argument, 1.0, treats x, y and z as a point, so the translation in the
        // world-to-local matrix applies. collectHits passes 0.0 for directions.
        xc = AngleConverter.toX(x, y, z, 1.0, (Matrix4f) T);
        yc = AngleConverter.toY(x, y, z, 1.0, T);
        zc = AngleConverter.toZ(x, y, z, 1.0, T);

        final double absHeight = Math.abs(height);
        // bAgainstX is the signed distance from the base plane. dA is the distance to the base
        // polygon, and dB adds the distance past a cap when the point lies outside 0 to |height|.
        // Example: dA 3 and dB 4 give 5, times getScale().
        final double bAgainstX =
           basePlane.signedDistance(xc, yc, zc);
        double dA = basePolygon.distance(xc, yc, zc);
        double dB = 0.0d;

        if ((bAgainstX < 0.0)
            || (bAgainstX > absHeight))
        {
            /* Point is beyond top or bottom boundary.  Supply dB
             * distance from top or bottom plane. */
            final Box2 fp =
               bAgainstX > absHeight
               ? topPoints.get(0)
               : bottomPoints.get(0);
            final Plane rtp =
               basePlane.getNormal();

            dB = VectorMath.distanceToPlane(
               xc, yc, zc,
               fp.x, fp.y, fp.z,
               rtp.x, rtp.y, rtp.z);
        }

        return Math.sqrt(dA * dA + dB * dB) * getScale();
    }

    @Override
    public HitRecord
    hitTest(final Point3 p,
            final Vector3 v)
    {
        /*
          The hit nearest to the ray origin wins.
         */
        List<Pair<Integer, HitRecord>> hits =
           collectHits(p, v, true);
        if (Checks.isEmpty(hits))
        {
            return null;
        }

        HitRecord bestHit = null;
        double bestDist = Double.POSITIVE_INFINITY;
        // Distance is measured from the ray origin p to each hit point, and null records are
        // skipped. Because only a strictly smaller distance replaces the best, ties keep the
        // earlier hit: the bottom before the sides before the top.
        for (Pair<Integer, HitRecord> kv : hits)
        {
            final HitRecord value = kv.getValue();
            if (value == null)
            {
                continue;
            }
            final Point3 hitPoint = value.getPoint();
            final double dist = VectorMath.distance(hitPoint, p);
            if (dist < bestDist)
            {
                bestHit = value;
                bestDist = dist;
            }
        }

        if (bestHit == null)
        {
            return null;
        }

        // The winning record gets this shape's RGB colour, or 0 when getColor() returns null.
        bestHit.setColor (getColor() != null
                ? getColor().getRGB() : 0);

        return bestHit;
    }

    private List<Pair<Integer, HitRecord>>
    collectHits (final Point3 p,
                 final Vector3 v,
                 boolean accurate)
    {
        // Returns null when the shape is not hittable, not editable, or lacks either point list.
        // Both callers treat null and an empty list alike through Checks.isEmpty.
        if (!isHittable())
        {
            return null;
        }
        if (!editable
            || bottomPoints == null
            || topPoints == null)
        {
            return null;
        }

        final int vc = bottomPoints.size();
        final Matrix42 t3 = getWorldToLocal();
        final double xp1, yp1, zp1;
        xp1 = AngleConverter.toX(p.x, p.y, p.z, 1.0, (Matrix4f) t3);
        yp1 = AngleConverter.toY(p.x, p.y, p.z, 1.0, t3);
        zp1 = AngleConverter.toZ(p.x, p.y, p.z, 1.0, t3);

        final double xv, yv, zv;
        // Direction components use 0.0 as the fourth argument, so only rotation and scale act on
        // the ray direction, not translation.
        xv = AngleConverter.toX(v.x, v.y, v.z, 0.0, (Matrix4f) t3);
        yv = AngleConverter.toY(v.x, v.y, v.z, 0.0, t3);
        zv = AngleConverter.toZ(v.x, v.y, v.z, 0.0, t3);

        final Point3 localPoint = new Point3(xp1, yp1, zp1);
        Vector3 localVector = new Vector3(xv, yv, zv);

        List<Pair<Integer, HitRecord>> result =
           new ArrayList<>();
        HitRecord hr;

        // The bottom.
        hr =
           basePolygon.intersect(localPoint, localVector,
                  accurate, Double.POSITIVE_INFINITY);
        // The bottom face's normal is negated and rewrapped with Vectors.of, so it points against
        // the base normal along which the top was offset.
        if (hr != null)
        {
            final Plane n = hr.getNormal();
            if (n != null)
            {
                n.negate();
                hr.setNormal(Vectors.of(n.x,
                                                                 n.y,
                                                                 n.z,
                                                                 10));
            }
            hr.setTransform(getModelTransform());
            result.add(new Pair<>(0, hr));
        }

        // The sides.
        for (int i = 0; i < vc; i++)
        {
            double sideLength =
               getSideLength(i, true);
            Factors io = getFace(i);
            if (io == null)
            {
                continue;
            }
            hr =
               io.hit(localPoint,
                      localVector, accurate,
                              sideLength, height);
            if (hr != null)
            {
                hr.setTransform(getModelTransform());
                result.add(new Pair<>(1 + i, hr));
            }
        }

        /*
          The top: the bottom polygon hit by the ray moved down by
          the height.
         */
        Point3 localPoint2 =
           VectorMath.offset(localPoint,
                                                          basePlane.getNormal(), -height);

        // Moving the ray origin down by height and hitting the bottom polygon equals hitting the
        // top, because the top is the bottom moved by height along the normal. The ray direction
        // stays the same, and the hit point is moved back up below.
        hr =
           basePolygon.intersect(localPoint2,
                  localVector, accurate,
                  Double.POSITIVE_INFINITY);
        if (hr != null)
        {
            /*
              Move the hit point back up to the top.
             */
            hr.setPoint(
               VectorMath.offset(hr.getPoint(),
                                                        basePlane.getNormal(), height));
            hr.setTransform(getModelTransform());
            // The top is keyed vc + 1, one past the last side.
            result.add(new Pair<>(vc + 1, hr));
        }

        return result;
    }

    @Override
    public boolean intersects(Bounds box)
    {
        // A zero height defers to the superclass. Otherwise the box is tested against worldBounds,
        // the box rebuild collects around all transformed bottom and top points. Missing or
        // invalid bounds give false.
        if (height == 0)
        {
            return super.intersects(box);
        }
        if (basePlane == null)
        {
            return false;
        }
        else if (basePolygon == null)
        {
            return false;
        }
        if (worldBounds != null
            && worldBounds.isValid())
        {
            return worldBounds.intersects(box);
        }
        return false;
    }

    @Override
    public boolean containsPoint(final double x,
                                 final double y,
                                 final double z)
    {
        /* We do a world to local point transform, check the
         * distance from the base plane against the height, and
         * then check containment in the base polygon.
         */
        if (height == 0)
        {
            return super.containsPoint(x, y, z);
        }
        if (basePlane == null)
        {
            return false;
        }
        else if (basePolygon == null)
        {
            return false;
        }
        boolean result = false;

        final double absHeight = Math.abs(height);
        Matrix42 T = getWorldToLocal();
        final double xc, yc, zc;
        xc = AngleConverter.toX(x, y, z, 1.0, (Matrix4f) T);
        yc = AngleConverter.toY(x, y, z, 1.0, T);
        zc = AngleConverter.toZ(x, y, z, 1.0, T);
        // The slab test uses |height|. With height 2, a point at signed distance 2.5 is outside,
        // while one at 1.0 goes on to the polygon test.
        final double bAgainstX =
           basePlane.signedDistance(xc, yc, zc);
        if (bAgainstX < 0.0)
        {
            /* Point is beneath bottom plane. */
            result = false;
        }
        else if (bAgainstX > absHeight)
        {
            /* Point is above top plane. */
            result = false;
        }
        else
        {
            /* Point is within top and bottom. */
            result =
               basePolygon.contains(xc, yc, zc);
        }
        return result;
    }

    /* ---------------------------------------------------- */

    public void setHeight (final double height,
                           final boolean notify)
    {
        // With fewer than three points the call is ignored entirely, and no event is fired.
        if (getPointCount() < 3)
        {
            return;
        }

        // Old values are captured before the height changes, so each derived key can be marked
        // with its previous value.
        Quantity<?> oldHeight =
           new Quantity<>(LengthUnit.METRE,
                                                  this.height);

        Quantity<?> oldSurfaceArea =
           new Quantity<>(LengthUnit.METRE,
                                                  getArea());

        Quantity<?> oldBaseArea =
           new Quantity<>(LengthUnit.METRE,
                                                  getBaseArea());

        Quantity<?> oldVolume =
           new Quantity<>(LengthUnit.METRE,
                                                  getVolume());

        // Clamped to minStepSize and divided by getScale(), like the other setters. Only the
        // stored height changes here; the cached top points stay as they are until rebuild runs.
        this.height =
           (float) Math.max(Math.abs(height), Constants.minStepSize) / getScale();

        // AREA, AREAUV and VOLUME are marked before HEIGHT is fired, so they are already marked
        // when listeners receive the height event.
        markChanged(DerivedKey.AREA, oldSurfaceArea);
        markChanged(DerivedKey.AREAUV, oldBaseArea);
        markChanged(DerivedKey.VOLUME, oldVolume);

        firePropertyChange(DerivedKey.HEIGHT, oldHeight,
                                  true, notify, notify);
    }

    public double getVolume()
    {
        return getVolumeValue();
    }

    @Override
    public double getVolumeValue()
    {
        // Volume is the base area times the scaled height. Example: base area 4, stored height 1.5
        // and scale 2 give 12.
        return getScale() * Math.abs(height) * getBaseArea();
    }

    @Override
    public double getArea()
    {
        return getSurfaceArea();
    }

    @Override
    public double getSurfaceArea()
    {
        // Zero height or no outline defers to the superclass. Otherwise the area is two caps plus,
        // for each edge, the scaled height times the scaled edge length. A unit square base with
        // scaled height 2 at scale 1 gives 2·1 + 4·2 = 10.
        if (height == 0
            || bottomPoints == null)
        {
            return super.getSurfaceArea();
        }
        double area = 2.0 * getBaseArea();
        final double sideHeight =
           getScale() * Math.abs(height);

        final int pointCount =
           bottomPoints.size();

        for (int i = 0; i < pointCount; i++)
        {
            final Box2 p1 =
               bottomPoints.get(i);
            final Box2 p2 =
               bottomPoints.get((i + 1) % pointCount);

            double side =
               getScale()
               * VectorMath.distance(p1, p2);
            area += sideHeight * side;
        }
        return area;
    }

    public double getBaseArea ()
    {
        // The base area is the superclass surface area of the outline, because getSurfaceArea is
        // overridden here for the whole solid.
        return super.getSurfaceArea();
    }

    @Override
    public boolean intersects (final SelectionRegion p)
    {
        if (height == 0)
        {
            return super.intersects(p);
        }

        // Bottom and top outlines are tested as point runs first, then each vertical edge as a
        // segment, returning at the first hit. All of them use the view-space caches from rebuild.
        if (p.intersects(bottomSegments, true))
        {
            return true;
        }
        if (p.intersects(topSegments, true))
        {
            return true;
        }

        final int segCount = bottomSegments.size();
        for (int i = 0; i < segCount; i++)
        {
            final Point3 p0 = bottomSegments.get(i);
            final Point3 p1 = topSegments.get(i);
            if (p.intersects(p0, p1))
            {
                return true;
            }
        }
        return false;
    }

    /* ---------------------------------------------------- */

    /**
     * Gets the labels, with the prism's own entries added.
     */
    @Override
    public Map<ModelItem, String> getLabels ()
    {
        // Four entries are added or replaced in the superclass map. Each text comes from the
        // string table through Messages.format with no arguments.
        Map<ModelItem, String> result = super.getLabels();
        result.put(StructKey.NUM_POINTS,
                   Messages.format(strings[143], new Object[0]));
        result.put(DerivedKey.HEIGHT,
                   Messages.format(strings[68], new Object[0]));
        result.put(DerivedKey.AREAUV,
                   Messages.format(strings[52], new Object[0]));
        result.put(DerivedKey.VOLUME,
                   Messages.format(strings[132], new Object[0]));
        return result;
    }

    @Override
    public Map<ModelItem, String> getValues ()
    {
        Map<ModelItem, String> result = super.getValues();
        // Adds the point count, the scaled height from getHeight(false), a value from getArea()
        // under AREAUV, and the volume, each formatted by ExportUtil2.
        ExportUtil2.putFormatted(
           StructKey.NUM_POINTS, getPointCount(), result);
        ExportUtil2.putFormatted(
           DerivedKey.HEIGHT, getHeight(false), result);
        ExportUtil2.putFormatted(
           DerivedKey.AREAUV, getArea(), result);
        ExportUtil2.putFormatted(
           DerivedKey.VOLUME, getVolume(), result);
        return result;
    }

    @Override
    public int getEdgeCountA ()
    {
        // Counts come from the point count n: 2n for A and C, and 2(n - 2) + 2n for B and D. With
        // n 4 that gives 8 and 12.
        return 2 * getPointCount();
    }

    @Override
    public int getEdgeCountB ()
    {
        return 2 * (getPointCount() - 2) + 2 * (getPointCount());
    }

    @Override
    public int getEdgeCountC ()
    {
        return 2 * getPointCount();
    }

    @Override
    public int getEdgeCountD ()
    {
        return 2 * (getPointCount() - 2) + 2 * (getPointCount());
    }

    @Override
    public int getTypeCode ()
    {
        return TYPE_CODE;
    }

    /**
     * Picks the vertical edge nearest the given pixel.
     */
    @Override
    public int pickVertex (final int px,
                           final int py,
                           final ViewContext gc,
                           final Point3 d3,
                           final double dim)
    {
        // buildSegments pairs each bottom point with its top point, so the picked index names a
        // vertical edge. buildSegments returns null when either transformed list is empty, and
        // that null goes to PickUtil.
        return PickUtil.pickPoint(px, py,
                                              buildSegments(getViewTransform()), null,
                                              gc, dim);
    }

    private List<Pair<Point3,
                          Point3>> buildSegments (final Matrix4 t)
    {
        final List<Point3> segsb = transformPoints(bottomPoints, t);
        final List<Point3> segst = transformPoints(topPoints, t);
        // Returns null if either transformed list is empty, so callers must accept null.
        if (Checks.isEmpty(segsb))
        {
            return null;
        }
        if (Checks.isEmpty(segst))
        {
            return null;
        }

        final int segc = segsb.size();

        List<Pair<Point3, Point3>> result =
           new ArrayList<>();
        for (int i = 0; i < segc; i++)
        {
            Point3 sb = segsb.get(i);
            Point3 st = segst.get(i);
            if (t != null)
            {
                sb = new Point3(sb);
                t.transform(sb);
                st = new Point3(st);
                t.transform(st);
            }
            result.add(new Pair<>(sb, st));
        }
        return result;
    }

    @Override
    public int pickEdge (final int px,
                         final int py,
                         final ViewContext gc,
                         final Point3 d3,
                         final double dim)
    {
        // Only bottom and top outline segments are tried, and the bottom wins where both match. A
        // top match is offset by the bottom count, so with 4 points top segment 1 returns 5.
        // Vertical edges are not picked here.
        final Matrix4 t = getViewTransform();

        List<Point3> segsb = transformPoints(bottomPoints, t);
        List<Point3> segst = transformPoints(topPoints, t);
        if (segsb == null || segst == null)
        {
            return -1;
        }
        final int segc = segsb.size();
        if (segc == 0)
        {
            return -1;
        }

        int ret = PickUtil.pickSegment(px, py,
                                                           segsb, null,
                                                           gc, dim);
        if (ret != -1)
        {
            /* Bottom found. */
            return ret;
        }

        ret = PickUtil.pickSegment(px, py,
                                                   segst, null,
                                                   gc, dim);
        if (ret != -1)
        {
            /* Top found. */
            return segc + ret;
        }

        /* Nothing matched. */
        return -1;
    }

    /**
     * Gets a bottom or top point by index, optionally transformed.
     */
    @Override
    public Box2 getPoint (int index,
                                   final boolean world)
    {
        if (bottomPoints != null
            && bottomPoints != null)
        {
        }
        else
        {
            return null;
        }

        // An index below the bottom count reads a bottom point; any higher index reads top point
        // index - count, so with 4 points index 6 is top point 2. The result is a new Box2,
        // transformed by the point transform when world is false.
        final int bc = bottomPoints.size();
        if (bc == 0)
        {
            return null;
        }

        Box2 p = new Box2();
        if (index < bc)
        {
            p.set(bottomPoints.get(index));
        }
        else
        {
            p.set(topPoints.get(index - bc));
        }

        if (!world)
        {
            final Matrix42 t = getPointTransform();
            t.transform(p);
        }

        return p;
    }

    /**
     * Picks the face nearest along the ray through the given pixel.
     */
    @Override
    public int pickIndex (final int px,
                          final int py,
                          final ViewContext ctx,
                          final Point3 d3,
                          final double dim)
    {
        // The ray is built through the pixel, and the face key of the hit nearest its origin is
        // returned: 0 bottom, 1 to n sides, n + 1 top. With no hit the result is -1. Distance is
        // taken to each record's getPosition().
        PickRay rt =
           new PickRay(
              ctx, null, new Point2(
                 px, py), getSceneOrigin());

        Point3 og = rt.origin;

        List<Pair<Integer,
                       HitRecord>> hits =
           collectHits(og, rt.normal, true);
        if (Checks.isEmpty(hits))
        {
            return -1;
        }

        int ih = -1;
        double bestDist = Double.POSITIVE_INFINITY;
        for (final Pair<Integer, HitRecord> kv : hits)
        {
            final int key = kv.getKey();
            final HitRecord value = kv.getValue();
            if (value == null)
            {
                continue;
            }
            final double dist =
               VectorMath.distance((Tuple3d) og, (Tuple3d) value.getPosition());
            if (dist < bestDist)
            {
                ih = key;
                bestDist = dist;
            }
        }

        return ih;
    }

    @Override
    public boolean handleVertexDrag(final Workspace g,
                                    final ViewContext gc,
                                    final DragEvent e,
                                    final int x0,
                                    final int y0,
                                    final Point3 d3,
                                    final boolean split,
                                    final Option option)
    {
        // Handles are saved before anything else, so clearHandles gets the earlier state when the
        // drag moves something. A rejected pick returns false and the snapshot is discarded.
        HandleSet hd = saveHandles(false);

        /*
          Only a vertex picked in the scene can be dragged.
         */
        final PickResult pr = getPick();
        if (pr == null
            || pr.type != PickType.VERTEX
            || pr.scope != PickScope.SCENE
            || pr.index == -1)
        {
            return false;
        }

        final int vi = pr.index;
        final ColourScheme selectedRenderer =
           g.colourScheme;

        // The tool is given this shape as its selection before its settings are fetched.
        // applyVertex then reads the outline, normal and transforms from those settings.
        MeasurementTool.getInstance()
           .select(selectedRenderer, null,
                this, g.selection);
        RenderSettings rs =
           MeasurementTool.getInstance().getSettings();

        // The ray combines the current pixel with the drag start. Its origin, normal and extent
        // feed the move.
        PickRay rt =
           new PickRay(
              gc, new Point2(
                 x0, y0), new Point2(
                 e.startX, e.startY), getSceneOrigin());
        boolean moved =
           applyVertex(vi, rs,
                         rt.origin,
                         rt.normal, rt.extent);
        if (moved)
        {
            clearHandles(hd);
        }
        return moved;
    }

    @Override
    protected void clearHandles(HandleSet<Box2> hd)
    {
        // After the superclass step, AREA, AREAUV and VOLUME are marked changed with no old value,
        // since a drag can alter all three.
        super.clearHandles(hd);
        markChanged(DerivedKey.AREA, null);
        markChanged(DerivedKey.AREAUV, null);
        markChanged(DerivedKey.VOLUME, null);
    }

    /**
     * Drags an edge of the shape picked in the scene.
     */
    @Override
    public boolean handleEdgeDrag(final Workspace g,
                                  final ViewContext gc,
                                  final DragEvent e,
                                  final int x0,
                                  final int y0,
                                  final Point3 p,
                                  final boolean split,
                                  final Option option)
    {
        HandleSet hd = saveHandles(false);

        /*
          Only an edge picked in the scene can be dragged.
         */
        final PickResult pr = getPick();
        if (pr == null
            || pr.type != PickType.EDGE
            || pr.scope != PickScope.SCENE
            || pr.index == -1)
        {
            return false;
        }

        // pr.index was already checked against -1 above, so this test cannot reject anything that
        // reaches it.
        final int ei = pr.index;
        if (ei == -1)
        {
            return false;
        }

        final ColourScheme selectedRenderer =
           g.colourScheme;

        MeasurementTool.getInstance()
           .select(selectedRenderer, null,
                this, g.selection);
        RenderSettings rs =
           MeasurementTool.getInstance().getSettings();

        PickRay rt =
           new PickRay(gc,
                                                    new Point2(x0, y0),
                                                    new Point2(e.startX, e.startY),
                                                    getSceneOrigin());

        boolean moved =
           moveSelected(ei, rs,
                         rt.origin,
                         rt.normal, rt.extent);
        if (moved)
        {
            clearHandles(hd);
        }
        return moved;
    }

    @Override
    public boolean handleFaceDrag(final Workspace g,
                                  final ViewContext gc,
                                  final DragEvent e,
                                  final int x0,
                                  final int y0,
                                  final Point3 p,
                                  final boolean split,
                                  final Option option)
    {
        HandleSet hd = saveHandles(false);

        /*
          Face picking.
         */
        final PickResult pr = getPick();
        if (pr == null
            || pr.type != PickType.FACE
            || pr.scope != PickScope.SCENE)
        {
            return false;
        }
        final int fi = pr.index;

        if (fi == -1)
        {
            return false;
        }

        final ColourScheme selectedRenderer =
           g.colourScheme;

        MeasurementTool.getInstance()
           .select(selectedRenderer, null,
                this, g.selection);
        // Face drags read the tool's property map rather than the render settings used by vertex
        // and edge drags, and applyFace looks up its keys there.
        PropertyMap properties =
           MeasurementTool.getInstance().getProperties();

        PickRay rt =
           new PickRay(
              gc, new Point2(
                 x0, y0), new Point2(
                 e.startX, e.startY), getSceneOrigin());
        boolean moved =
           applyFace(fi, properties,
                         rt.origin,
                         rt.normal, rt.extent);
        if (moved)
        {
            clearHandles(hd);
        }
        return moved;
    }

    /**
     * Moves the vertical edge of the given vertex.
     */
    private boolean applyVertex(final int index,
                                final RenderSettings rs,
                                final Point3 cameraOrigin,
                                final Vector3 origin,
                                final Vector3 extent)
    {
        if (index == -1)
        {
            return false;
        }
        if (rs == null)
        {
            return false;
        }
        if (bottomPoints == null)
        {
            return false;
        }

        // A vertex index is reduced modulo the bottom count, so top vertex n + k moves the same
        // vertical edge as bottom vertex k. With 4 points, vertex 6 becomes 2.
        final int ttv = index % bottomPoints.size();
        return moveSelected(ttv,
                                rs,
                                cameraOrigin,
                                origin, extent);
    }

    @Override
    public void removePoint (
        final Workspace g,
        final int index,
        final boolean intent) // Ignored.
    {
        // Removal is refused for rectangular or locked shapes, and when it would leave fewer than
        // three points. The index is taken modulo the count, so a top index removes its bottom
        // partner.
        if (rectangular
            || locked
            || bottomPoints == null)
        {
            return;
        }
        int pointCount = bottomPoints.size();
        if (pointCount <= 3)
        {
            return;
        }

        HandleSet hd = saveHandles(false);

        final int ti = index % pointCount;
        final List<Box2> pl =
           new ArrayList<>();
        // The point is removed from a copy, so bottomPoints itself is untouched until setPoints
        // replaces the outline.
        pl.addAll(bottomPoints);
        pl.remove(ti);

        setPoints(pl, getScenePoints(true), height);

        // The saved handle set is passed as the old value of the VERTEX_TABLE change.
        firePropertyChange(StructKey.VERTEX_TABLE, hd, true, false, false);
    }

    @Override
    public void removePointIfAllowed (
        final Workspace g,
        final int index,
        final boolean intent) // Ignored.
    {
        if (rectangular
            || locked
            || bottomPoints == null)
        {
            return;
        }
        int pc = bottomPoints.size();
        if (pc <= 3)
        {
            return;
        }

        // Unlike removePoint, a top-point index, one not below the count, is ignored rather than
        // wrapped.
        if (index < pc)
        {
            removePoint(g, index, intent);
        }
    }

    /**
     * Moves a vertical edge (index below the point count) or a
     * bottom edge, following the drag ray.
     */
    private boolean moveSelected(final int vi,
                                 final RenderSettings rs,
                                 final Point3 cameraOrigin,
                                 final Vector3 n,
                                 final Vector3 v)
    {
        if (vi == -1)
        {
            return false;
        }
        if (rs == null
            || v == null
            || n == null
            || cameraOrigin == null)
        {
            return false;
        }

        /*
          This uses key values assigned to selected points in a
          MeasurementTool instance.
         */
        List<Box2> localPoints =
           (List<Box2>)
              rs.get(strings[42]);
        if (localPoints == null)
        {
            return false;
        }

        final int n2 = localPoints.size();
        if (!editable
            || localPoints.size() < 3)
        {
            return false;
        }
        final Vector3 localNormal =
           (Vector3)
              rs.get(strings[118]);
        if (localNormal == null)
        {
            return false;
        }
        final Plane planeN =
           new Plane(
              localNormal);

        Matrix42 localTransform =
           (Matrix42)
              rs.get(strings[117]);
        if (localTransform == null)
        {
            return false;
        }
        /* World to local transform. */
        final Matrix42 worldToLocal =
           (Matrix42)
              rs.get(strings[111]);
        if (worldToLocal == null)
        {
            return false;
        }

        /*
          Ray origin, normal and extent in local space.
         */
        Box2 localRaycastOrigin =
           new Box2(cameraOrigin);
        worldToLocal.transform(localRaycastOrigin);

        Plane localRaycastNormal =
           new Plane(n);
        worldToLocal.transform(localRaycastNormal);

        Plane localRaycastExtent =
           new Plane(v);
        worldToLocal.transform(localRaycastExtent);

        // An index below the point count moves a single corner. The two ray intersections with the
        // plane through that corner along the base normal give the start and current positions,
        // and a null from either aborts the move.
        if (vi < n2)
        {
            Box2 originPoint =
               localPoints.get(vi);
            Plane ept2 =
               new Plane(planeN);
            Box2 staticPoint =
               VectorMath.intersectRay(
                  localRaycastOrigin, localRaycastExtent,
                        originPoint, ept2, false);
            Box2 moving =
               VectorMath.intersectPlane(
                  staticPoint, ept2,
                        localRaycastOrigin, localRaycastNormal);
            if (staticPoint == null
                || moving == null)
            {
                return false;
            }

            // solveCorner returns a map from point index to new position. Null values and key -1
            // are skipped, so only real updates land in the copy.
            PropertyMap propertyKeyMap =
               PointEditor.solveCorner(
                  localPoints,
                        vi, new Point3(
                           moving), rectangular, editable,
                  ept2,
                        null);
            if (propertyKeyMap != null)
            {
                List<Box2> newPoints =
                   new ArrayList<>();
                newPoints.addAll(localPoints);
                for (final Object item : propertyKeyMap.entries())
                {
                    final Map.Entry<?, ?> kv = (Map.Entry<?, ?>) item;
                    final int key = (Integer) kv.getKey();
                    final Box2 newValue = (Box2) kv.getValue();
                    if (newValue == null)
                    {
                        continue;
                    }
                    if (key == -1)
                    {
                        continue;
                    }
                    newPoints.set(key, newValue);
                }

                Vector3 o1 =
                   PointLists.normal(localPoints);
                Vector3 o2 =
                   PointLists.normal(newPoints);
                // Only moves that keep the outline's orientation are applied.
                if (o1 != null
                    && o2 != null
                    && VectorMath.dot(o1, o2) > 0.0)
                {
                    /*
                      Set the solved point, transformed back to world
                      space.
                     */
                    Box2 sp2 =
                       new Box2(moving);
                    localTransform.transform(sp2);
                    this.pointEditor.movePoint(
                    vi, new Point3(sp2),
                            getPointTransform(),
                                        getAnchor(), locked,
                                        rectangular,
                                        editable, basePlane);
                    return true;
                }
            }
            return false;
        }

        // Any other index is an edge: vi modulo the count picks its start. With 4 points, index 5
        // moves points 1 and 2.
        final int mp1 = (vi % n2);
        final int mp2 = (mp1 + 1) % n2;
        final Box2 p11 =
           localPoints.get(mp1);
        final Box2 p12 =
           localPoints.get(mp2);

        // Normal of the side face.
        Plane shiftRadial =
           VectorMath.direction(p11, p12);

        // Crossing the base normal with the edge direction gives a direction across the edge that
        // is perpendicular to the normal; the side is pushed along it.
        shiftRadial = VectorMath.cross(planeN, shiftRadial);

        Box2 lineSourceOnFace =
           VectorMath.intersectPlane(
              p11, shiftRadial, localRaycastOrigin, localRaycastExtent);

        Vector3 shiftVector =
           VectorMath.subtract(
              lineSourceOnFace, VectorMath.intersectRay(
                 localRaycastOrigin, localRaycastNormal, lineSourceOnFace, shiftRadial, false));
        // The shift projects the difference between the two ray points onto that direction. Both
        // edge ends move by the same signed distance, so the edge keeps its direction.
        double shiftThickness = VectorMath.dot(shiftVector, shiftRadial);

        // Each end gets a call with no point under one key, then a call with its shifted point
        // under another. refresh runs only after both ends are set.
        this.pointEditor.setPoint(mp1,
                             strings[41], null, null, null);
        Box2 sp1 =
           VectorMath.offset(
              p11, shiftRadial, shiftThickness);
        this.pointEditor.setPoint(mp1,
                         strings[16], sp1, null, null);

        this.pointEditor.setPoint(mp2,
                             strings[41], null, null, null);
        Box2 sp2 =
           VectorMath.offset(
              p12, shiftRadial, shiftThickness);
        this.pointEditor.setPoint(mp2,
                         strings[16], sp2, null, null);
        refresh();

        return true;
    }

    /**
     * Moves the face with the given index (0 bottom, point count + 1
     * top, others the sides) following the drag ray.
     */
    private boolean applyFace(final int index,
                              final PropertyMap properties,
                              final Point3 cameraOrigin,
                              final Vector3 localRaycastOrigin,
                              final Vector3 localRaycastExtent)
    {
        if (index == -1)
        {
            return false;
        }
        if (properties == null)
        {
            return false;
        }

        List<Box2> initialOutline =
           (List<Box2>) properties.get(
                strings[83]);
        if (initialOutline == null)
        {
            return false;
        }
        if (!editable
            || initialOutline.size() < 3)
        {
            return false;
        }
        final Vector3 localNormal =
           (Vector3)
              properties.get(strings[18]);
        if (localNormal == null)
        {
            return false;
        }
        final Plane planeN =
           new Plane(
              localNormal);
        // h is the height read from strings[90], 0.0 when the entry is absent.
        final double h =
           properties.getDouble(
              strings[90], 0.0);

        // A missing strings[74] entry aborts the drag before any point is moved.
        if ((Matrix42) properties.get(strings[74]) == null)
        {
            return false;
        }
        /* World to local transform. */
        final Matrix42 world2LocalTransform =
           (Matrix42)
              properties.get(strings[126]);
        if (world2LocalTransform == null)
        {
            return false;
        }

        /*
          Ray origin, normal and extent in local space.
         */
        Box2 localRaycastOriginPoint =
           new Box2(cameraOrigin);
        world2LocalTransform.transform(
           localRaycastOriginPoint);

        Plane localRaycastOriginNormal =
           new Plane(
              localRaycastOrigin);
        world2LocalTransform.transform(
           localRaycastOriginNormal);

        Plane localRaycastOriginExtent =
           new Plane(
              localRaycastExtent);
        world2LocalTransform.transform(
           localRaycastOriginExtent);

        final int vl = initialOutline.size();

        /* Plane and a point of the dragged face. */
        Plane ept2;
        Box2 originPoint;
        // Bottom and top use the base normal, and the top's point is the first outline point
        // raised by h. A side uses the normal of its four corners from getPointAt(index, true),
        // which reads the cached points rather than initialOutline.
        if (index == 0)
        {
            ept2 = planeN;
            originPoint = initialOutline.get(0);
        }
        else if (index == vl + 1)
        {
            ept2 = planeN;
            originPoint =
               VectorMath.offset(
                  initialOutline.get(0), planeN, h);
        }
        else
        {
            List<Box2> sidePoints = getPointAt(index, true);
            Vector3 sideNormal = PointLists.normal(sidePoints);
            if (sideNormal == null)
            {
                return false;
            }
            ept2 = new Plane(sideNormal);
            ept2.normalize();
            originPoint = sidePoints.get(0);
        }

        Box2 staticPoint =
           VectorMath.intersectPlane(
              originPoint, ept2,
                    localRaycastOriginPoint,
                    localRaycastOriginExtent);
        Box2 movedPoint =
           VectorMath.intersectRay(
              localRaycastOriginPoint,
                    localRaycastOriginNormal,
                    staticPoint, ept2, false);
        if (staticPoint == null
            || movedPoint == null)
        {
            return false;
        }

        /* Signed shift along the face normal. */
        double dh =
           VectorMath.dot(
              VectorMath.subtract(
                 staticPoint, movedPoint),
              ept2);

        // Moving the bottom by dh shortens the prism by dh. If that would go below minStepSize, dh
        // is cut back so the bottom stops minStepSize short of the top. Example: h 1.0, dh 1.5 and
        // minStepSize 0.01 give newHeight 0.01 and dh 0.99.
        if (index == 0)
        {
            /*
              The bottom: move the outline and reduce the height,
              keeping at least Constants.minStepSize.
             */
            double newHeight =
               h - dh;
            if (newHeight < Constants.minStepSize)
            {
                newHeight = Constants.minStepSize;
                dh = h - newHeight;
            }

            final List<Box2> newOutline =
               new ArrayList<>();
            for (int i = 0; i < vl; i++)
            {
                newOutline.add(VectorMath.offset(initialOutline.get(i),
                                                                 planeN, dh));
            }

            setPoints(newOutline,
                                   getScenePoints(true),
                                   newHeight);
            return true;
        }

        // Only the height grows by dh, with the same floor. Example: h 1.0 and dh -1.2 give
        // minStepSize, and the outline stays as it was.
        if (index == vl + 1)
        {
            /*
              The top: only the height changes, keeping at least
              Constants.minStepSize.
             */
            double newHeight =
               h + dh;
            if (newHeight < Constants.minStepSize)
            {
                newHeight = Constants.minStepSize;
            }

            setPoints(initialOutline,
                                   getScenePoints(true),
                                   newHeight);
            return true;
        }

        /*
          A side: move both of its bottom corners along the face
          normal.
         */
        final int side = index - 1;
        List<Integer> I = new ArrayList<>();

        // Indices in reverse order.
        for (int i = 0; i < vl; i++)
        {
            I.add(vl - 1 - i);
        }

        final int ki = I.get(side);
        final int kj = I.get((side + 1) % vl);
        final Box2 pt = initialOutline.get(ki);
        final Box2 pb = initialOutline.get(kj);
        final Box2 movedKi = VectorMath.offset(pt, ept2, dh);
        final Box2 movedKj = VectorMath.offset(pb, ept2, dh);

        List<Box2> newPoints = new ArrayList<>();
        newPoints.addAll(initialOutline);
        newPoints.set(ki, movedKi);
        newPoints.set(kj, movedKj);

        Vector3 o1 = PointLists.normal(initialOutline);
        Vector3 o2 = PointLists.normal(newPoints);
        // Only moves that keep the outline's orientation are applied.
        if (o1 != null
            && o2 != null
            && VectorMath.dot(o1, o2) > 0.0)
        {
            // Each corner gets a call with no point followed by a call with its moved point.
            // refresh runs after all four calls.
            this.pointEditor.setPoint(ki, strings[54],
                             null, null, null);
            this.pointEditor.setPoint(ki, strings[127],
                             movedKi, null, null);
            this.pointEditor.setPoint(kj, strings[41],
                             null, null, null);
            this.pointEditor.setPoint(kj, strings[16],
                             movedKj, null, null);

            refresh();

            return true;
        }

        return false;
    }

    @Override
    public PropertyMap getProperties ()
    {
        PropertyMap result =
           super.getProperties();
        /*
          Copies of the bottom and top points, the base normal and
          the height.
         */
        final List<Box2> pl = bottomPoints;
        final List<Box2> pl2 = topPoints;
        if (Checks.isEmpty(pl)
            || Checks.isEmpty(pl2))
        {
            // Before both point lists exist, only the superclass properties are returned.
            return result;
        }
        Vector3 normal =
           new Vector3(basePlane.getNormal());

        final int n = pl.size();

        List<Box2> c1 =
           new ArrayList<>();
        List<Box2> c2 =
           new ArrayList<>();

        for (int i = 0; i < n; i++)
        {
            // Each point goes into a new Box2, so the map holds objects separate from the cached
            // lists. The height is stored as its absolute value.
            c1.add(new Box2((Tuple3f) pl.get(i)));
            c2.add(new Box2((Tuple3f) pl2.get(i)));
        }

        result.put(strings[42], c1);
        result.put(strings[53], c2);
        result.put(strings[118], normal);
        result.put(strings[6],
                                  Math.abs(height));

        return result;
    }

    @Override
    public Box2[] getFaceVertices(final int mti,
                                    final boolean world)
    {
        // Returns the two ends of an edge, numbered as in buildBranchGroup: below n vertical,
        // below 2n bottom, the rest top. With n 4, mti 10 gives top points 2 and 3. An index of 3n
        // or more runs past the top list and throws.
        if (mti == -1)
        {
            return null;
        }

        if (bottomPoints != null
            && topPoints != null)
        {
        }
        else
        {
            return null;
        }

        final int ppcc = bottomPoints.size();
        if (ppcc == 0)
        {
            return null;
        }

        Box2[] result =
           new Box2[]{new Box2(),
                                                  new Box2()};
        if (mti < ppcc)
        {
            /* Vertical edge. */
            result[0].set(
               bottomPoints.get(mti));
            result[1].set(
               topPoints.get(mti));
        }
        else if (mti < 2 * ppcc)
        {
            /* Bottom edge. */
            result[0].set(
               bottomPoints.get(mti - ppcc));
            result[1].set(
               bottomPoints.get(
                  (mti - ppcc + 1) % ppcc));
        }
        else
        {
            /* Top edge. */
            result[0].set(
               topPoints.get(
                  (mti - (2 * ppcc))));
            result[1].set(
               topPoints.get(
                  (mti - (2 * ppcc) + 1)
                  % ppcc));
        }

        if (!world)
        {
            final Matrix42 t = getPointTransform();
            t.transform(result[0]);
            t.transform(result[1]);
        }

        return result;
    }

    @Override
    public List<Box2> getPointAt(final int mti,
                                   final boolean world)
    {
        if (!editable)
        {
            return null;
        }
        if (bottomPoints == null
            || bottomPoints.size() < 3)
        {
            return null;
        }
        if (topPoints == null
            || topPoints.size() < 3)
        {
            return null;
        }

        final int pcc = bottomPoints.size();
        // Face 0 and face n + 1 return copies of the whole bottom or top outline. Faces 1 to n
        // come from getQuadPoints(mti - 1), which returns the cached objects when world is true.
        // An index outside 0 to n + 1 gives null.
        if (mti < 0 || mti > pcc + 1)
        {
            return null;
        }

        final Matrix42 t = getPointTransform();

        if (mti == 0
            || mti == pcc + 1)
        {
            final List<Box2> sourcePoints =
               mti == 0 ? bottomPoints : topPoints;

            List<Box2> result =
               new ArrayList<>();
            for (final Box2 point : sourcePoints)
            {
                Box2 newPoint =
                   new Box2(point);
                if (!world)
                {
                    t.transform(newPoint);
                }
                result.add(newPoint);
            }
            return result;
        }

        return getQuadPoints((mti - 1), world);
    }

    @Override
    public void paint(ViewContext g2, Graphics2D g)
    {
        // Without both outlines, the superclass paints the shape instead.
        if (Checks.isEmpty(bottomPoints)
            || Checks.isEmpty(topPoints))
        {
            super.paint(
               g2, g);
            return;
        }

        DisplaySettings settings =
           DisplaySettings.getInstance();
        boolean showExtras =
           isVisibleIn(g2.getViewName(), false, true);

        final Color pickColor =
           ViewContext
              .resolveColor(
                 AppearanceState.SELECTED_VERTEX,
                 "", getColor(),
                 null, g2);
        Color fill = Color.DARK_GRAY;
        Color border = Color.WHITE;
        // When the shape is visible with extras, the border uses the shape colour and the fill
        // uses the selected-vertex colour. Otherwise the fill is dark grey and the border white.
        if (showExtras)
        {
            /* Use object colour themes. */
            border = getColor();
            fill = pickColor;
        }

        // H is the selected handle index, bottom 0 to n - 1 and top n to 2n - 1. The matching
        // handle is drawn at size 12 with low alpha instead of size 6.
        final int H = getSelectedIndex();
        final int ptc = bottomPoints.size();
        final Point3 d3a = new Point3();
        final Point3 d3b = new Point3();

        final Workspace agc = Workspace.getInstance();

        // Handles and guides are drawn only while editing with more than one point, and handles
        // only when the workspace does not hide them.
        if (isEditing()
            && getPointCount() > 1)
        {
            if (agc.hideHandles == false)
            {
                /* Bottom. */
                for (int i = 0; i < ptc; i++)
                {
                    final Point3 g3 =
                       bottomSegments.get(i);

                    if (i != H)
                    {
                        IconLoader3.drawHandle(
                           g3,
                           6, g2, g, border,
                           fill, true, true,
                           DefaultAppearances.ALPHA_HALF);
                    }
                    else
                    {
                        IconLoader3.drawHandle(
                           g3,
                           12, g2, g,
                           border,
                           fill, true, true,
                           DefaultAppearances.ALPHA_LOW);
                    }
                }

                /* Top. */
                for (int i = 0; i < ptc; i++)
                {
                    final Point3 g3 =
                       topSegments.get(i);

                    if ((i + ptc) != H)
                    {
                        IconLoader3.drawHandle(
                           g3,
                           6, g2, g, border,
                           fill, true, true,
                           DefaultAppearances.ALPHA_HALF);
                    }
                    else
                    {
                        IconLoader3.drawHandle(
                           g3, 12, g2,
                                       g, border,
                                       fill, true, true,
                                       DefaultAppearances.ALPHA_LOW);
                    }
                }
            }

            if (rectangular)
            {
                /*
                  For four points: the two bottom edges at the bottom
                  point nearest the eye, and the vertical edge at the
                  top point nearest the eye.
                 */
                if (ptc == 4)
                {
                    final Point3 mp1 =
                       g2.getEyePoint(null);
                    double sd =
                       Double.POSITIVE_INFINITY;
                    int bi = -1;
                    // bi is the bottom point nearest the eye in view space. Its neighbours at bi +
                    // 1 and bi + 3 modulo 4 are the two adjacent corners, so bi 0 draws edges to
                    // points 1 and 3.
                    for (int i = 0; i < ptc; i++)
                    {
                        final double ta =
                           VectorMath.distance(
                              mp1, (Tuple3d) bottomSegments.get(i));
                        if (ta < sd)
                        {
                            sd = ta;
                            bi = i;
                        }
                    }

                    final Point3 lBP =
                       bottomSegments.get(bi);
                    IconLoader3.drawSegment(lBP,
                                                    bottomSegments.get(
                                                       (bi + 1)
                                                       % ptc),
                                                    0.01d,
                                                    Color.white,
                                                    g2,
                                                    g);
                    IconLoader3.drawSegment(lBP,
                                                    bottomSegments.get(
                                                       (bi + 3)
                                                       % ptc),
                                                    0.01d,
                                                    Color.white,
                                                    g2,
                                                    g);

                    int vi = -1;
                    double sdb =
                       Double.POSITIVE_INFINITY;
                    for (int i = 0; i < ptc; i++)
                    {
                        final double ta =
                           VectorMath.distance(
                              mp1, (Tuple3d) topSegments.get(i));
                        if (ta < sdb)
                        {
                            sdb = ta;
                            vi = i;
                        }
                    }
                    if (vi != -1)
                    {
                        IconLoader3.drawSegment(
                           bottomSegments.get(
                              vi),
                                        topSegments.get(
                                           vi),
                                        0.01d,
                                        Color.cyan, g2,
                                        g);
                    }
                }
            }
            else
            {
                /* The bottom outline. */
                for (int i = 0; i < ptc - 1; i++)
                {
                    IconLoader3.drawSegment(
                       bottomSegments.get(i),
                            bottomSegments.get(
                               (i + 1)
                               % ptc),
                             0.01d,
                             Color.white, g2,
                             g);
                }
                if (closed)
                {
                    IconLoader3.drawSegment(
                       bottomSegments.get(
                          ptc - 1),
                                         bottomSegments.get(0),
                                         0.01d,
                                         Color.white,
                                         g2,
                                         g);
                }
            }

            // The selected handle is drawn once more through getHandlePoint in the selection
            // colour.
            if (getSelectedIndex() != -1)
            {
                IconLoader3.drawHandle(
                   getHandlePoint(getSelectedIndex()),
                                       null,
                                       settings.getHandleStyle(),
                                       getColor(AppearanceState
                          .SELECTED), g2, g);
            }
        }
        // The overlay is painted whenever painting gets this far, whether or not the shape is
        // being edited.
        super.paintOverlay(g2, g);
        return;
    }

    @Override
    public int getHandleCount ()
    {
        // -1 when not editable, 11 for a free outline and 2 for a rectangular one. These are fixed
        // counts that do not depend on the point count.
        if (!editable)
        {
            return -1;
        }
        if (!rectangular)
        {
            return 11;
        }
        return 2;
    }

    @Override
    public Matrix42 getLocalTransform()
    {
        // Rectangular prisms get a frame on the base plane centred on the bounds centre; other
        // shapes use the point transform. A null centre yields null.
        if (!editable)
        {
            return null;
        }
        if (!rectangular)
        {
            return getPointTransform();
        }
        Factors palias =
           new Factors();
        Point3 point =
           getBounds().getCenter();
        if (point == null)
        {
            return null;
        }
        palias.setPlane(
           basePlane);
        palias.setOrigin((Tuple3d) point);
        return palias.toMatrix();
    }

    @Override
    public List<String> getDetailLines()
    {
        if (!editable)
        {
            return null;
        }

        List<String> result = new ArrayList<>();
        // Values are multiplied by 1000 before formatting, so a length of 1.25 is passed to the
        // format as 1250.0.
        if (this.rectangular)
        {
            /* Length, width and height in thousandths. */
            final double length =
               getLength(false) * 1000.0F;
            final double width =
               getWidth(false) * 1000.0F;
            final double height =
               getHeight(false) * 1000.0F;
            result.add(strings[24] +
                           String.format(Locale.US,
                                             strings[3],
                                             length) + strings[129] +
                           String.format(Locale.US,
                                             strings[29],
                                             width) + strings[121] +
                           String.format(Locale.US,
                                             strings[29],
                                             height));
            return result;
        }
        // Non-rectangular shapes take their lines from the linked shape when one exists, otherwise
        // they return an empty list.
        final LinkedShape fcm = getLinked();
        if (fcm != null)
        {
            result = fcm.getDetailLines();
        }
        return result;
    }

    @Override
    public void writeState(@NonNull StateOutput out)
    {
        // A true flag comes before the float height, the layout readState expects. Write failures
        // are logged, not thrown, after the superclass part has already been written.
        super.writeState(out);
        try
        {
            out.getOutput()
               .writeBoolean(true);
            out.getOutput()
               .writeFloat(height);
        }
        catch (Exception ex)
        {
            Log.logger.error(
               Log.describe(ex));
        }
    }

    @Override
    public boolean readState(final DataInputStream din,
                             final String layerId,
                             final String appId)
    {
        super.readState(din,
                                        layerId, appId);

        try
        {
            // The height is reset to 0 and read only when the flag is true, so data without a
            // height leaves 0, which rebuild then raises to the minimum. Any exception, including
            // one from rebuild, returns false.
            height = 0;
            boolean hasHeight =
               din.readBoolean();
            if (hasHeight)
            {
                height = din.readFloat();
            }

            rebuild();

            return true;
        }
        catch (Exception ex)
        {
            Log.logger.debug(
               Log.describe(ex));
            return false;
        }
    }

    @Override
    public MeshBuilder buildMesh (
        final boolean addTexCoords,
        final boolean addFaceIndices,
        final double toolRadius,
        final int segmentCount,
        final double linearDeflection,
        final boolean internal,
        final boolean faceted)
    {
        final List<Box2> pl = bottomPoints;
        final List<Box2> pl2 = topPoints;
        // Both outlines need at least three points and a base plane, otherwise null is returned.
        if (Checks.isEmpty(pl)
            || pl.size() < 3)
        {
            return null;
        }
        if (Checks.isEmpty(pl2)
            || pl2.size() < 3)
        {
            return null;
        }
        if (basePlane == null)
        {
            return null;
        }

        final String layerId =
           getLayer() != null
           ? getLayer().getId()
           : "";

        final List au =
           Materials.getNames();

        final int pc = pl.size();

        MeshBuilder m0 =
           new MeshBuilder(
              null);
        // Points 0 to pc - 1 are the bottom and pc to 2pc - 1 the top. Normals 0 to pc - 1 belong
        // to the sides, pc to the top, and pc + 1 to the bottom.
        m0.points = new Point3[2 * pc];
        m0.normals = new Plane[pc + 2];
        int uvIndex = 0;
        if (addTexCoords)
        {
            // Sized for 2 * pc + 4 * pc entries, for example 24 for a square base.
            m0.texCoords =
               new TexCoord2f[(2 * pc)
                              + (pc * 4)];
        }

        Matrix42 t4 = getModelTransform();
        m0.setTransform(
           new Matrix4(t4));

        for (int i = 0; i < pc; i++)
        {
            m0.points[i] = new Point3((Tuple3f) pl.get(i));
            m0.points[pc + i] = new Point3((Tuple3f) pl2.get(i));
        }
        for (int i = 0; i < pc; i++)
        {
            // The side normal comes from the quad bottom i, bottom i + 1, top i + 1, top i, the
            // same corner order the side faces use below.
            List<Box2> qp =
               new ArrayList<>();
            qp.add(pl.get(i));
            qp.add(pl.get((i + 1) % pc));
            qp.add(pl2.get((i + 1) % pc));
            qp.add(pl2.get(i));
            Vector3 normal =
               PointLists.normal(qp);
            m0.normals[i] = new Plane(normal);
        }
        m0.normals[pc] = basePlane.getNormal();
        // The bottom normal is built as a new Plane before negate, so the base plane's own normal,
        // stored at index pc, is not flipped.
        m0.normals[pc + 1] = new Plane(basePlane.getNormal());
        m0.normals[pc + 1].negate();

        m0.groups =
           new ArrayList<>();
        ElementGroup eg =
           new ElementGroup("");
        m0.groups.add(eg);

        /* Sides. */
        for (int i = pc - 1; i >= 0; i--)
        {
            FaceIndices fa =
               new FaceIndices();
            eg.add(fa);

            fa.addIndex(i);
            fa.addNormalIndex(i);
            fa.addIndex((i + 1) % pc);
            fa.addNormalIndex(i);
            fa.addIndex(pc + ((i + 1) % pc));
            fa.addNormalIndex(i);
            fa.addIndex(pc + i);
            fa.addNormalIndex(i);
        }

        /* Top. */
        FaceIndices top = new FaceIndices();
        eg.add(top);

        for (int i = 0; i < pc; i++)
        {
            top.addIndex(pc + i);
            top.addNormalIndex(pc);
        }

        /* Bottom, in reverse order. */
        FaceIndices bottom = new FaceIndices();
        eg.add(bottom);

        for (int i = 0; i < pc; i++)
        {
            bottom.addIndex(pc - 1 - i);
            bottom.addNormalIndex(pc + 1);
        }

        // Each face name ends in a running number from Log.nextNumber(). uvIndex is passed through
        // addFace, so each face continues where the previous one stopped.
        if (addFaceIndices)
        {
            for (final Object face : eg.faces)
            {
                final String name =
                   strings[138] + String.valueOf(Log.nextNumber());
                uvIndex =
                   m0.addFace((FaceIndices) face, getSceneOrigin(), layerId,
                                name, uvIndex, au, addFaceIndices,
                                toolRadius,
                                linearDeflection,
                                segmentCount, false,
                              null);
            }
        }

        m0.finish();

        return m0;
    }

    @Override
    public boolean isSolid ()
    {
        return true;
    }

    @Override
    public boolean isClosed ()
    {
        return true;
    }

    @Override
    public boolean isFilled ()
    {
        return true;
    }

    /**
     * Buffer size needed for the current point count.
     */
    @Override
    public int getByteSize()
    {
        List<Box2> pl =
           this.bottomPoints;
        // An empty outline needs no bytes. Otherwise the size is 1 + 2 * (17 + 7n) + 45n, so 4
        // points give 1 + 90 + 180 = 271.
        if (Checks.isEmpty(pl))
        {
            return 0;
        }

        int pointcount = pl.size();

        return 1 + 2 * (17 + 7 * pointcount) + pointcount * 45;
    }

    @Override
    public boolean writeBuffer(
        final ByteBuffer bb)
    {
        final List<Box2> pl =
           bottomPoints;

        final int pointcount = pl.size();

        // If the index over the bottom points is not valid, nothing is written and false is
        // returned. Otherwise the buffer gets the absolute height, the bottom points, the top
        // points and one quad per side in getQuadPoints order.
        SpatialIndex qsi =
           new SpatialIndex(pl, false);
        if (!qsi.isValid())
        {
            return false;
        }

        bb.putFloat(
           Math.abs(height));

        /* Bottom points. */
        SpatialIndex.write(bb, pl);

        /* Top points. */
        SpatialIndex.write(bb, topPoints);

        /* Side faces. */
        for (int i = 0; i < pointcount; i++)
        {
            List<Box2> qp =
               getQuadPoints(i, true);
            SpatialIndex.write(bb, qp);
        }

        return true;
    }

    public static String getDefaultText ()
    {
        // The text is the default lines, then one table entry, a blank line, eight entries and
        // three blank lines, all joined with newline characters.
        List<String> result =
           new ArrayList<>();
        result.addAll(getDefaultLines());
        result.add(strings[96]);
        result.add("");
        result.add(strings[139]);
        result.add(strings[79]);
        result.add(strings[11]);
        result.add(strings[142]);
        result.add(strings[44]);
        result.add(strings[124]);
        result.add(strings[2]);
        result.add(strings[82]);
        result.add("");
        result.add("");
        result.add("");

        return String.join(
           "\n", result);
    }

    /* ---------------------------------------------------- */

    /**
     * Gets the default lines for a Prism.
     */
    public static List<String> getDefaultLines ()
    {
        // A fixed sequence of table entries ending in an empty string. Some indices repeat, such
        // as 19, so the same text appears more than once.
        List<String> result =
           new ArrayList<>();

        result.add(strings[9]);
        result.add("");
        result.add(strings[47]);
        result.add(strings[103]);
        result.add(strings[119]);
        result.add(strings[28]);
        result.add(strings[66]);
        result.add(strings[5]);
        result.add(strings[0]);
        result.add(strings[31]);
        result.add(strings[93]);
        result.add(strings[110]);
        result.add(strings[130]);
        result.add(strings[36]);
        result.add(strings[64]);
        result.add(strings[104]);
        result.add(strings[91]);
        result.add(strings[75]);
        result.add(strings[92]);
        result.add(strings[84]);
        result.add(strings[60]);
        result.add(strings[4]);
        result.add(strings[148]);
        result.add(strings[105]);
        result.add(strings[7]);
        result.add(strings[99]);
        result.add(strings[112]);
        result.add(strings[32]);
        result.add(strings[11]);
        result.add(strings[50]);
        result.add(strings[120]);
        result.add(strings[88]);
        result.add(strings[72]);
        result.add(strings[14]);
        result.add(strings[97]);
        result.add(strings[106]);
        result.add(strings[107]);
        result.add(strings[71]);
        result.add(strings[100]);
        result.add(strings[73]);
        result.add(strings[67]);
        result.add(strings[61]);
        result.add(strings[141]);
        result.add(strings[62]);
        result.add(strings[48]);
        result.add(strings[8]);
        result.add(strings[77]);
        result.add(strings[56]);
        result.add(strings[136]);
        result.add(strings[15]);
        result.add(strings[108]);
        result.add(strings[80]);
        result.add(strings[116]);
        result.add(strings[137]);
        result.add(strings[81]);
        result.add(strings[58]);
        result.add(strings[146]);
        result.add(strings[114]);
        result.add(strings[149]);
        result.add(strings[145]);
        result.add(strings[128]);
        result.add(strings[49]);
        result.add(strings[1]);
        result.add(strings[33]);
        result.add(strings[19]);
        result.add(strings[135]);
        result.add(strings[10]);
        result.add(strings[39]);
        result.add(strings[19]);
        result.add(strings[101]);
        result.add("");

        return result;
    }

    /* ---------------------------------------------------- */

    /**
     * Gets further default lines.
     */
    public static List<String> getExtraLines ()
    {
        // A second fixed sequence, built the same way; it reuses entries such as 10, 19, 20 and 33
        // and ends in an empty string.
        List<String> result =
           new ArrayList<>();

        result.add(strings[150]);
        result.add("");
        result.add(strings[85]);
        result.add(strings[133]);
        result.add(strings[30]);
        result.add(strings[45]);
        result.add(strings[115]);
        result.add(strings[22]);
        result.add(strings[37]);
        result.add(strings[40]);
        result.add(strings[134]);
        result.add(strings[87]);
        result.add(strings[109]);
        result.add(strings[25]);
        result.add(strings[86]);
        result.add(strings[27]);
        result.add(strings[78]);
        result.add(strings[102]);
        result.add(strings[23]);
        result.add(strings[10]);
        result.add(strings[43]);
        result.add(strings[20]);
        result.add(strings[69]);
        result.add(strings[33]);
        result.add(strings[19]);
        result.add(strings[70]);
        result.add(strings[95]);
        result.add(strings[51]);
        result.add(strings[10]);
        result.add(strings[63]);
        result.add(strings[46]);
        result.add(strings[20]);
        result.add(strings[26]);
        result.add(strings[57]);
        result.add(strings[34]);
        result.add(strings[38]);
        result.add(strings[33]);
        result.add(strings[122]);
        result.add(strings[35]);
        result.add(strings[19]);
        result.add(strings[55]);
        result.add("");

        return result;
    }

    @Override
    public List<Point2> getOutline2d ()
    {
        List<Point2> r =
           new ArrayList<>();

        // Bottom and then top points go through the point transform and are projected onto x and
        // z, dropping y. Polylines.of receives all 2n points in that order.
        final Matrix42 t = getPointTransform();

        for (final Box2 p : bottomPoints)
        {
            Box2 p3 =
               new Box2(p);
            t.transform(p3);
            r.add(new Point2(p3.x, p3.z));
        }
        for (final Box2 p : topPoints)
        {
            Box2 p3 =
               new Box2(p);
            t.transform(p3);
            r.add(new Point2(p3.x, p3.z));
        }

        return Polylines.of(r);
    }

    @Override
    public Matrix42 getTransform ()
    {
        // Returns the field itself, not a copy, so changes made by the caller act on this shape's
        // transform.
        return transform;
    }

    @Override
    public void setTransform (final Matrix42 t)
    {
        // The new transform is set first and the inverse recomputed from it. Then transform times
        // baseTransform is applied, so inverseTransform already matches when applyTransform runs.
        transform.set(t);
        inverseTransform.set(transform);
        inverseTransform.invert();

        /* Apply the combined local transform. */
        Matrix42 localTransform =
           new Matrix42(transform);
        localTransform.mul(baseTransform);
        applyTransform(
           localTransform);
    }

    @Override
    public boolean isEnabled ()
    {
        // Returns constant false for this shape.
        return false;
    }
}
