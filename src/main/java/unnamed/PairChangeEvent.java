/*
 * A change event that carries two FileCleaner values; the constructor takes them in second, first
 * order.
 */
package unnamed;

import javax.swing.event.ChangeEvent;

public class PairChangeEvent extends ChangeEvent
{

	public final FileCleaner first;
	public final FileCleaner second;

	private static final long serialVersionUID = 6335272121504158369L;

	public PairChangeEvent(final Object source, final FileCleaner second, final FileCleaner first)
	{
		super(source);
	
		this.first = first;
		this.second = second;
	}

}
