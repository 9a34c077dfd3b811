package unnamed;

import geometry.Displacement;
import geometry.Options;
import geometry.Point2;
import org.jogamp.vecmath.Tuple3d;

public class PairGeometry {
    public Options startPosition;
    public Displacement startAxis;
    public Displacement startUp;
    public Displacement startNormal;
    public Options startEdgeA;
    public Options startEdgeB;
    public String startAxisLabel;
    public String startNormalLabel;
    public Factors transform;

    public Options endPosition;
    public Displacement endAxis;
    public Displacement endUp;
    public Displacement endNormal;
    public Options endEdgeA;
    public Options endEdgeB;
    public String endAxisLabel;
    public String endNormalLabel;
    public Factors endTransform;

    public boolean valid;
    public Displacement axisCross;
    public Displacement edgeCrossA;
    public Displacement edgeCrossB;

    public double axisDotX;
    public double axisDotY;
    public double axisDotNormal;
    public double axisLength;
    public double edgeDotX;
    public double edgeDotY;
    public double edgeLength;
    public double edgeDotNormal;
    public double edgeBDotX;
    public double edgeBDotY;
    public double edgeBLength;
    public double edgeBDotNormal;
    public boolean complete;
    private static int[] scratch;
    private static final int DECIMALS = 3;
    private static final String[] labels;



    public PairGeometry(Factors first, Factors second, double width, ConnectionRegistry registry) {
        this.startPosition = null;
        this.startAxis = null;
        this.startUp = null;
        this.startNormal = null;
        this.startEdgeA = null;
        this.startEdgeB = null;
        this.transform = null;
        this.endPosition = null;
        this.endAxis = null;
        this.endUp = null;
        this.endNormal = null;
        this.endEdgeA = null;
        this.endEdgeB = null;
        this.endTransform = null;
        this.valid = false;
        this.axisCross = null;
        this.edgeCrossA = null;
        this.edgeCrossB = null;
        this.complete = false;
        if (first != null && registry != null) {
            this.startPosition = registry.transformPoint(first.getPosition(), true);
            this.startAxis = registry.transformVector(first.getAxis(), true);
            this.startUp = registry.transformVector(first.getUp(), true);
            this.transform = new Factors();
            this.transform.setPosition((Tuple3d) this.startPosition);
            this.transform.setAxes(this.startAxis, this.startUp, false, false);
            this.startNormal = this.transform.getNormal();
            this.startEdgeA = VectorMath.offset(this.startPosition,
                    this.startAxis, 0.5 * width);
            this.startEdgeB = VectorMath.offset(this.startPosition,
                    this.startAxis, -0.5 * width);
            String[] texts = labels;
            this.startAxisLabel = (new StringBuilder()).append(texts[20]).append(formatCoordinate(this.startAxis, 3)).toString();
            this.startNormalLabel = (new StringBuilder()).append(texts[10]).append(formatCoordinate(this.startNormal, 3)).toString();
            this.valid = true;
            if (second != null) {
                this.endPosition = registry.transformPoint(second.getPosition(), true);
                this.endAxis = registry.transformVector(second.getAxis(), true);
                this.endUp = registry.transformVector(second.getUp(), true);
                this.endTransform = new Factors();
                this.endTransform.setPosition((Tuple3d) this.endPosition);
                this.endTransform.setAxes(this.endAxis, this.endUp, false, false);
                this.endNormal = this.endTransform.getNormal();
                this.endEdgeA = VectorMath.offset(this.endPosition,
                        this.endAxis, 0.5 * width);
                this.endEdgeB = VectorMath.offset(this.endPosition,
                        this.endAxis, -0.5 * width);
                this.axisCross = VectorMath.subtract(this.startPosition, this.endPosition);
                this.edgeCrossA = VectorMath.subtract(this.startEdgeA, this.endEdgeA);
                this.edgeCrossB = VectorMath.subtract(this.startEdgeB, this.endEdgeB);
                this.axisDotX = VectorMath.dot(this.axisCross, this.startAxis);
                this.axisDotY = VectorMath.dot(this.axisCross, this.startUp);
                this.axisDotNormal = VectorMath.dot(this.axisCross, this.startNormal);
                this.edgeDotX = VectorMath.dot(this.edgeCrossA, this.startAxis);
                this.edgeDotY = VectorMath.dot(this.edgeCrossA, this.startUp);
                this.edgeLength = Math.sqrt(this.edgeDotX * this.edgeDotX +
                        this.edgeDotY * this.edgeDotY);
                this.edgeDotNormal = VectorMath.dot(this.edgeCrossA, this.startNormal);
                this.edgeBDotX = VectorMath.dot(this.edgeCrossB, this.startAxis);
                this.edgeBDotY = VectorMath.dot(this.edgeCrossB, this.startUp);
                this.edgeBLength = Math.sqrt(this.edgeBDotX * this.edgeBDotX +
                        this.edgeBDotY * this.edgeBDotY);
                this.edgeBDotNormal = VectorMath.dot(this.edgeCrossB, this.startNormal);
                this.axisLength = Math.sqrt(this.axisDotX * this.axisDotX +
                        this.axisDotY * this.axisDotY);
                this.endAxisLabel = (new StringBuilder()).append(texts[11]).append(formatCoordinate(this.endAxis, 3)).toString();
                this.endNormalLabel = (new StringBuilder()).append(texts[15]).append(formatCoordinate(this.endNormal, 3)).toString();
                this.complete = true;
            }

        }
    }

