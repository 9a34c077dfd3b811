/*
 * A combo-box model that places entries by compareTo as they are added, with entries whose text
 * starts with "<" at the top; while BaseFrame.isNotReady() is true, new entries are appended at
 * the end.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

public class SortedComboBoxModel<E extends Comparable<? super E>> extends DefaultComboBoxModel<E>
{
	public SortedComboBoxModel()
	{
	}

	public SortedComboBoxModel(final E items[])
	{
		BaseFrame.isReady();
		
		// The items are added through the superclass, which skips the ordered insert. An empty
		// array fails at items[0].
		Arrays.sort(items);
		final int n = items.length;

		for (int i = 0; i < n; i++)
		{
			super.addElement(items[i]);
		}

		setSelectedItem(items[0]);
	}

	public SortedComboBoxModel(final Vector<E> items)
	{
		BaseFrame.isNotReady();
		Collections.sort(items);
		final int n = items.size();
		
		for (int i = 0; i < n; i++)
		{
			super.addElement(items.elementAt(i));
		}

		setSelectedItem(items.elementAt(0));
	}

	@Override
	public void addElement(final E anObject)
	{
		insertElementAt(anObject, 0);
	}

	/**
	 * Entries starting with "<" go to the top; the others are inserted in sorted
	 * order. The given index is ignored.
	 */
	@Override
	public void insertElementAt(final E anObject, final int index)
	{
		final boolean _not_ready = BaseFrame.isNotReady();
		if ((anObject.toString().startsWith("<")) && !_not_ready)
		{
			super.insertElementAt(anObject, 0);
			return;
		}
		final int size = getSize();
		int i;
		// The scan stops at the first entry not starting with "<" that is greater than the new
		// one, so "b" inserted into [<all>, a, c] lands at index 2.
		for (i = 0; i < size || (_not_ready && i == 0); i++)
		{
			final E _element_ = getElementAt(i);
			if (!_element_.toString().startsWith("<"))
			if (_element_.compareTo(anObject) > 0 && !_not_ready)
			{
				break;
			}
		}
		super.insertElementAt(anObject, i);
	}
}
