/*
 * Handles mouse presses on a table of an ObjectEditorFrame and acts on the selected cell. Column 0
 * opens a ContextMenu for an entity, column 1 opens one for an editor, and column 2 opens a
 * ChoiceDialog2 for a named Choice2. The right button always goes on. The left button goes on only
 * while ChoiceDialog2.isFlagSet() is true, and any other button is ignored.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class CellPopupListener implements MouseListener{
    final ObjectEditorFrame owner;

    CellPopupListener(ObjectEditorFrame owner){
        this.owner=owner;
    }

    public void mousePressed(MouseEvent arg0){
        geometry.Clip wtCl=new geometry.Clip(arg0.getX(), arg0.getY());
        boolean pub=ChoiceDialog2.isFlagSet();
        int app=0; //unused
        app++;
        switch(arg0.getButton()){
            case 1:
                if(!pub)return;
                break;
            case 3:
                break;
            default:
                return;
        }
        int x=owner.table.getSelectedRow();
        int y=owner.table.getSelectedColumn();
        if(y==0){
            // Column 0 must hold an Integer, or this cast throws. The number is turned back into
            // text as the key for findEntity, so 7 becomes "7".
            int value=(int)owner.table.getValueAt(x, y);
            Entity j=owner.displayState.findEntity(new StringBuilder().append(value).toString());
            ContextMenu it=new ContextMenu(j, this);
            // The menu is shown at wtCl's x and y, cast to int, on the component that received the
            // press.
            it.show(arg0.getComponent(), (int)wtCl.x, (int)wtCl.y);
            if(!pub)return;
        }
        if(y==1){
            String name=(String)owner.table.getValueAt(x, y);
            // The name in column 1 is used as a key into objectsByName, and the result is handed
            // to the ContextMenu.
            Editor e=owner.objectsByName.get(name);
            ContextMenu n=new ContextMenu(e, this);
            n.show(arg0.getComponent(), (int)wtCl.x, (int)wtCl.y);
            if(!pub)return;
        }
        if(y==2){
            String name=(String)owner.table.getValueAt(x, y);
            Choice2 im=owner.scenesByName.get(name);
            new ChoiceDialog2(owner.project, im).setVisible(true);
        }
    }

    public void mouseReleased(MouseEvent e){}

    public void mouseClicked(MouseEvent e) {}

    public void mouseEntered(MouseEvent e){}

    public void mouseExited(MouseEvent e){}

}
