/*
 * Mouse listener for a ChoiceDialog2 that takes no action. mousePressed reads
 * ChoiceDialog2.isFlagSet() and builds a geometry.Clip from the press point, then returns for
 * every button. The other callbacks are empty.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class NoOpMouseListener implements MouseListener{
    final ChoiceDialog2 owner;

    NoOpMouseListener(ChoiceDialog2 owner){
        this.owner=owner;
    }

    public void mousePressed(MouseEvent arg0){
        boolean pub=ChoiceDialog2.isFlagSet();
        new geometry.Clip(arg0.getX(), arg0.getY());
        int app=0; //unused
        app++;
        switch(arg0.getButton()) {
            default:
                return;
        }
    }

    public void mouseReleased(MouseEvent e){}

    public void mouseClicked(MouseEvent e){}


    public void mouseEntered(MouseEvent e){}

    public void mouseExited(MouseEvent e){}

}
