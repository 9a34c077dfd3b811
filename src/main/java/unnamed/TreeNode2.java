package unnamed;

import support.Deprecated;

import java.util.ArrayList;

public class TreeNode2 implements DraggableNode {
    private Section2 item = null;
    private EventsData context;
    
    private TreeNode2 parent;
    private ArrayList<TreeNode2> children;
    
    private static final String lookupKey = decode("QT8\u000EAdr");
    
    // XOR decoder for the encoded lookup key
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int salt;
            switch (index % 7) {
                case 0:
                    salt = 26;
                    break;
                case 1:
                    salt = 9;
                    break;
                case 2:
                    salt = 99;
                    break;
                case 3:
                    salt = 66;
                    break;
                case 4:
                    salt = 16;
                    break;
                case 5:
                    salt = 51;
                    break;
                default:
                    salt = 36;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (56 ^ salt));
        }
        return new String(chars).intern();
    }
    
    public EventsData getContext() { return context; }
    
    public ArrayList<Filter> getItems() { return item != null ? item.getFilters() : null; }
    
    @Deprecated
    public Object evaluate(String propExpression) {
      if (item == null) return null;
        
        
      if(item instanceof PropertySource){ return item.getProperty(lookupKey, propExpression.split("\\."));
      }else{ return ColumnValue.resolve(propExpression, item); }
    }
    
    @Deprecated
    public Object evaluateToString(String expression) {
        Object value = evaluate(expression);
        if(value == null) return new String("");
        
        return value.toString();
    }
    
    
    public boolean isLeaf(){
        if(children != null && children.size() > 0) return false;
        return true;
    }
    
    public TreeNode2 getParent() { return parent; }
    
    public ArrayList<TreeNode2> getChildren(){ return children; }
    
    public void setItem(Section2 c){ item =  c; }
    
    public void setParent(TreeNode2 p){ parent = p; }
    
    public Section2 getItem(){ return item; }
    
    public TreeNode2(EventsData context){
        item = null;
        children = null;
        parent = null;
        this.context = context;
        
    }
    
    public ArrayList<PropertyMap> describe(Object item){ return null; }
    
    // adds a context per child, then its sections and their filters
    public void buildTree(Context cc)  {  
        if(children != null)
            for(TreeNode2 n : children){
                Context ctx = new Context();
                cc.add(ctx);
                
                ctx.add(new NodeData(n.getItem()));
                n.buildTree(ctx);
                

                for(Section2 d : n.getItem().getSections()){
                    Context ctxx = new Context();
                    ctx.add(ctxx);

                    ctxx.add(new NodeData(d));


                    for(Filter ic : d.getFilters()){
                        Context ctxxx = new Context();
                        ctxx.add(ctxxx);


                        ctxxx.add(new NodeData(ic));
                    }

                }
            }
    }
     
    
    public void addChild(Section2 c) {
       TreeNode2 n = new TreeNode2(context);
       n.setItem(c);
       
       addChildNode(n);
    }
    
    public void addChildNode(TreeNode2 n){
        if(children == null) children = new ArrayList<TreeNode2>();
        
        children.add(n);
        n.setParent(this);
    }
    
    public TreeNode2 findNode(Section2 c){
        if(children == null) return null;
        
        for(TreeNode2 n : children){
            if(n.getItem() == c) return n;
        }
        
        for(TreeNode2 n : children){
            TreeNode2 result =  n.findNode(c);
            if(result != null) return n;
        }
        
        return null;
    }
    
    public void removeNode(Section2 c){
        if(children == null) return;
        
        TreeNode2 n = findNode(c);
          if( n == null) return;
        
        TreeNode2 p = n.getParent();
          if(p == null || p.getChildren() == null) return;
          
        p.getChildren().remove(n);
    }
}
