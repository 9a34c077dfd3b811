package unnamed;

import geometry.Event;
import geometry.Options;
import geometry.Plane;
import geometry.Point3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Background worker that fits a shape near the curve end closest to a reference point,
 * moves that end onto the shape when the fit matches, and then suggests further
 * surfaces via {@link SurfaceSuggester}.
 * <p>The outcome is published as a {@link PropagationResult}.
 */
class PropagateTask extends ProgressWorker
{
    
    //-----------------------------------------------------------------------------------------
    // Messages
    //-----------------------------------------------------------------------------------------
    
    private static final String[] messages;
    
    static
    {
        // Decode the message table
        String[] decoded = new String[4];
        int count = 0;
        String encoded = "";
        int length = encoded.length();
        char size = '\u0017';
        int pos = -1;
        int key = 34;
        boolean lastBlock = false;
        while (true) {
            char[] chars = encoded.substring(++pos, pos + size).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 38;
                        break;
                    case 1:
                        mask = 21;
                        break;
                    case 2:
                        mask = 12;
                        break;
                    case 3:
                        mask = 40;
                        break;
                    case 4:
                        mask = 73;
                        break;
                    case 5:
                        mask = 106;
                        break;
                    default:
                        mask = 9;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (key ^ mask));
                j++;
            } while (j < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += size) < length) {
                size = encoded.charAt(pos);
                continue;
            }
            if (lastBlock)
                break;
            encoded = "";
            length = encoded.length();
            size = '$';
            pos = -1;
            key = 47;
            lastBlock = true;
        }
        messages = decoded;
    }
    
    
    
    //-----------------------------------------------------------------------------------------
    // Live data members
    //-----------------------------------------------------------------------------------------
    
    final Curve model4;
    private final Options reference;
    private final ConnectionRegistry context;
    private final boolean forward;
    private final int depth;
    private final Curve target;
    
    
    
    /**
     * Creates a new worker for propagating a curve.
     *
     * @param m2 the input curve to extend
     * @param ref the reference point
     * @param host the connection registry passed on to the shape fitter
     * @param forward whether to propagate forward along the curve
     * @param depth the search depth for suggestion
     * @param uiLayer2 the curve handed to the surface suggester
     */
    PropagateTask(Curve m2, Options ref, ConnectionRegistry host, boolean forward, int depth, Curve uiLayer2)
    {
        this.model4 = m2;
        this.reference = ref;
        this.context = host;
        this.forward = forward;
        this.depth = depth;
        this.target = uiLayer2;
    }
    
    
    
    //-----------------------------------------------------------------------------------------
    // Background task
    //-----------------------------------------------------------------------------------------
    
    /**
     * Called by the SwingWorker framework on the worker thread.
     * Builds a shape, moves the nearer end of the curve onto it when it matches,
     * and then suggests additional surfaces.
     */
    @Override
    public Integer doInBackground()
    {
        // Initialize the task
        int flag = ControlSwitch.mode();
        super.doInBackground();
        setProgress(0);
        if (callback != null)
            callback.update(true, false, true, messages[1], 0);
        Map keys = new HashMap<>();

        // Create a new shape
        boolean ok = false;
        final SolidFace sCyl = ShapeFitter.buildShape(AppContext2.getObjects(), null,
            reference, context, forward, depth, FitSettings.cylEnableConstraint, FitSettings.cylRadiusMin, FitSettings.cylRadiusMax, true, context, model4
            .getOwner().getSetting(), 2);
        if (sCyl != null) {

            // Get the shape size
            double r = 0.5 * sCyl.getDiameter(false);
            sCyl.prepare(false);

            // Get the curve info and the shape info
            Point3 p1 = sCyl.getPoint(0, false);
            Point3 p2 = sCyl.getPoint(1, false);
            double l = model4.getRadius(false);

            // Get the ends of the existing curve
            Point3 p3 = model4.getPoint(0, false);
            Point3 p4 = model4.getPoint(1, false);
            Point3 p5 = model4.getPoint(model4.getPointCount() - 1, false);
            Point3 p6 = model4.getPoint(model4.getPointCount() - 2, false);

            // Get the line equations for the curve
            Plane lineA = VectorMath.direction(p4, p3);
            Plane lineB = VectorMath.direction(p6, p5);

            // Find the end of the curve that is closer to the reference point
            int i1 = VectorMath.distanceTo(p3, reference) < VectorMath.distanceTo(p5, reference) ? 0 : model4.getPointCount() - 1;
            Point3 a1 = (i1 == 0) ? p3 : p5;

            // Find the end of the shape that is closer to that curve end
            int i2 = VectorMath.distance(p1, a1) < VectorMath.distance(p2, a1) ? 0 : 1;
            Point3 a2a = (i2 == 0) ? p1 : p2;
            Point3 a2b = (i2 == 0) ? p2 : p1;

            // Get the center line equation
            Plane lineC = VectorMath.direction(a2a, a2b);
            Plane line1 = (i1 == 0) ? lineA : lineB;

            // Are the curve and shape the same size?
            boolean sizeMatch = Numeric.nearlyEqual(l, r);

            // Are the centers of the curve and shape aligned?
            double maxDist = 3.0 * FitSettings.searchHalfThickness * l;
            boolean aligned = false;
            Point3 cross = null;
            boolean centersMatch;
            if (Math.abs(VectorMath.dot(line1, lineC)) < 0.9) {
                // The lines cross - both must pass close to the crossing point
                cross = VectorMath.intersect(a1, line1, a2a, lineC, false);
                double distA = VectorMath.distanceToLine(cross, a1, line1);
                double distB = VectorMath.distanceToLine(cross, a2a, lineC);
                centersMatch = distA < maxDist && distB < maxDist;
            } else {
                aligned = VectorMath.distanceToLine(a2a, a1, line1) < maxDist;
                centersMatch = aligned;
            }

            // If the shape is valid - then extend the curve
            ok = sizeMatch && centersMatch;
            if (ok) {

                // Move the end of the curve onto the shape
                Event pi1 = model4.getStartEvent();
                Event pi2 = model4.getEndEvent();
                if (aligned)
                    Curve.pointList(model4).insert(i1, new Options(a2b),
                        pi1, pi2, Curve.firstAttribute(model4), Curve.secondAttribute(model4), Curve.thirdAttribute(model4),
                        Curve.fourthAttribute(model4));
                if (cross != null) {
                    Curve.pointList(model4).insert(i1, new Options(cross),
                        pi1, pi2, Curve.firstAttribute(model4), Curve.secondAttribute(model4), Curve.thirdAttribute(model4),
                        Curve.fourthAttribute(model4));
                    int i3 = (i1 == 0) ? 0 : i1 + 1;
                    Curve.pointList(model4).remove(i3);
                    Curve.pointList(model4).insertNamed(i3, messages[3], new Options(a2b),
                        pi1, null);
                }

                // Update the curve
                model4.updateGeometry();
                model4.updateView();

                // Get the hit list for the shape
                final List hitList = AppContext2.getObjects();
                String tagId = CheckStep.DebugMode.isEnabled() ? context.getActive().getId()
                    : null;

                // Suggest other surfaces
                ConstraintSet refX = new ConstraintSet(FitSettings.cylEnableConstraint, FitSettings.cylRadiusMin,
                    FitSettings.cylRadiusMax);
                ArrayList objects2 = new ArrayList<>();
                SurfaceSuggester.suggest(target, objects2, hitList, forward, depth, tagId, refX,
                    keys, 2, true, i1 == 0,
                    i1 != 0, callback);

                model4.commit();
            }
        }

        // We are done - so release the collected keys
        Iterator it = keys.entrySet().iterator();
        boolean checked = flag != 0;
        while (!checked || it.hasNext()) {
            checked = true;

            // Release the next key
            Key key = (Key) ((Map.Entry) it.next()).getValue();
            if (key != null)
                key.release();
        }

        // Create the result
        PropagationResult task = new PropagationResult();
        task.setStage(Stage.PROPAG);
        String msg;
        if (!ok) {
            task.setStatus(Status.DONE_FAIL);
            msg = messages[2];
        }
        if (ok || flag == 0) {
            task.setStatus(Status.DONE_SUCCESS);
            task.setRatio(target.getRatio());
            task.setCount(target.getPointCount() - 1);
            msg = messages[0];
        }

        // Add the result
        Scheduler.submit(new Task(task));
        setProgress(Math.min(100, 100));
        if (callback != null)
            callback.setControlsVisible(false);
        return null;
    }
}
