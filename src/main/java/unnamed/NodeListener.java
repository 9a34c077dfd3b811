package unnamed;

import java.util.EventListener;

public interface NodeListener extends EventListener{	
	public abstract void nodeAdded(NodeVisitor visitor);
	public abstract void nodeRemoved(NodeVisitor visitor);
	public abstract void nodeChanged(NodeVisitor visitor);	
}
