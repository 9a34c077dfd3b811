package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * The number formats of the tools.
 */
final class Formats
{
	/** coordinates: three decimals, a point before them, no grouping */
	static final NumberFormat defaultFormat=new DecimalFormat("0.000",DecimalFormatSymbols.getInstance(Locale.ROOT));
}
