/*
 * Narrows EntryView by declaring showMessage with a message that may be null.
 */
package unnamed;

import support.Nullable;

public interface MessageSink extends EntryView
{
	@Override
	public void showMessage(@Nullable String message);
}
