/*
 * Holds two public audio files together with the window value stored by its ValueHolder base.
 */
package unnamed;

public class PairHolder extends ValueHolder {
	public AudioFile one, two;

	public PairHolder(AudioFile one, AudioFile two, final PovWindow v) {
		super(v);
		this.one = one;
		this.two = two;
	}
}
