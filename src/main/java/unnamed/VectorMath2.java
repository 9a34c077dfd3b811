package unnamed;

import geometry.Displacement;
import geometry.Options;

import java.util.Collection;
import java.util.List;
import java.util.function.BiPredicate;

public class VectorMath2 {
    private static final String errorMessage = decode("\t\u001EztORk%\u0005/yO\u0016%+Q\u007FwB\u001Cqj\u0005`8_\u001A`j\u0002zu\u000B\u001Dcj\u0005g}\u000B\u0011j%\u0003kqE\u0013q/\u0002!");

    // Reverses the position-dependent XOR masking of the message
    private static String decode(final String text) {
        final int[] mask = {15, 52, 74, 93, 110, 55, 64};
        final char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index += 1) {
            chars[index] = (char) (chars[index] ^ (69 ^ mask[index % 7]));
        }
        return new String(chars).intern();
    }

    private static double averageSelected(final double[] components, final short[] selected) {
        double sum = 0;
        int selectedCount = 0;
        if (selected == null) {
            for (int index = 0; index < components.length; index += 1) {
                sum += components[index];
                selectedCount += 1;
            }
        } else {
            for (int index = 0; index < components.length; index += 1) {
                if (selected[index] == 1) {
                    sum += components[index];
                    selectedCount += 1;
                }
            }
        }
        return sum / selectedCount;
    }

    public static Displacement normalizedSum(final List<Displacement> displacements) {
        if (Checks.isEmpty((Collection<?>) displacements)) return null;
        final Displacement sum = new Displacement();
        for (final Displacement displacement: displacements) {
            sum.x += displacement.x;
            sum.y += displacement.y;
            sum.z += displacement.z;
        }
        sum.normalize();
        return sum;
    }

    public static boolean accumulateInto(final List<?> objects, final short[] selected, final double[] components) {
        if (Checks.isEmpty((Collection<?>) objects)) return false;
        final BiPredicate<Object, double[]> predicate = (BiPredicate<Object, double[]>) Checks.predicateFor(objects);
        if (predicate == null) return false;
        for (int index = 0; index < components.length; index += 1) {
            components[index] = 0;
        }
        int selectedCount = 0;
        double[] buffer = new double[3];
        for (int index = 0; index < objects.size(); index += 1) {
            try {
                if (selected != null && selected[index] != 1) continue;
                if (!predicate.test(objects.get(index), buffer)) continue;
                for (int component = 0; component < components.length && component < buffer.length; component += 1) {
                    components[component] += buffer[component];
                }
                selectedCount += 1;
            } catch (Exception e) {
                Log.logger.error(VectorMath2.errorMessage);
                Log.logger.error(Log.stackTraceText(e));
            }
        }
        if (selectedCount == 0) return false;
        for (int index = 0; index < components.length; index += 1) {
            components[index] /= selectedCount;
        }
        return true;
    }

    public static Options meanVector(final List<?> objects, final short[] selected) {
        final double[] components = new double[3];
        if (!accumulateInto(objects, selected, components)) return null;
        return new Options(components);
    }

    public static Options meanVector(final List<?> objects) {
        return meanVector(objects, null);
    }

    public static double standardDeviation(final double[] components) {
        return standardDeviation(components, null);
    }

    public static double standardDeviation(final double[] components, final short[] selected) {
        if (components == null || components.length == 0) return 0;
        final double average = averageSelected(components, selected);
        double sumOfSquares = 0;
        int selectedCount = 0;
        for (int index = 0; index < components.length; index += 1) {
            if (selected != null && selected[index] != 1) continue;
            sumOfSquares += (components[index] - average) * (components[index] - average);
            selectedCount += 1;
        }
        return Math.sqrt(sumOfSquares / selectedCount);
    }
}
