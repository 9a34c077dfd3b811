package unnamed;

import java.util.List;

/**
 * A document that lists items in a table: the columns of its results, its
 * content (a {@link ListHolder} of the listed items) and the messages its views
 * send it.
 */
public abstract class Document3
{
    /**
     * The results of a document: the columns its items are listed in.
     */
    public interface Results
    {
        List<? extends ModelItem> getColumns();
    }

    private final Results results;
    private final ListHolder content;

    /**
     * @param results the columns the items are listed in
     * @param content the listed items
     */
    protected Document3(Results results, ListHolder content)
    {
        this.results = results;
        this.content = content;
    }

    public Results getResults()
    {
        return results;
    }

    /**
     * @return the listed items
     */
    public Object getContent()
    {
        return content;
    }

    /**
     * Takes a message of a view: {@link ListAction#SELECT_INDEX} selects the
     * listed item at the message's index, which is posted to the application's
     * listeners ({@link AppContext#post(Object)}).
     *
     * @param message the message
     */
    public void handleMessage(ListHolder message)
    {
        if (message.action == ListAction.SELECT_INDEX && content.items instanceof List)
        {
            List<?> items = (List<?>) content.items;
            AppContext application = AppContext.getInstance();
            if (application != null && message.index >= 0 && message.index < items.size())
            {
                application.post(items.get(message.index));
            }
        }
    }
}