    private static String formatCoordinate(Displacement vector, int precision) {
        int[] flags = getScratch();
        if (vector == null) {
            return null;
        }
        Point2 angles = new Point2();
        AngleConverter.toAngles(vector.x, vector.y, vector.z, angles);
        double azimuthRadians = angles.x;
        double elevationRadians = angles.y;
        double radiansToDegrees = 57.29577951308232;
        double azimuth = radiansToDegrees * angles.x;
        double elevation = radiansToDegrees * angles.y;
        double minimum = Double.NEGATIVE_INFINITY;
        double maximum = Double.NEGATIVE_INFINITY;
        if (elevation == 90.0) {
            return "up";
        }
        if (elevation == -90.0) {
            return "down";
        }
        String text = "";
        build:
        {
            if (azimuth == 0.0) {
                text = (new StringBuilder()).append(text).append("E").toString();
                if (flags != null) {
                    break build;
                }
            }

            if (azimuth < 90.0) {
                double angle = azimuth;
                if (angle <= 45.0) {
                    text = (new StringBuilder()).append(text).append(labels[14]).append(String.format((new StringBuilder()).append(labels[9]).append(precision).append("f").toString(), Double.valueOf(angle))).append(labels[19]).toString();
                    if (flags != null) {
                        break build;
                    }
                }

                text = (new StringBuilder()).append(text).append(labels[7]).append(String.format((new StringBuilder()).append(labels[6]).append(precision).append("f").toString(), Double.valueOf(90.0 - angle))).append(labels[8]).toString();
                if (flags != null) {
                    break build;
                }
            }

            if (azimuth == 90.0) {
                text = (new StringBuilder()).append(text).append("N").toString();
                if (flags != null) {
                    break build;
                }
            }

            if (azimuth < 180.0) {
                double angle = azimuth - 90.0;
                if (angle <= 45.0) {
                    text = (new StringBuilder()).append(text).append(labels[1]).append(String.format((new StringBuilder()).append(labels[6]).append(precision).append("f").toString(), Double.valueOf(angle))).append(labels[17]).toString();
                    if (flags != null) {
                        break build;
                    }
                }

                text = (new StringBuilder()).append(text).append(labels[2]).append(String.format((new StringBuilder()).append(labels[6]).append(precision).append("f").toString(), Double.valueOf(90.0 - angle))).append(labels[5]).toString();
                if (flags != null) {
                    break build;
                }
            }

            if (azimuth == 180.0) {
                text = (new StringBuilder()).append(text).append("W").toString();
                if (flags != null) {
                    break build;
                }
            }

            if (azimuth < 270.0) {
                double angle = azimuth - 180.0;
                if (angle <= 45.0) {
                    text = (new StringBuilder()).append(text).append(labels[18]).append(String.format((new StringBuilder()).append(labels[6]).append(precision).append("f").toString(), Double.valueOf(angle))).append(labels[0]).toString();
                    if (flags != null) {
                        break build;
                    }
                }

                text = (new StringBuilder()).append(text).append(labels[3]).append(String.format((new StringBuilder()).append(labels[6]).append(precision).append("f").toString(), Double.valueOf(90.0 - angle))).append(labels[23]).toString();
                if (flags != null) {
                    break build;
                }
            }

            if (azimuth == 270.0) {
                text = (new StringBuilder()).append(text).append("S").toString();
                if (flags != null) {
                    break build;
                }
            }

            double angle = azimuth - 270.0;
            if (angle <= 45.0) {
                text = (new StringBuilder()).append(text).append(labels[16]).append(String.format((new StringBuilder()).append(labels[6]).append(precision).append("f").toString(), Double.valueOf(angle))).append(labels[22]).toString();
                if (flags != null) {
                    break build;
                }
            }

            text = (new StringBuilder()).append(text).append(labels[12]).append(String.format((new StringBuilder()).append(labels[6]).append(precision).append("f").toString(), Double.valueOf(90.0 - angle))).append(labels[13]).toString();
        }

        if (elevation == 0.0) {
            return text;
        }
        if (elevation > 0.0) {
            text = (new StringBuilder()).append(text).append(" ").append(String.format((new StringBuilder()).append(labels[6]).append(precision).append("f").toString(), Double.valueOf(elevation))).append(labels[21]).toString();
            if (flags != null) {
                return text;
            }
        }

        if (elevation < 0.0) {
            text = (new StringBuilder()).append(text).append(" ").append(String.format((new StringBuilder()).append(labels[6]).append(precision).append("f").toString(), Double.valueOf(-elevation))).append(labels[4]).toString();
        }

        return text;
    }

