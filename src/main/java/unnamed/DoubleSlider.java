/*
 * Shows a double range on an integer JSlider: tick i stands for min + i * step, and the two double
 * accessors convert in each direction.
 */
package unnamed;

import java.util.function.Function;

import javax.swing.JSlider;

public class DoubleSlider	extends JSlider {
		private static final long serialVersionUID = 1L;

		protected double step;
		protected Dimensions range;
		protected Function<Integer, Double> valueMapper;
		public DoubleSlider(double min, double max, double incr) {
			// The cast truncates, so min 0, max 1 and incr 0.3 give a top tick of 3, which is 0.9.
			super(0, (int) ((max-min) / incr));
			configure(min, max, incr);
		}


		public DoubleSlider(double min, double max) {
			this( min, max, 0.1 );
		}

		public void configure(double minimum, double maximum, double step) {
			this.step = step;

			range = new Dimensions(minimum, maximum);
			setSnapToTicks( true );
		}
		public Function<Integer, Double> createValueMapper() {
			valueMapper =
					(i)-> (double) i * step + range.getMin();
			return valueMapper;
		}
		public void setDoubleValue(double value) {
			// With min 1.0 and step 0.1, the value 1.34 gives round(3.4) = 3, which reads back as
			// about 1.3.
			super.setValue((int) Math.round((value-range.getMin()) / step));
		}	
		public double getDoubleValue() {
			return super.getValue() * step + range.getMin();
		}


}
