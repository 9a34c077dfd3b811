/*
 * Carries an action from its DocumentState owner, tagged with an EventType, plus an optional
 * result value that can be attached afterwards.
 */
package unnamed;

public class DockActionEvent {

    private DocumentState owner;
    /**
     * Starts null; setValue replaces it without any check.
     */
    private Object value;
    private EventType handler;
    public DockActionEvent(DocumentState owner, EventType handler) {
        value = null;
        this.owner = owner;
        this.handler = handler;
    }

    public DocumentState getOwner() {
        return owner;
    }

    public Object getValue(){
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public EventType getHandler() {
        return handler;
    }
}
