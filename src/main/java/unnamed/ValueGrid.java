package unnamed;

public class ValueGrid {
    final public int width;
    final double[][] data;
    final ColumnSet schema;
    public int offset;

    public ValueGrid(final ColumnSet schema, final int width) {
        super();
        this.schema = schema;
        this.width = width;
        this.data = new double[schema.columnNames.size()][width];

    }

    public Number getValue(final int row, final String column) {
        return this.data[this.schema.columnNames.indexOf(column)][row];
    }

    public Number getValueAt(final int row, final int column) {
        return this.data[column][row];
    }

    public void readVector(final int row, final int[] columns, final boolean cartesian, final geometry.Options target) {
        if (cartesian) {
            target.set(this.getValueAt(row, columns[0x0]).doubleValue(), this.getValueAt(row, columns[0x1]).doubleValue(), this.getValueAt(row, columns[0x2]).doubleValue());
            return;
        }
        // first column is the length, the other two are angles
        final double doubleValue = this.getValueAt(row, columns[0x0]).doubleValue();
        AngleConverter.toDirection(this.getValueAt(row, columns[0x1]).doubleValue(), this.getValueAt(row, columns[0x2]).doubleValue(), target);
        target.scale(doubleValue);
    }

    public void visitEntries(final int row, final ValueVisitor visitor) {
        for (int i = 0x0; i < this.schema.columnNames.size(); ++i) {
            visitor.visit(this.schema.columnNames.get(i), this.getValueAt(row, i));
        }
    }
}
