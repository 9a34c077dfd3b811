/*
 * Pairs an enablement check over varargs values with building an EntryView from a WidgetFactory.
 */
package unnamed;

public interface CommandHandler
{
	boolean isEnabled(Object...numbers);
	EntryView createSink(WidgetFactory position, Object...numbers);
}
