package unnamed;

import java.util.function.BiConsumer;

public class ProgressTracker implements BiConsumer<Float, Float> {
    private float fractionA = 0;

    public float getFractionA() {
        return fractionA;
    }

    private float fractionB = 0;

    public float getFractionB() {
        return fractionB;
    }

    private String label = "";
    private String description = "";

    /** The stage of the outer task that the stages share, or null. */
    private ViewSettings parentStage;
    /** The stages of the tracked work, in order, or null for work without stages. */
    private ViewSettings[] stages;
    /** The index of the stage the work is in; the work starts in the first. */
    private int stageIndex = 0;

    public ProgressTracker() {
        this(null, null);
    }

    /**
     * A tracker of work done in stages, inside a stage of an outer task.
     *
     * @param parentStage the outer task's stage the work is a part of
     * @param stages the stages, each with its share of the work (percent from, to)
     */
    public ProgressTracker(ViewSettings parentStage, ViewSettings[] stages) {
        this.parentStage = parentStage;
        this.stages = stages;
        if (stages != null) {
            for (ViewSettings stage : stages) {
                if (stage.getScale() instanceof SimpleModelResult) {
                    ((SimpleModelResult) stage.getScale()).setParentStage(parentStage);
                }
            }
        }
    }

    /** The stage the work is in, or null for work without stages. */
    public ViewSettings getStage() {
        return stages == null || stages.length == 0 ? null : stages[stageIndex];
    }

    /**
     * The work goes on to its next stage (it stays in the last), which shows the given status: the
     * tracker's label and its share done become the stage's.
     *
     * @param status what the work does now
     */
    public void setStatus(Messages status) {
        if (stages == null || stages.length == 0) {
            setLabel(status.toString());
            return;
        }
        if (stageIndex < stages.length - 1) {
            stageIndex++;
        }
        ViewSettings stage = stages[stageIndex];
        setLabel(status.toString());
        if (stage.getRange() != null) {
            accept(stage.getRange().getMin() / 100f, -1f);
        }
        if (stage.getScale() != null) {
            stage.getScale().setStatus(status);
        }
    }

    // -----------------------------------------------------------------------------------

    @Override
    public void accept(Float a, Float b) {
        // call with -1 to leave value unchanged
        if (a > 0) {
            fractionA = a;
        }
        if (b > 0) {
            fractionB = b;
        }
    }

    // -----------------------------------------------------------------------------------

    /** Whether the tracked work goes on: one of its two shares is not yet whole. */
    public boolean isActive() {
        return fractionA < 1f || fractionB < 1f;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    // -----------------------------------------------------------------------------------

    public void setDescription(String value) {
        this.description = value;
    }

    public String getDescription() {
        return this.description;
    }

    /** The model result the tracked work reports: none (null), as no work gives its tracker one. */
    public ModelResult getInfo() {
        return null;
    }

    /** Whether this tracker's label reads as the given text. */
    public boolean matches(Messages text) {
        return text != null && label.equals(text.toString());
    }

    // -----------------------------------------------------------------------------------

    private static final String summaryFormat;

    public String formatPercentages() {
        return String.format(summaryFormat, fractionA * 100, fractionB * 100);
    }

    // -----------------------------------------------------------------------------------

    public boolean hasProgress() {
        return fractionA > 0 || fractionB > 0;
    }

    private static boolean configured = false;

    public static void setConfigured(boolean value) {
        configured = value;
    }

    public static boolean isConfigured() {
        return configured;
    }

    public static boolean isUnconfigured() {
        return configured == false;
    }

    static {
        if (isUnconfigured() == false) {
            setConfigured(true);
        }
        // the format string is stored XOR-encoded
        char[] chars = ";Qo)F[<1_{aR\u00189;".toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 61;
                    break;
                case 1:
                    mask = 92;
                    break;
                case 2:
                    mask = 125;
                    break;
                case 3:
                    mask = 108;
                    break;
                case 4:
                    mask = 64;
                    break;
                case 5:
                    mask = 93;
                    break;
                default:
                    mask = 63;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (35 ^ mask));
            index++;
        } while (index < chars.length);
        summaryFormat = new String(chars).intern();
    }
}