    public static void setScratch(int[] values) {
        scratch = values;
    }

    public static int[] getScratch() {
        return scratch;
    }

    static {
        // decodes the label table
        String[] decoded = new String[24];
        int count = 0;
        String source = "\u00B82\u0002FA\u0002_A\u0002[A\u0006\u00B8A\u0015o4\u000E\u0002\u00B8/\u0002-O\u0002FA\u0002\u00B8$\u0002-O\u000E[\u0015\u0010r7@Wg\u0013\u001Ca/Z\u0019\nM\u000F\u0015 \"\u0018P{[Q";
        int sourceLength = "\u00B82\u0002FA\u0002_A\u0002[A\u0006\u00B8A\u0015o4\u000E\u0002\u00B8/\u0002-O\u0002FA\u0002\u00B8$\u0002-O\u000E[\u0015\u0010r7@Wg\u0013\u001Ca/Z\u0019\nM\u000F\u0015 \"\u0018P{[Q".length();
        int[] flags = new int[5];
        char chunkLength = '\u0002';
        setScratch(flags);
        int position = -1;
        outer:
        while (true) {
            int key = 70;
            position++;
            String chunk = source.substring(position, position + chunkLength);
            int mode = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 78;
                            break;
                        case 1:
                            mask = 39;
                            break;
                        case 2:
                            mask = 55;
                            break;
                        case 3:
                            mask = 70;
                            break;
                        case 4:
                            mask = 5;
                            break;
                        case 5:
                            mask = 38;
                            break;
                        default:
                            mask = 127;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (key ^ mask));
                    index++;
                } while (index < chars.length);
                String value = new String(chars).intern();
                switch (mode) {
                    case 0:
                        decoded[count++] = value;
                        if ((position += chunkLength) < sourceLength) {
                            chunkLength = source.charAt(position);
                            break;
                        }
                        labels = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((position += chunkLength) < sourceLength) {
                            chunkLength = source.charAt(position);
                            continue outer;
                        }
                        source = "ZV\u0002\u00AF%\u0002ZV\fZ\u0018\u00027:\u0018\\r\u0017\n-t\u0002LV\u0002\u00AF!\u0002HV\u0002\u00AF8\fL\u0002\u0007e WOg\u001F\u0015-t\u0004\u00AFV\u0013g\u0002\u00AF3\u0002\u00AF!";
                        sourceLength = "ZV\u0002\u00AF%\u0002ZV\fZ\u0018\u00027:\u0018\\r\u0017\n-t\u0002LV\u0002\u00AF!\u0002HV\u0002\u00AF8\fL\u0002\u0007e WOg\u001F\u0015-t\u0004\u00AFV\u0013g\u0002\u00AF3\u0002\u00AF!".length();
                        chunkLength = '\u0002';
                        position = -1;
                        break;
                }
                key = 81;
                position++;
                chunk = source.substring(position, position + chunkLength);
                mode = 0;
            }
        }
    }
}
