package unnamed;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;

/**
 * The user's preferences of language and number formats, applied to the program.
 */
public final class Preferences {

	/** The number of decimals values are shown with when no setting of their own says otherwise. */
	private static int defaultDecimals = 2;

	/** The numbers of decimals chosen for single settings. */
	private static final Map<PipeSettings, Integer> decimals = new EnumMap<>(PipeSettings.class);

	/** The watchers of single preferences, by the preference's key. */
	private static final Map<String, Preference> observed = new HashMap<>();

	/** The watched side of one preference: tells its observers of each change. */
	private static final class Preference extends Observable {

		void changed(Object value) {
			setChanged();
			notifyObservers(value);
		}
	}
	/** Those told of each change of the locale ({@link #setLocale(Locale)}). */
	private static final List<LocaleChangeListener> listeners = new CopyOnWriteArrayList<>();

	private Preferences() {
	}

	/**
	 * Has the observer told of each change of a preference (with the new value).
	 *
	 * @param observer the observer
	 * @param key the preference's key (e.g. {@link MeasureKind#preferenceKey()})
	 */
	public static void addObserver(Observer observer, String key) {
		synchronized (observed) {
			observed.computeIfAbsent(key, k -> new Preference()).addObserver(observer);
		}
	}

	/**
	 * Tells the observers of the preference that it changed.
	 *
	 * @param key the preference's key
	 * @param value its new value
	 */
	public static void changed(String key, Object value) {
		Preference preference;
		synchronized (observed) {
			preference = observed.get(key);
		}
		if (preference != null) {
			preference.changed(value);
		}
	}

	/**
	 * Reads a value of the kind that the user typed: a length (in metres, or with a unit symbol
	 * that it is turned from), an angle in degrees (the degree sign may follow), or a plain number.
	 *
	 * @return the value, or null when the text holds no number
	 */
	public static Quantity<?> parseQuantity(String text, MeasureKind kind) {
		switch (kind) {
		case LENGTH: {
			Double metres = LengthUnit.parse(text);
			return metres == null ? null : new Quantity<>(LengthUnit.METRE, metres);
		}
		case ANGLE:
			return AngleUnit.DEGREE.parse(text, true);
		default: {
			double value = NumberParser.parse(text == null ? "" : text.trim(), Double.NaN);
			return Double.isNaN(value) ? null : new Quantity<>(kind.getUnit(), value);
		}
		}
	}

	/** The locale that numbers are formatted in. */
	public static Locale getLocale() {
		return Locale.getDefault(Locale.Category.FORMAT);
	}

	/**
	 * The number of decimals chosen for the setting: its own, or null when it uses the default;
	 * for a null setting, the default.
	 */
	public static Integer getValue(PipeSettings pipe) {
		return pipe == null ? Integer.valueOf(defaultDecimals) : decimals.get(pipe);
	}

	/**
	 * Sets the number of decimals of the setting (null: it uses the default again); for a null
	 * setting, sets the default (null leaves it as it is).
	 */
	public static void setValue(PipeSettings pipe, Integer value) {
		if (pipe != null) {
			if (value == null) {
				decimals.remove(pipe);
			} else {
				decimals.put(pipe, value);
			}
		} else if (value != null) {
			defaultDecimals = value.intValue();
		}
	}

	/**
	 * The spinner choice that shows the value: its number, or the choice "Default" for null when
	 * {@code nullAllowed}; a null value that is not allowed shows the default number of decimals.
	 */
	public static String toChoice(Integer value, boolean nullAllowed) {
		if (value == null) {
			return nullAllowed ? "Default" : String.valueOf(defaultDecimals);
		}
		return value.toString();
	}

	/**
	 * Makes the windows made from now on use the locale's language.
	 *
	 * @param locale the locale
	 */
	public static void applyLocale(Locale locale) {
		Locale.setDefault(Locale.Category.DISPLAY, locale);
		JComponent.setDefaultLocale(locale);
	}

	/**
	 * Makes numbers and dates be formatted as the locale writes them.
	 *
	 * @param locale the locale
	 */
	public static void applyFormat(Locale locale) {
		Locale.setDefault(Locale.Category.FORMAT, locale);
	}

	/**
	 * Makes the windows made from now on use the locale's language, and numbers and dates be
	 * formatted as it writes them (see {@link #getLocale()}).
	 *
	 * @param locale the locale
	 */
	public static void setLocale(Locale locale) {
		applyLocale(locale);
		applyFormat(locale);
		for (LocaleChangeListener listener : listeners)
			listener.localeChanged(locale);
	}

	/**
	 * Tells the listener of each change of the locale from now on.
	 *
	 * @param listener the listener
	 */
	public static void addListener(LocaleChangeListener listener) {
		listeners.add(listener);
	}
}
