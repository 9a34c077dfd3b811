package unnamed;

public class PaymentSchedule {
    public Frequency frequency;

    public int startDay;
    double amount;
    int count;
    int endDay;
    int flags;
    String label;
    String note;

    final Defaults owner;

    PaymentSchedule(Defaults owner, Frequency frequency) {
        this.owner = owner;
        this.frequency = Frequency.MONTHLY;
        this.amount = 0.0D;
        this.count = 0;
        this.startDay = 0;
        this.endDay = 0;
        this.flags = 0;
        this.label = "";
        this.note = "";
        this.frequency = frequency;
    }

    public Frequency getFrequency() {
        return frequency;
    }

    /** The entries of the schedule the chart shows. */
    public final java.util.ArrayList<ScheduleEntry> entries = new java.util.ArrayList<ScheduleEntry>();

    /** The width of a column of the chart (one period), in pixels: the amount when set, else 100. */
    public double getColumnWidth() {
        return amount > 0 ? amount : 100.0;
    }
}
