package unnamed;

import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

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
        List<ModelItem> getColumns();
    }

    private final Results results;
    private ListHolder content;
    private DocumentSource source;

    /** The table the items are listed in, once made ({@link #createTable()}). */
    protected JTable rightTitle;

    /** The scroll pane of the table. */
    protected JScrollPane leftTitle;

    /** The panel that holds the table. */
    protected JPanel tablePanel;

    /**
     * @param results the columns the items are listed in
     * @param content the listed items
     */
    protected Document3(Results results, ListHolder content)
    {
        this.results = results;
        this.content = content;
    }

    /**
     * A document of the items of a source, listed in the source's columns; the items are those its
     * query ({@link #buildQuery()}) gives when they are first asked for.
     *
     * @param source the source
     */
    protected Document3(DocumentSource source)
    {
        this(source.getDescriptor(), null);
        this.source = source;
    }

    public Results getResults()
    {
        return results;
    }

    /**
     * @return the columns the items are listed in
     */
    public Results getDescriptor()
    {
        return results;
    }

    /**
     * @return the model whose items are listed, null without a source
     */
    public Object getModel()
    {
        return source == null ? null : source.getModel();
    }

    /**
     * @return the listed items: for a document of a source, what its query gives when first asked
     */
    public Object getContent()
    {
        if (content == null && source != null)
        {
            content = buildQuery();
        }
        return content;
    }

    /**
     * @return the table of the items
     */
    protected abstract JTable createTable();

    /**
     * Lists the items again.
     *
     * @param holder the items' list
     */
    protected abstract void refresh(ListHolder holder);

    /**
     * @return the list of all items of the model, null when there is no model
     */
    protected abstract ListHolder buildQuery();

    /**
     * Takes a message of a view: {@link ListAction#SELECT_INDEX} selects the
     * listed item at the message's index, which is posted to the application's
     * listeners ({@link AppContext#post(Object)}).
     *
     * @param message the message
     */
    public void handleMessage(ListHolder message)
    {
        ListHolder listed = (ListHolder) getContent();
        if (message.action == ListAction.SELECT_INDEX && listed != null && listed.items instanceof List)
        {
            List<?> items = (List<?>) listed.items;
            AppContext application = AppContext.getInstance();
            if (application != null && message.index >= 0 && message.index < items.size())
            {
                application.post(items.get(message.index));
            }
        }
    }
}
