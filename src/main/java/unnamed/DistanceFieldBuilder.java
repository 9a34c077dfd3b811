package unnamed;

import com.jogamp.opencl.CLMemory;

import app.device.ClBuffer;
import app.device.ClConstants;
import app.device.ClContext;
import app.device.ClException;
import app.device.ClKernel;

import geometry.Axis;
import geometry.Displacement;
import geometry.Event;
import geometry.Options;
import geometry.Point3;

import app.image.AbstractCache;
import app.image.ClEntry;
import app.image.Fetcher;
import app.image.OpenClKey;
import image.ProjectionMode;

import java.awt.image.BufferedImage;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jogamp.vecmath.Tuple3d;

import support.NotNull;

/**
 * Static helpers that render a per-pixel distance image of a drawing as seen from a view point,
 * either on the CPU or through OpenCL, and that use these images to pick the audio files with
 * the best views of a drawing.
 */
public class DistanceFieldBuilder {

    private static final String[] messages;

    // decodes the packed message table
    static {
        String[] table = new String[44];
        int count = 0;
        String packed = "{/\u0018L\u000BF*yh\u001EW\nn'\u0013_\u0012M9y#\u000E\u000EI\u000F.o:g\u001BH\u0019;r>e\u001C\u001FN'\u0013\u001C\u000F\t*x(]O\u0013Lxi/\u000EO\u001AG;hf\u0016^\tG=a|]\rd%\u0012U\b\u0006*h \u000F^\bA\u001FC)]_\u001EY,ef\u0014V\u001AN=- \u0012I[]0hf\u001EZ\u000B]-\u007F#]\u0001#\u0006n)\u0010V\u0014G\u0017_#\u0013_\u001E[=if\tS\u001E\t.d#\n\u001B\u001D[7`f\t\u007F#\u000ET\u000E[;h5)C)]t\u000BL6N\n]Y\u000EO>h4]]\u0014[xlf\u001EZ\u0015M1i'\t^\\Zx})\u0014U\u000FZ\u001FN'\u0013_\u0012M9y#]K\u0014@6y5]H\u000BE9y2\u0018_[O*b+]\ti/\u000EO\u001AG;h5\u0012O#\u000EO[_1h1\u000E\u0001[F-y#\u000F\u001B\u0004-)\u001B\u001B\u0016-6\u0014C\u001EE+-)\u001B\u001B\u000FA=-\"\u000FZ\f@6j\u0002-n3N'\u0013\u001C\u000F\t(x2]Z[J9c\"\u0014_\u001A]=*5]K\u0014@6y5]T\u0015\t,e#]t\u000BL6N\n]_\u001E_1n#0N'\u0013\u001C\u000F\t+h2]O\u0013Lxl4\u001AN\u0016L6y5]T\u001D\t,e#]_\u0012Z,l(\u001E^[B=\u007F(\u0018WA\t\u0012}4\u0012Q\u001EJ,R%\u001CU\u001F@<l2\u0018H\u0006b6\u0018U\u0018E%N'\u0013\u001C\u000F\t/\u007F/\t^[]0hf\u001EZ\u0015M1i'\t^\b\u000Exy4\u001CU\bO7\u007F+\u000Ei/\u000EO\u001AG;hf\u001BR\u001EE<$N'\u0013\u001C\u000F\t(\u007F)\u0017^\u0018]xlf\u001EZ\u0015M1i'\t^\\Zx})\u0014U\u000FZb-\bi/\u000EO\u001AG;h\u000BR\"\u0014H\u000FH6n#\u000Ed\t\u007F#\u000ET\u000E[;h5\u0005R/\u0019H$";
        int packedLength = packed.length();
        int partLength = '\u000b';
        int key = 93;
        int position = 0;
        boolean lastPart = false;
        while (true) {
            char[] chars = packed.substring(position, position + partLength).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 80;
                        break;
                    case 1:
                        mask = 27;
                        break;
                    case 2:
                        mask = 32;
                        break;
                    case 3:
                        mask = 102;
                        break;
                    case 4:
                        mask = 38;
                        break;
                    case 5:
                        mask = 116;
                        break;
                    default:
                        mask = 5;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
            }
            table[count++] = new String(chars).intern();
            position += partLength;
            if (position < packedLength) {
                partLength = packed.charAt(position);
                position++;
                continue;
            }
            if (lastPart) {
                break;
            }
            packed = "Z\u0002#\u0005\u001CMw w\n\u0001]m!`%y\u0011W{\u0019\u0001]p*p%E\u0016K,*u2H\u0010T,!l$R\u0012V` \r\u0010Ym!l3G\u0007]pkf;\n\u0001]m!`%y\u0011W{\u000B\u0017Qp1d9E\u0016\u0016`)\u000B\u0017Qp1d9E\u0016\u0016`)\u0007!]e7`$N&7Qp1d9E\u0016\u0018j(d0CSVb7w8Q\u0016\\#1jwGSOj!q?\u0006\u001C^#\u0005\u001AVm w\u001C0YmbqwE\u001CTo f#\u0006\u0007Pfef6H\u0017Qg$q2U20YmbqwK\u0012Sfeq?CSws k\u0014jSZv#c2TSWeeq?CS\\j6q6H\u0010]#,h6A\u0016\u0003][o\u0006\u001CHf+f;\b_\u0018j+k2TS";
            packedLength = packed.length();
            partLength = '\u0003';
            key = 35;
            position = 0;
            lastPart = true;
        }
        messages = table;
    }

    private static final int ZERO_INDEX = 0;

    private static final int MAX_CANDIDATE_DEPTH = 20;

    private static final int MAX_CANDIDATE_COUNT = 2048;

    private static final double UNIT_SCALE = 1.0;

    public static final double STEP_FINE = 1E-1;

    public static final double STEP_SMALL = 1E-2;

    private static final double EPSILON_SMALL = 0.01;

    private static final double maxAngle = VectorMath.toRadians(45.0f);

    public static final double HALF_SCALE = 0.5;

    public static final double MAX_DISTANCE = 10.0;

    private static final int IMAGE_SIZE = 128;

    private static final int SAMPLE_GRID = 10;

    public static final String[] outputNames = new String[]{
            messages[29], messages[38]
    };

    public static final int MODE_FIRST = 0;

    public static final int MODE_SECOND = 1;

    public static boolean initialized = true;

    public static final String sourcePath = messages[31];
    public static final String kernelFile = messages[35];
    public static final String kernelEntry = messages[30];
    public static final String kernelSuffix = messages[41];
    public static final String outputName = messages[12];

    /**
     * finds the audio file whose view point is nearest to the given position.
     * inner files are skipped unless {@code showAll} is set.
     *
     * @param point     the position to measure distance from
     * @param converter converts {@code point} into the context's registry space
     * @param context   context whose entries are searched
     * @param showAll   if true, inner files are included in the search
     * @return the nearest audio file, or null if none is found
     */
    public static AudioFile findNearestHit(Options point, Converter converter, Context3 context, boolean showAll) {
        if (point == null || context == null || context.getEntries() == null) {
            return null;
        }
        Options target = AppContext2.toRegistry(point, converter, context.getRegistry());
        DoubleHolder closest = new DoubleHolder(Double.POSITIVE_INFINITY);
        AudioFile[] result = new AudioFile[ZERO_INDEX + 1];
        context.getEntries().visitAll(entry -> {
            AudioFile item = entry.getAudioFile();
            Options itemPos = item != null ? item.getViewPoint() : null;
            if (itemPos == null || (!showAll && item.isInner())) {
                return true;
            }
            double dist = VectorMath.distance((Tuple3d) itemPos, (Tuple3d) target);
            if (dist < closest.get()) {
                closest.set(dist);
                result[ZERO_INDEX] = item;
            }
            return true;
        });
        return result[ZERO_INDEX];
    }

    /**
     * writes a distance image to an image file as a false-colour map.
     * positive values are drawn in green, negative values in red; the brightness
     * goes from 250 for the smallest magnitude down to 50 for the largest.
     * pixels with exactly 0 distance (no hit) stay black.
     *
     * @param image  distance image data, image.length >= width*height
     * @param width  image width in pixels
     * @param height image height in pixels
     * @param path   output file path
     * @param format image format
     */
    public static void saveHeatmap(float[] image, int width, int height, Path path, ImageFormat format) {
        float minPositive = Float.POSITIVE_INFINITY;
        float maxPositive = Float.NEGATIVE_INFINITY;
        float minNegative = Float.POSITIVE_INFINITY;
        float maxNegative = Float.NEGATIVE_INFINITY;
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                float value = image[y * width + x];
                if (value != 0.0f) {
                    if (value > 0) {
                        if (value < minPositive) {
                            minPositive = value;
                        }
                        if (value > maxPositive) {
                            maxPositive = value;
                        }
                    } else {
                        float absValue = -value;
                        if (absValue < minNegative) {
                            minNegative = absValue;
                        }
                        if (absValue > maxNegative) {
                            maxNegative = absValue;
                        }
                    }
                }
            }
        }
        int minLevel = 50;
        int maxLevel = 250;
        float absMax = Math.max(maxPositive, maxNegative);
        float absMin = Math.min(minPositive, minNegative);
        float range = absMax - absMin;
        float scale = minLevel - maxLevel;
        BufferedImage buffered = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                float value = image[y * width + x];
                if (value != 0.0f) {
                    float absValue = Math.abs(value);
                    int level = (int) (maxLevel + scale * (absValue - absMin) / range);
                    buffered.setRGB(x, height - 1 - y, value > 0 ? level << 8 : level << 16);
                }
            }
        }
        ImageIo.write(buffered, path.toString(), format);
    }

    /**
     * builds a distance image on the CPU. the pages of every candidate are splatted
     * into the grid (every {@code step}-th page only), then a ray is cast for every pixel
     * against the drawing; a pixel keeps the drawing's hit distance unless a candidate
     * lies clearly in front of it.
     *
     * @param io         view of the observer
     * @param dg         drawing that rays are cast against
     * @param size       pixel resolution (size x size grid)
     * @param maxAngle   view angle passed to the view grid
     * @param candidates objects that may occlude the drawing
     * @param transform  transformation applied to the candidates' page positions
     * @param ids        if non-null, receives the id of the nearest candidate page per pixel
     * @param window     if non-null, restricts computation to the pixel rectangle
     *                   from its min corner to its max corner
     * @param step       only every {@code step}-th page of a candidate is splatted
     * @return float[size*size] distance image (0 = no hit)
     */
    public static float[] buildDistanceField(Factors io, Drawing dg, int size, double maxAngle, List<Key> candidates, Event transform, int[] ids, Window window, int step) {
        if (!Drawing.isValid(dg)) {
            return null;
        }
        int width = size;
        int height = size;
        int total = width * height;
        int minX = 0;
        int minY = 0;
        int maxX = width;
        int maxY = height;
        if (window != null) {
            minX = Math.min(Math.max((int) Math.round(window.getMin().x), 0), width);
            minY = Math.min(Math.max((int) Math.round(window.getMin().y), 0), height);
            maxX = Math.min(Math.max((int) Math.round(window.getMax().x), 0), width);
            maxY = Math.min(Math.max((int) Math.round(window.getMax().y), 0), height);
        }
        ViewGrid grid = new ViewGrid(io, size, size, maxAngle);
        double focalLength = grid.getFocalLength();
        double pixelSpan = grid.getPixelSize();
        // camera basis of the view
        Displacement up = io.getUp();
        Displacement back = io.getBack();
        Displacement right = io.getRight();
        Options eye = io.getEye();
        boolean inline = true;
        boolean castRays = true;
        float radius = 0.02f;
        Function createPage = ids != null ? IndexedNode::new : Node2::new;
        float[] distances = new float[total];
        if (!Checks.isEmpty(candidates) && inline) {
            Log.logger.debug(new StringBuilder(messages[11]).append(candidates.size()).toString());
            for (Key candidate : candidates) {
                List<?> pages = candidate.createPages(createPage);
                if (Checks.isEmpty(pages)) {
                    continue;
                }
                int count = ZERO_INDEX;
                for (Object element : pages) {
                    Page page = (Page) element;
                    if (++count % step != 0) {
                        continue;
                    }
                    Options position = AngleConverter.transformPoint(page.getPosition(), transform);
                    double viewZ = io.viewZ(position);
                    if (viewZ > -EPSILON_SMALL) {
                        continue;
                    }
                    double viewX = io.viewX(position);
                    double viewY = io.viewY(position);
                    Options projected = VectorMath.project(viewX, viewY, viewZ, 0.0, 0.0, -1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0);
                    if (projected == null) {
                        continue;
                    }
                    int px = (int) Math.round(0.5f * width + projected.x / pixelSpan);
                    int py = (int) Math.round(0.5f * height - projected.y / pixelSpan);
                    if (px < minX || px >= maxX || py < minY || py >= maxY) {
                        continue;
                    }
                    int centerIndex = py * width + px;
                    float distance = (float) Math.sqrt(viewX * viewX + viewY * viewY + viewZ * viewZ);
                    int spot = (int) Math.max(radius / distance * focalLength, 1.0);
                    int halfSpot = spot == 1 ? ZERO_INDEX : spot / 2;
                    if (halfSpot < 1) {
                        halfSpot = 1;
                    }
                    for (int dx = -halfSpot; dx <= halfSpot; dx++) {
                        int nx = px + dx;
                        if (nx < minX || nx >= maxX) {
                            continue;
                        }
                        for (int dy = -halfSpot; dy <= halfSpot; dy++) {
                            int ny = py + dy;
                            if (ny < minY || ny >= maxY) {
                                continue;
                            }
                            int index = ny * width + nx;
                            float current = distances[index];
                            if (current == 0 || distance < current) {
                                distances[index] = distance;
                                if (ids != null) {
                                    ids[index] = page.getId();
                                }
                            }
                        }
                    }
                }
            }
        }
        if (!castRays) {
            return distances;
        }
        float[] visible = new float[total];
        for (int x = minX; x < maxX; x++) {
            for (int y = minY; y < maxY; y++) {
                int index = y * width + x;
                double offsetX = (-0.5f * width + x + 0.5f) * pixelSpan;
                double offsetY = -(-0.5f * height + y + 0.5f) * pixelSpan;
                Displacement ray = new Displacement(-back.x, -back.y, -back.z);
                ray.x += offsetX * right.x + offsetY * up.x;
                ray.y += offsetX * right.y + offsetY * up.y;
                ray.z += offsetX * right.z + offsetY * up.z;
                ray.normalize();
                Page hit = dg.raycast(eye, ray);
                if (hit != null) {
                    float hitDistance = (float) VectorMath.distance(eye, hit.getPosition());
                    float occluder = distances[index];
                    if (occluder == 0.0f || hitDistance < occluder + EPSILON_SMALL) {
                        visible[index] = hitDistance;
                    }
                }
            }
        }
        return visible;
    }

    /**
     * OpenCL variant of buildDistanceField. every candidate is uploaded and run through
     * a kernel that yields per-vertex pixel indices and distances, which are merged into
     * an occluder image on the host; a second kernel then renders the drawing itself.
     * pixels of the drawing that lie clearly behind an occluder are cleared.
     *
     * @param io                 view of the observer
     * @param dg                 drawing to render
     * @param size               output pixel resolution (size x size)
     * @param maxAngle           view angle passed to the kernels
     * @param candidatesToRender objects that may occlude the drawing
     * @param transform          transformation applied to the candidates' geometry
     * @return float[size*size] distance image, or null if the drawing is invalid
     *         or the OpenCL work fails
     */
    public static float[] buildGpuDistanceField(Factors io, Drawing dg, int size, double maxAngle, List<Key> candidatesToRender, Event transform) {
        if (!Drawing.isValid(dg)) {
            return null;
        }
        int width = size;
        int height = size;
        int total = width * height;
        Displacement up = io.getUp();
        Options eye = io.getEye();
        Displacement forward = new Displacement(io.getBack());
        forward.negate();
        ClContext context = ClContext.current();
        ClBuffer out;
        try {
            out = context.createBuffer(total, ClConstants.CL_FLOAT, ZERO_INDEX + 1, CLMemory.Mem.READ_WRITE);
        } catch (ClException ex) {
            Log.logger.error(messages[40]);
            Log.logger.error(Log.stackTrace(ex));
            return null;
        }
        context.register(out);
        context.define(messages[2], "");
        context.addSource(Paths.get(messages[9], messages[42], messages[7], messages[0]).toAbsolutePath());
        context.addSource(Paths.get(messages[26], messages[20], messages[24], messages[32]).toAbsolutePath());
        context.addSource(Paths.get(messages[26], messages[20], messages[24], messages[34]).toAbsolutePath());
        context.build(messages[22]);
        float[] distances = new float[total];
        if (!Checks.isEmpty(candidatesToRender)) {
            int transformFloats = 33;
            boolean isValid = false;
            ClBuffer factors = null;
            try {
                factors = context.createBuffer(transformFloats, ClConstants.CL_FLOAT, ZERO_INDEX + 1, CLMemory.Mem.READ_ONLY);
                FloatBuffer buffer = (FloatBuffer) factors.getBuffer();
                buffer.rewind();
                ClContext.putTransform(buffer, transform);
                context.upload(factors, true);
                isValid = true;
            } catch (Exception exc) {
                Log.logger.error(messages[21]);
                Log.logger.error(Log.stackTrace(exc));
            }
            if (isValid) {
                for (Key candidate : candidatesToRender) {
                    ClEntry entry = AbstractCache.openClCache.getEntry(candidate);
                    Integer token = 1;
                    OpenClKey clKey = entry.getClKey();
                    if (clKey == null) {
                        Log.logger.error(messages[10]);
                        continue;
                    }
                    Fetcher fetcher = Fetcher.create(token);
                    entry.attach(fetcher);
                    clKey.load(candidate);
                    ClBuffer vertices = clKey.getBuffer();
                    if (!context.upload(vertices, true)) {
                        Log.logger.error(messages[17]);
                        continue;
                    }
                    int count = candidate.getVertexCount();
                    ClKernel candidateKernel = context.getKernel(messages[19]);
                    int arg = 0;
                    try {
                        ClBuffer hitIndices = context.createBufferWithFlags(count, ClConstants.CL_INT, ZERO_INDEX + 1, new CLMemory.Mem[]{CLMemory.Mem.READ_WRITE});
                        context.register(hitIndices);
                        ClBuffer hitDistances = context.createBuffer(count, ClConstants.CL_FLOAT, ZERO_INDEX + 1, CLMemory.Mem.READ_WRITE);
                        context.register(hitDistances);
                        candidateKernel.resetArgs();
                        candidateKernel.setBufferArg(arg++, vertices);
                        candidateKernel.setIntArg(arg++, count);
                        candidateKernel.setBufferArg(arg++, factors);
                        candidateKernel.setBufferArg(arg++, hitIndices);
                        candidateKernel.setBufferArg(arg++, hitDistances);
                        candidateKernel.setIntArg(arg++, width);
                        candidateKernel.setIntArg(arg++, height);
                        candidateKernel.setFloatArg(arg++, (float) maxAngle);
                        candidateKernel.setFloatArg(arg++, 0.01f);
                        // viewer position
                        candidateKernel.setFloatArg(arg++, (float) eye.x);
                        candidateKernel.setFloatArg(arg++, (float) eye.y);
                        candidateKernel.setFloatArg(arg++, (float) eye.z);
                        candidateKernel.setFloatArg(arg++, (float) forward.x);
                        candidateKernel.setFloatArg(arg++, (float) forward.y);
                        candidateKernel.setFloatArg(arg++, (float) forward.z);
                        candidateKernel.setFloatArg(arg++, (float) up.x);
                        candidateKernel.setFloatArg(arg++, (float) up.y);
                        candidateKernel.setFloatArg(arg++, (float) up.z);
                        int maxChunk = context.getWorkGroupSize(candidateKernel, total);
                        int chunk = Math.min(candidateKernel.getMaxWorkGroupSize(), maxChunk);
                        candidateKernel.run(ZERO_INDEX, total, chunk);
                        context.download(hitIndices, true);
                        context.download(hitDistances, true);
                        IntBuffer hitIndexData = (IntBuffer) hitIndices.getBuffer();
                        FloatBuffer distData = (FloatBuffer) hitDistances.getBuffer();
                        for (int i = 0; i < count; i++) {
                            int pixel = hitIndexData.get(i);
                            if (pixel == 0) {
                                continue;
                            }
                            float dist = distData.get(i);
                            if (distances[pixel] == 0 || dist < distances[pixel]) {
                                distances[pixel] = dist;
                            }
                        }
                        context.release(hitIndices);
                        context.release(hitDistances);
                    } catch (Exception exc) {
                        Log.logger.error(new StringBuilder(messages[23]).append(exc.getMessage())
                                .append("\n").append(Log.stackTrace(exc)).toString());
                    }
                    entry.attach(candidate.getAccess());
                    entry.detach(fetcher);
                }
            }
            context.release(factors);
        }
        ClKernel kernel = context.getKernel(messages[33]);
        boolean argumentsSet = false;
        int arg = 0;
        try {
            kernel.resetArgs();
            kernel.setBufferArg(arg++, out);
            kernel.setIntArg(arg++, width);
            kernel.setIntArg(arg++, height);
            kernel.setFloatArg(arg++, (float) maxAngle);
            // viewer position
            kernel.setFloatArg(arg++, (float) eye.x);
            kernel.setFloatArg(arg++, (float) eye.y);
            kernel.setFloatArg(arg++, (float) eye.z);
            kernel.setFloatArg(arg++, (float) forward.x);
            kernel.setFloatArg(arg++, (float) forward.y);
            kernel.setFloatArg(arg++, (float) forward.z);
            kernel.setFloatArg(arg++, (float) up.x);
            kernel.setFloatArg(arg++, (float) up.y);
            kernel.setFloatArg(arg++, (float) up.z);
            kernel.setFloatArg(arg++, (float) dg.getMin().x);
            kernel.setFloatArg(arg++, (float) dg.getMin().y);
            kernel.setFloatArg(arg++, (float) dg.getMin().z);
            kernel.setFloatArg(arg++, (float) dg.getMax().x);
            kernel.setFloatArg(arg++, (float) dg.getMax().y);
            kernel.setFloatArg(arg++, (float) dg.getMax().z);
            argumentsSet = true;
        } catch (Exception exc) {
            Log.logger.error(
                    new StringBuilder(messages[18]).append(exc.getMessage()).append("\n").append(Log.stackTrace(exc))
                            .toString()
            );
        }
        if (!argumentsSet) {
            context.release(out);
            context.finish();
            return null;
        }
        int maxChunk = context.getWorkGroupSize(kernel, total);
        int chunk = Math.min(kernel.getMaxWorkGroupSize(), maxChunk);
        boolean isDrawn = false;
        try {
            kernel.run(ZERO_INDEX, total, chunk);
            context.download(out, true);
            isDrawn = true;
        } catch (Exception exc) {
            Log.logger.error(new StringBuilder(messages[3]).append(exc.getMessage()).append("\n").append(Log.stackTrace(exc)).toString());
        }
        if (!isDrawn) {
            context.release(out);
            context.finish();
            return null;
        }
        FloatBuffer buffer = (FloatBuffer) out.getBuffer();
        float[] depths = new float[total];
        buffer.get(depths);
        // clear pixels of the drawing that lie clearly behind a candidate
        for (int i = 0; i < total; i++) {
            float occluder = distances[i];
            float depth = depths[i];
            if (depth != 0.0f && occluder != 0.0f && depth > occluder + EPSILON_SMALL) {
                depths[i] = 0.0f;
            }
        }
        context.release(out);
        context.finish();
        return depths;
    }

    /**
     * renders the distance image of the given scene object's drawing.
     */
    public static float[] sampleFromScene(Options point, SceneObject sceneObject, double maxAngle, int size, ShapeOperator shapes, boolean skipBuildCache, int[] ids, boolean quality, int unrenderedCaches) {
        return sampleFromGeometry(point, sceneObject.getDrawing(), sceneObject.getTransform(), maxAngle, size, shapes, skipBuildCache, ids, quality, unrenderedCaches);
    }

    /**
     * renders the distance image of a drawing as seen from the given point, looking at
     * the drawing's centre, with the nearby candidates as occluders. {@code skipBuildCache}
     * selects the OpenCL renderer, {@code quality} requires the drawing to cover at least
     * {@code unrenderedCaches} pixels.
     *
     * @return the distance image, or null if the drawing is invalid, too far away
     *         or too small on screen
     */
    public static float[] sampleFromGeometry(Options point, Drawing drawing, Event transform, double maxAngle, int size, ShapeOperator shapes, boolean skipBuildCache, int[] ids, boolean quality, int unrenderedCaches) {
        if (!Drawing.isValid(drawing)) {
            return null;
        }
        Drawing copy = new Drawing();
        copy.copyFrom(drawing);
        Event inverse = null;
        double distScale = 1.0;
        if (transform != null) {
            inverse = new Event(transform);
            inverse.invert();
            distScale = transform.getScale();
        }
        Options localPoint = AngleConverter.transformPoint(point, inverse);
        double distance = distScale * copy.distanceTo(localPoint);
        if (distance > maxAngle) {
            return null;
        }
        Displacement direction = VectorMath.direction(localPoint, copy.getCenter());
        if (direction == null) {
            return null;
        }
        Displacement worldDirection = AngleConverter.transformVector(direction, transform);
        worldDirection.normalize();
        Displacement back = new Displacement(direction);
        back.negate();
        Factors io = new Factors();
        io.setEye((Tuple3d) localPoint);
        Displacement right = VectorMath.cross(VectorMath.upAxis(), back);
        if (right.length() > FitSettings.minAxisLength) {
            right.normalize();
            io.setAxes(right, VectorMath.cross(back, right), false, false);
        } else {
            io.setBackAxis((Axis) back, false);
        }
        Displacement worldUp = AngleConverter.transformVector(io.getUp(), transform);
        double reach = distance + distScale * (distScale * VectorMath.RADIUS_FACTOR * HALF_SCALE * copy.getSize());
        boolean behindViewer = false;
        Point3[] corners = copy.getCorners(false);
        Window bounds = new Window();
        for (Point3 corner : corners) {
            // view-space coordinates of the corner
            double cornerX = io.pointViewX(corner);
            double cornerY = io.pointViewY(corner);
            double cornerZ = io.pointViewZ(corner);
            if (cornerZ > -EPSILON_SMALL) {
                behindViewer = true;
                bounds = null;
                break;
            }
            Options projected = VectorMath.project(cornerX, cornerY, cornerZ, 0.0, 0.0, -1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0);
            bounds.include(projected.x, projected.y);
        }
        double wMaxAngle = DistanceFieldBuilder.maxAngle;
        double hMaxAngle = DistanceFieldBuilder.maxAngle;
        int width = size;
        int height = size;
        if (Window.isValid(bounds)) {
            ViewGrid grid = new ViewGrid(io, size, size, DistanceFieldBuilder.maxAngle);
            double maxExtent = grid.getMaxExtent();
            double boundsWidth = bounds.getWidth();
            double boundsHeight = bounds.getHeight();
            double w = Math.min(boundsWidth, maxExtent);
            width = grid.toPixelCount(w);
            double h = Math.min(boundsHeight, maxExtent);
            height = grid.toPixelCount(h);
            wMaxAngle = grid.toAngle(w);
            hMaxAngle = grid.toAngle(h);
        }
        if (quality && width * height < unrenderedCaches) {
            return null;
        }
        if (width != size || height != size) {
            Log.logger.debug(messages[37] + width);
        }
        List<CandidateCache> candidateCaches = collectCandidates(shapes, point, worldDirection, worldUp, wMaxAngle, hMaxAngle, width);
        List<Key> candidatesToRender = new ArrayList<>();
        if (!Checks.isEmpty(candidateCaches)) {
            long maxRenderVertices = 2000000;
            long totalNumRenderVertices = 0;
            for (CandidateCache cache : candidateCaches) {
                long count = cache.getKey().getVertexCount();
                if (totalNumRenderVertices + count > maxRenderVertices) {
                    break;
                }
                Key key = cache.getKey();
                Drawing candidateDrawing = key.getDrawing(true);
                if (Drawing.isValid(candidateDrawing)) {
                    double candidateRadius = distScale * VectorMath.RADIUS_FACTOR * HALF_SCALE * candidateDrawing.getSize();
                    if (VectorMath.distance(point, candidateDrawing.getCenter()) - candidateRadius < reach) {
                        totalNumRenderVertices += count;
                        candidatesToRender.add(key);
                    }
                }
            }
        }
        Window imageWindow = new Window();
        imageWindow.include(0.5 * size - 0.5 * width, 0.5 * size - 0.5 * height);
        imageWindow.include(0.5 * size + 0.5 * width, 0.5 * size + 0.5 * height);
        if (skipBuildCache) {
            return buildGpuDistanceField(io, copy, size, DistanceFieldBuilder.maxAngle, candidatesToRender, inverse);
        } else {
            return buildDistanceField(io, copy, size, DistanceFieldBuilder.maxAngle, candidatesToRender, inverse, ids, imageWindow, SAMPLE_GRID);
        }
    }

    /**
     * collects the candidates inside the view frustum of the given viewpoint by traversing
     * the shapes' tree; nodes smaller than one screen pixel are skipped.
     *
     * @param shapes      shapes to search
     * @param point       observer position
     * @param direction   view direction
     * @param up          up vector of the view
     * @param widthAngle  horizontal view angle
     * @param heightAngle vertical view angle
     * @param size        horizontal pixel count
     * @return the candidates, at most MAX_CANDIDATE_COUNT, or null if there are no shapes
     */
    public static List<CandidateCache> collectCandidates(ShapeOperator shapes, Options point, Displacement direction, Displacement up, double widthAngle, double heightAngle, int size) {
        if (shapes == null) {
            return null;
        }
        Frustum frustum = new Frustum(point, direction, up, 0.5 * widthAngle, 0.5 * heightAngle, 0.0, Double.POSITIVE_INFINITY);
        double screenPixelThreshold = Frustum.pixelThreshold(widthAngle, size);
        Range2 range = new Range2(0, MAX_CANDIDATE_DEPTH);
        CandidateQuery query = new CandidateQuery(frustum, shapes.getViewSettings(),
                screenPixelThreshold, range, Mode3.PROJECT_BB_BERNARD, null);
        RenderStrategy planner = shapes.plan(query);
        List<CandidateCache> candidateCaches = new ArrayList<>(MAX_CANDIDATE_COUNT);
        Predicate<Config4> onQuadTreeNodeVisitor = node -> {
            if (node.getDetailLevel() > UNIT_SCALE) {
                return true;
            }
            if (Projection.size(Projection.of(point, (Key) node)) < UNIT_SCALE * screenPixelThreshold) {
                return false;
            }
            CandidateCache cache = planner.createCandidate(node);
            if (cache == null) {
                return false;
            }
            cache.attach(shapes);
            CandidateCollector.addLimited(candidateCaches, cache, MAX_CANDIDATE_COUNT);
            return true;
        };
        try {
            shapes.getTree().traverse(null, onQuadTreeNodeVisitor, range, false);
        } catch (Exception ex) {
            Log.logger.error(messages[39]);
            Log.logger.error(Log.stackTrace(ex));
            return candidateCaches;
        }
        return candidateCaches;
    }

    /**
     * collects the candidates inside the view frustum through the candidate collector.
     */
    public static List<CandidateCache> collectCandidatesFast(ShapeOperator shapes, Options point, Displacement direction, Displacement up, double widthAngle, double heightAngle, int size) {
        if (shapes == null) {
            return null;
        }
        Frustum frustum = new Frustum(point, direction, up, 0.5 * widthAngle, 0.5 * heightAngle, 0.0, Double.POSITIVE_INFINITY);
        int maxDepth = 0;
        int maxIt = MAX_CANDIDATE_DEPTH;
        int maxTraversalSize = MAX_CANDIDATE_COUNT;
        double pixelSize = Frustum.pixelThreshold(widthAngle, size);
        Range2 range = new Range2(maxDepth, maxIt);
        CandidateQuery query = new CandidateQuery(frustum, shapes.getViewSettings(), pixelSize, range, Mode3.PROJECT_BB_BERNARD, null);
        Collection roots = new ArrayList<>();
        roots.add(shapes);
        return CandidateCollector.collect(roots, query, maxDepth, maxIt, null, maxTraversalSize, null, -1L);
    }

    /**
     * picks the audio files with the best view of the drawing: the files are sorted by
     * the distance of their view point to the drawing's centre, and from each the drawing
     * is rendered; the file that shows the most pixels wins, separately for outer
     * (index 0) and inner (index 1) files. for small drawings the files nearest to the
     * centre are returned instead.
     */
    public static AudioFile[] renderBestViews(List<AudioFile> files, Drawing drawing, Event fitState, Converter converter, Path debugOutputPath, String viewpointInfoFileName) {
        if (Checks.isEmpty(files) || !Drawing.isValid(drawing)) {
            return null;
        }
        ConnectionRegistry storageBox = files.get(0).getSourceRegistry();
        Document3D renderSet = converter.getDocument();
        ShapeOperator shapes = null;
        if (renderSet != null) {
            shapes = new ShapeOperator(renderSet, messages[1]);
        }
        int pixelCount = 16384;
        int[] bestOnscreenPixelCount = new int[]{Integer.MIN_VALUE, Integer.MIN_VALUE};
        AudioFile[] bestPointFiles = new AudioFile[2];
        double transformScale = 1.0;
        Event transformInverse = null;
        if (fitState != null) {
            transformInverse = new Event(fitState);
            transformInverse.invert();
            transformScale = fitState.getScale();
        }
        // small drawings: take the files nearest to the drawing's centre instead of rendering
        if (transformScale * drawing.getSize() < 0.5) {
            Options drawingCenter = AngleConverter.transformPoint(drawing.getCenter(), fitState);
            Options viewingPoint = AppContext2.toRegistry(drawingCenter, converter, storageBox);
            return findNearestItem(files, viewingPoint, 0.01);
        }
        List<AudioFile> possibleBestPointFiles = new ArrayList<>();
        List<Double> possibleBestPointScores = new ArrayList<>(); // distances of the files' view points to the drawing's centre
        Options center = AngleConverter.transformPoint(drawing.getCenter(), fitState);

        // keep the files sorted by the distance of their view point to the drawing's centre
        for (AudioFile file : files) {
            Options viewPoint = AppContext2.fromRegistry(file.getViewPoint(), storageBox, converter);
            double d = VectorMath.distance(viewPoint, center);
            if (possibleBestPointScores.size() == 0) {
                possibleBestPointScores.add(d);
                possibleBestPointFiles.add(file);
                continue;
            }
            int maxI = -1;
            int i = 0;
            for (double k : possibleBestPointScores) {
                if (d < k) {
                    maxI = i;
                    break;
                }
                ++i;
            }
            if (maxI != -1) {
                possibleBestPointScores.add(maxI, d);
                possibleBestPointFiles.add(maxI, file);
            } else {
                possibleBestPointScores.add(d);
                possibleBestPointFiles.add(file);
            }
        }
        int numBestPoints = possibleBestPointFiles.size();
        boolean[] processedBestPoints = new boolean[possibleBestPointFiles.size()];
        for (int bi = 0; bi < possibleBestPointFiles.size(); bi++) {
            if (processedBestPoints[bi]) {
                continue;
            }
            AudioFile file = possibleBestPointFiles.get(bi);
            Options viewPoint = AppContext2.fromRegistry(file.getViewPoint(), storageBox, converter);
            int[] pixel = new int[16384];
            float[] renderDistBuffer = sampleFromGeometry(
                    viewPoint, drawing, fitState,
                    MAX_DISTANCE, IMAGE_SIZE, shapes,
                    false,
                    pixel, true,
                    bestOnscreenPixelCount[file.isInner() ? 1 : 0]);
            if (renderDistBuffer == null) {
                continue;
            }

            // count the pixels that show the drawing
            int hitPixels = 0;
            for (int p = 0; p < pixelCount; p++) {
                if (renderDistBuffer[p] != 0) {
                    hitPixels++;
                }
            }

            Log.logger.debug(messages[8] + file.getName() + messages[16] + bi +
                    messages[14] + numBestPoints + messages[28] + hitPixels + messages[15]);

            // an inner file competes for slot 1 and its opposite for slot 0
            AudioFile[] pair = new AudioFile[2];
            pair[0] = file.isInner() ? file.getOpposite() : file;
            pair[1] = file.isInner() ? file : null;
            for (int slot = 0; slot < pair.length; slot++) {
                AudioFile candidate = pair[slot];
                if (candidate == null) {
                    continue;
                }
                if (hitPixels > bestOnscreenPixelCount[slot]) {
                    bestOnscreenPixelCount[slot] = hitPixels;
                    bestPointFiles[slot] = candidate;
                }
                for (int bij = 0; bij < possibleBestPointFiles.size(); bij++) {
                    if (possibleBestPointFiles.get(bij) == candidate) {
                        processedBestPoints[bij] = true;
                        break;
                    }
                }
            }
            if (debugOutputPath != null) {
                ImageFormat format = ImageFormat.JPG;
                saveHeatmap(renderDistBuffer, IMAGE_SIZE, IMAGE_SIZE,
                        debugOutputPath.resolve(viewpointInfoFileName + messages[25] + file.getLabel() + "" + hitPixels
                                + messages[6] + format), format);
                if (pixel != null) {
                    ImageIo.writeIds(pixel, 1, IMAGE_SIZE, IMAGE_SIZE, debugOutputPath,
                            viewpointInfoFileName + messages[27] + file.getLabel(), false);
                }
            }
        }
        Log.logger.error(messages[13] + (bestPointFiles[0] == null ? "" : bestPointFiles[0].getName()) + messages[43] + (bestPointFiles[1] == null ? "" : bestPointFiles[1].getName()));
        return bestPointFiles;
    }

    /**
     * finds the nearest outer and inner audio file for a single point, as
     * {@link #findNearestItems} does for a list of points.
     *
     * @return the outer (index 0) and inner (index 1) file, or null if the list is empty
     */
    public static AudioFile[] findNearestItem(List<AudioFile> audioFiles, Options point, double d) {
        if (Checks.isEmpty(audioFiles)) {
            return null;
        }
        List<Options> lst = new ArrayList<>();
        lst.add(point);
        List<AudioFile[]> nearestFiles = findNearestItems(audioFiles, lst, d, null, 0.0);
        if (!Checks.isEmpty(nearestFiles)) {
            return nearestFiles.get(0);
        } else {
            return null;
        }
    }

    /**
     * for each test point, finds the outer and inner audio file with the smallest hit
     * distance (see {@link #distanceToHit}). files whose position is not nearer to any
     * test point than the best distance found so far are skipped, and files without a
     * surface are reported as errors.
     *
     * @return one pair (outer at index 0, inner at index 1) per test point, or null if
     *         either list is empty
     */
    public static List<AudioFile[]> findNearestItems(List<AudioFile> audioFiles, List<Options> testPoints, double maxLength, ProgressPanel progressPanel, double progressDelta) {
        if (Checks.isEmpty(audioFiles) || Checks.isEmpty(testPoints)) {
            return null;
        }
        ConnectionRegistry fromBox = audioFiles.get(0).getSourceRegistry();
        int numTestPoints = testPoints.size();
        int numAudioFiles = audioFiles.size();
        double progressBase = ProgressPanel.getProgressValue(progressPanel);

        List<AudioFile[]> closestFiles = new ArrayList<>();
        // per test point: index 0 for outer files, index 1 for inner files
        List<double[]> closestFileDist = new ArrayList<>();
        for (int i = 0; i < numTestPoints; i++) {
            closestFiles.add(new AudioFile[2]);
            double[] dists = new double[2];
            dists[0] = Double.POSITIVE_INFINITY;
            dists[1] = Double.POSITIVE_INFINITY;
            closestFileDist.add(dists);
        }
        Fetcher.create(new Object());
        int fileIndex = -1;
        for (AudioFile audioFile : audioFiles) {
            ++fileIndex;

            int slot = audioFile.isInner() ? 1 : 0;
            // check lower bound
            boolean alreadyHasCloserPoint = true;
            for (int pointIndex = 0; pointIndex < numTestPoints; pointIndex++) {
                Options testPoint = testPoints.get(pointIndex);
                double dist = closestFileDist.get(pointIndex)[slot];
                double distance = VectorMath.distance(audioFile.getPosition(), testPoint);
                if (distance < dist) {
                    alreadyHasCloserPoint = false;
                    break;
                }
            }
            if (alreadyHasCloserPoint) {
                continue; // we don't even need to check this case.
            }

            if (audioFile.getSurface() != null) {
                for (int pointIndex = 0; pointIndex < numTestPoints; pointIndex++) {
                    Options testPoint = testPoints.get(pointIndex);
                    AudioFile[] bestPointFiles = closestFiles.get(pointIndex);
                    double[] dist = closestFileDist.get(pointIndex);
                    double hitDistance = distanceToHit(testPoint, new Converter(fromBox), audioFile, maxLength);
                    if (hitDistance != Double.POSITIVE_INFINITY && hitDistance < dist[slot]) {
                        dist[slot] = hitDistance;
                        bestPointFiles[slot] = audioFile;
                    }
                }
            } else {
                Log.logger.error(messages[5] + audioFile.getName());
            }
            ProgressPanel.advance(progressPanel, progressDelta / audioFiles.size());
        }
        ProgressPanel.setProgressValue(progressPanel, progressBase + progressDelta);
        return closestFiles;
    }

    /**
     * measures the test point against an audio file.
     *
     * @return a point whose x is the distance from the file's position to the test point,
     *         y the distance from the file's position to the hit found along that direction
     *         (infinite if none) and z 1 if a hit test was made, else 0; null if the file is null
     */
    public static Options computeHitDistance(Options testPoint, Converter converter, AudioFile audioFile) {
        if (audioFile == null) return null;
        Options position = audioFile.getPosition();
        ConnectionRegistry registry = audioFile.getRegistry();
        Displacement offset = VectorMath.difference(position, AppContext2.toRegistry(testPoint, converter, registry));
        double length = offset.length();
        if (!audioFile.isHitTestable()) {
            return new Options(length, Double.POSITIVE_INFINITY, 0.0);
        }
        offset.normalize();
        Options hit = HitFinder.findHit(audioFile, offset, registry, ProjectionMode.STANDARD);
        double hitDistance = hit != null ? VectorMath.distance(position, hit) : Double.POSITIVE_INFINITY;
        return new Options(length, hitDistance, 1.0);
    }

    /**
     * distance from the test point to the audio file, or infinity if a hit test found
     * the file's hit more than {@code maxDistForComparison} nearer than the test point.
     */
    public static double distanceToHit(Options testPoint, Converter converter, AudioFile audioFile, double maxDistForComparison) {
        Options w = computeHitDistance(testPoint, converter, audioFile);
        if (w == null) return Double.POSITIVE_INFINITY;
        if (w.z == 0) return w.x;
        if (w.y == Double.POSITIVE_INFINITY) return w.x;
        if (w.x < w.y + maxDistForComparison) return w.x;
        return Double.POSITIVE_INFINITY;
    }

    /**
     * returns an {@link UpdateTask} for the given scene object.
     */
    public static ProgressWorker createUpdateTask(@NotNull SceneObject sceneObject, boolean primary, boolean secondary, ProgressPanel progressPanel) {
        return new UpdateTask(null, sceneObject, primary, secondary);
    }

    /**
     * returns a {@link RefreshTask} for the given scene object.
     */
    public static ProgressWorker createRefreshTask(@NotNull SceneObject sceneObject, ProgressPanel progressPanel) {
        return new RefreshTask(null, sceneObject);
    }

    /**
     * adds the items that bring the scene object up to date: one that looks its shapes up again in a
     * task of its own ({@link #createUpdateTask}), and the refresh item ({@link #addRefreshAction}).
     */
    public static void addMenuItems(SceneObject sceneObject, List<MenuItem> list) {
        Runnable update = () -> createUpdateTask(sceneObject, true, false, null).execute();
        list.add(new TextMenuItem(new Messages("Look up the shapes again"), "icons/update", update));
        addRefreshAction(sceneObject, list);
    }

    /**
     * adds a menu item to the given list that calls {@link SceneObject#refresh()}
     * on the given scene object.
     */
    public static void addRefreshAction(SceneObject sceneObject, List<MenuItem> list) {
        Messages m = new Messages(messages[36]);
        Runnable action = () -> sceneObject.refresh();
        list.add(new TextMenuItem(m, messages[4], action));
    }
}
