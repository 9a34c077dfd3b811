/*
 * Declares an event-listener contract of five callbacks, each receiving one PropertyHolderSix;
 * implementers must define all five, since none has a default body.
 */
package unnamed;

import java.util.EventListener;

public interface PageListener2 extends EventListener {   
    
    public void onCreated(PropertyHolderSix  instance);
    
    public void onUpdated(PropertyHolderSix  instance);
    
    public void onDeleted(PropertyHolderSix  instance);
    
    public void onMoved(PropertyHolderSix  instance);
    
    public void onResized(PropertyHolderSix  instance);
    
}
