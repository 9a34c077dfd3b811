package unnamed;

import java.awt.Window;
import java.util.Locale;

import javax.swing.SwingUtilities;

/**
 * Hears the changes of the program's locale ({@link Preferences#setLocale(Locale)}) for a window
 * (the settings dialog): the window takes the new locale and is drawn again in it.
 */
class LocaleChangeListener {

	final Window owner;

	LocaleChangeListener(Window owner) {
		this.owner = owner;
	}

	/**
	 * @param locale the locale now in use
	 */
	void localeChanged(Locale locale) {
		owner.setLocale(locale);
		SwingUtilities.updateComponentTreeUI(owner);
	}
}
