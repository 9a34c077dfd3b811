/*
 * Consumer that passes each received float unchanged to the owner's gaugeFour as its exact
 * progress value.
 */
package unnamed;

import java.util.function.Consumer;

class SliderValueListener implements Consumer<Float> {
    final MainFrame2 owner;

    SliderValueListener(final MainFrame2 owner) {
        this.owner = owner;
    }

    public void accept(Float value) {
        owner.gaugeFour.setProgressExact(value);
    }
}
