/*
 * Reports how many blanks cap.encontrar finds and asks whether to recalculate. Call datos first to
 * supply the frame and the capture object.
 */
package FUCTIONS;

import FUCTIONS.ALERTS.Alertas;

import IFZ.CAPTURE.Ifz_captura;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

public class Vdr_rcV_Cap {
	private JFrame v;
	private Ifz_captura cap;
	private Alertas msjs = new Alertas();
	
	  public void datos(JFrame v,Ifz_captura cap){
		  this.v=v;
		  this.cap=cap;
	  }
	  
	  public void validad(){
		  ButtonGroup grupo = new ButtonGroup();
		  JRadioButton si = new JRadioButton("SI", false);
		  JRadioButton no = new JRadioButton("NO", false);
			  grupo.add(si);
			  grupo.add(no);
			  Object[] params = {"Se ha encontrado "+cap.encontrar()+" espacios en blanco", si, no};
	    int n = JOptionPane.showConfirmDialog(v, params, "¿Deseas recalcular?", JOptionPane.DEFAULT_OPTION);
	    // The dialog has only an OK button, so recalculation runs only when OK is pressed with SI
	    // selected. Closing the dialog or leaving SI unselected shows the warning instead.
	    if(n == JOptionPane.OK_OPTION && si.isSelected()){	    	
	    	cap.recalcular();
	    	msjs.setV(v);
				msjs.info("Se ha recalculado con exito los nuevos valores", "Exitoso..");
	      }else{
	    	  msjs.setV(v);
				msjs.alerta("No se ha recalculado los valores", "Alerta");
	          }
	  }
}
