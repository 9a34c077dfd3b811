/*
 * Slider listener that seeks the frame's model to the slider value times 1000 plus a fixed offset.
 */
package unnamed;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SeekSliderListener implements ChangeListener {
    final ParameterFrame owner;
    private final long offset;

    SeekSliderListener(ParameterFrame owner, long offset) {
        this.owner = owner;
        this.offset = offset;
    }

    @Override
    public void stateChanged(ChangeEvent ce) {
        JSlider s = (JSlider) ce.getSource();
        int value = s.getValue();
        // For example, value 5 with offset 200 gives 5200; the multiply happens in int before the
        // long widening.
        value *= 1000;
        this.owner.model.seek(0L, ((long) (value) + this.offset), null, false);
    }
}
