package unnamed;

import geometry.Displacement;
import geometry.Options;

public class MetricsCalculator {

    private static final String[] names;

    static {
        // decodes the key table
        String[] decoded = new String[6];
        int count = 0;
        String source = "D\u0004(\r|\u0012\bH\t\u001F%u\u0013\u0000]";
        int sourceLength = "D\u0004(\r|\u0012\bH\t\u001F%u\u0013\u0000]".length();
        char chunkLength = '\u000f';
        int position = -1;
        outer:
        while (true) {
            int key = 111;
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
                            mask = 70;
                            break;
                        case 1:
                            mask = 10;
                            break;
                        case 2:
                            mask = 63;
                            break;
                        case 3:
                            mask = 44;
                            break;
                        case 4:
                            mask = 124;
                            break;
                        case 5:
                            mask = 15;
                            break;
                        default:
                            mask = 10;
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
                        names = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((position += chunkLength) < sourceLength) {
                            chunkLength = source.charAt(position);
                            continue outer;
                        }
                        source = ":wAP'Qr/EGG\fwg6|H\u000B>kOT\tYu9`CA\f8rVc\u0004dz>gOZ\u000B\u0005>}AY\u0000\u0011:wAP$Qr/EGG\fwg6|H";
                        sourceLength = ":wAP'Qr/EGG\fwg6|H\u000B>kOT\tYu9`CA\f8rVc\u0004dz>gOZ\u000B\u0005>}AY\u0000\u0011:wAP$Qr/EGG\fwg6|H".length();
                        chunkLength = '\u0011';
                        position = -1;
                        break;
                }
                key = 25;
                position++;
                chunk = source.substring(position, position + chunkLength);
                mode = 0;
            }
        }
    }

    public static PropertyMap computePairMetrics(Factors firstStart, Factors secondStart, Factors firstEnd, Factors secondEnd, double firstWidth, double firstThickness, double secondWidth, double secondThickness, ConnectionRegistry registry) {
        if (firstStart != null && secondStart != null && firstEnd != null && secondEnd != null && registry != null) {
            PairGeometry first = new PairGeometry(firstStart, firstEnd, firstWidth, registry);
            if (first.valid && first.complete) {
                PairGeometry second = new PairGeometry(secondStart, secondEnd, secondWidth, registry);
                if (second.valid && second.complete) {
                    PropertyMap metrics = new PropertyMap();
                    Displacement firstStartUp = first.startUp;
                    Displacement firstAxis = first.endAxis;
                    Displacement secondAxis = second.endAxis;
                    Options secondEndAnchor = second.endPosition;
                    // flip the second axis so both axes point the same way
                    if (VectorMath.dot(secondAxis, firstAxis) < 0.0) {
                        secondAxis = new Displacement(secondAxis);
                        secondAxis.negate();
                    }

                    double angle = Math.acos(VectorMath.dot(firstAxis, secondAxis));
                    String[] keys = names;
                    metrics.put(NameParser.buildKey(keys[4], -1, -1, false, false, false, false, false), angle);
                    double offset = Math.max(Math.abs(first.endTransform.axialCoordinate(second.startEdgeB) + 0.5 * firstWidth),
                            Math.abs(first.endTransform.axialCoordinate(second.startEdgeA) + 0.5 * firstWidth));
                    metrics.put(NameParser.buildKey(keys[2], -1, -1, false, false, false, false, false), offset);
                    Options firstStartPosition = first.startPosition;
                    Options firstStartEdgeA = first.startEdgeA;
                    Options firstStartEdgeB = first.startEdgeB;
                    Options secondStartPosition = second.startPosition;
                    Options secondStartEdgeA = second.startEdgeA;
                    Options secondStartEdgeB = second.startEdgeB;
                    Options firstEndPosition = first.endPosition;
                    Options firstEndEdgeA = first.endEdgeA;
                    Options firstEndEdgeB = first.endEdgeB;
                    Options secondEndPosition = second.endPosition;
                    Options secondEndEdgeA = second.endEdgeA;
                    Options secondEndEdgeB = second.endEdgeB;
                    Factors frame = first.transform;
                    double startGap = Math.abs(frame.normalCoordinate(firstStartPosition) - frame.normalCoordinate(secondStartPosition));
                    double endGap = Math.abs(frame.normalCoordinate(firstEndPosition) - frame.normalCoordinate(secondEndPosition));
                    metrics.put(NameParser.buildKey(keys[3], -1, -1, false, false, false, false, false), endGap - startGap);
                    double startGapA = Math.abs(frame.normalCoordinate(firstStartEdgeA) - frame.normalCoordinate(secondStartEdgeA));
                    double endGapA = Math.abs(frame.normalCoordinate(firstEndEdgeA) - frame.normalCoordinate(secondEndEdgeA));
                    metrics.put(NameParser.buildKey(keys[5], -1, -1, false, false, false, false, false), endGapA - startGapA);
                    double startGapB = Math.abs(frame.normalCoordinate(firstStartEdgeB) - frame.normalCoordinate(secondStartEdgeB));
                    double endGapB = Math.abs(frame.normalCoordinate(firstEndEdgeB) - frame.normalCoordinate(secondEndEdgeB));
                    metrics.put(NameParser.buildKey(keys[1], -1, -1, false, false, false, false, false), endGapB - startGapB);
                    Displacement firstNormal = first.endNormal;
                    Displacement secondNormal = second.endNormal;
                    Displacement meanNormal = new Displacement(
                            firstNormal.x + secondNormal.x,
                            firstNormal.y + secondNormal.y,
                            firstNormal.z + secondNormal.z
                    );
                    meanNormal.normalize();
                    Options lastEndPosition = first.endPosition;
                    Options lastEndEdgeA = first.endEdgeA;
                    Options lastEndEdgeB = first.endEdgeB;
                    double shiftB = VectorMath.dot(VectorMath.subtract(first.endEdgeB,
                            second.endEdgeB), meanNormal);
                    double shiftA = VectorMath.dot(VectorMath.subtract(first.endEdgeA,
                            second.endEdgeA), meanNormal);
                    double shift = Math.max(Math.abs(shiftB), Math.abs(shiftA));
                    metrics.put(NameParser.buildKey(keys[0], -1, -1, false, false, false, false, false), shift);
                    return metrics;
                }
            }
        }
        return null;
    }

    /** Same as {@link #computePairMetrics}, in the project of the converter (none when it is null). */
    public static PropertyMap compute(Factors firstStart, Factors secondStart, Factors firstEnd, Factors secondEnd, double firstWidth, double firstThickness, double secondWidth, double secondThickness, Converter converter) {
        return computePairMetrics(firstStart, secondStart, firstEnd, secondEnd, firstWidth, firstThickness, secondWidth, secondThickness, converter != null ? converter.getRegistry() : null);
    }
}
