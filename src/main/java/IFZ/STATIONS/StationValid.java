/*
 * Checks each station entry field when it loses focus: an empty text field, or a combo box left at
 * index 0, gets an alert placed at that field's row; otherwise the component at x 270 on that row
 * is removed and the panel is relaid out and repainted. Each field has a fixed row: ref 30, nb 60,
 * paises 90 and estados 120 in p1, and latitud 30, longitud 60 and altitud 90 in p2. datos must be
 * called before any focus event, since every check reads the stored fields.
 */
package IFZ.STATIONS;

import FUCTIONS.ALERTS.Alert;

import GUI.LANGUAGE.idm_ifz_est;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class StationValid extends FocusAdapter{
	
	private JTextField ref, nb, latitud, longitud, altitud; //input de los datos
	private JComboBox<String> paises; //combobox de paises
	private JComboBox<String> estados; //comboqox de estados
	private JPanel p1, p2; //paneles de la ventana
	
	public void datos(JTextField ref, JTextField nb, JTextField latitud, JTextField longitud, JTextField altitud,//obtener componentes
			JComboBox<String> paises, JComboBox<String> estados, JPanel p1, JPanel p2){
		this.ref=ref;
		this.nb=nb;
		this.latitud=latitud;
		this.longitud=longitud;
		this.altitud=altitud;
		this.paises=paises;
		this.estados=estados;
		this.p1=p1;
		this.p2=p2;
		// The language flag is copied into idms only here, so setIdioma must be called before
		// datos; a later call does not change the alert texts.
		idms.setIdioma(isIdioma());
	}
	
	private boolean idioma;

	public boolean isIdioma() {
		return idioma;
	}

	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}
	
	private idm_ifz_est idms = new idm_ifz_est();
	
	@Override
	public void focusLost(FocusEvent e) {
		if(e.getSource()==ref){
			if (ref.getText().isEmpty()) {
				alertar(p1, 30, idms.ttips_focus_alta()[0]);
			}
			if (!ref.getText().isEmpty()){
				p1.remove(p1.getComponentAt(270, 30));
				p1.validate();
				p1.repaint();
			}
		}
		
		if(e.getSource()==nb){
			if (nb.getText().isEmpty()) {
				alertar(p1, 60, idms.ttips_focus_alta()[1]);
			}
			if (!nb.getText().isEmpty()){
				p1.remove(p1.getComponentAt(270, 60));
				p1.validate();
				p1.repaint();
			}
		}
		
		if(e.getSource()==paises){
			// Selected index 0 counts as no country chosen; any other index clears that row.
			if (paises.getSelectedIndex()==0) {
				alertar(p1, 90, idms.ttips_focus_alta()[2]);
			}
			else{
				p1.remove(p1.getComponentAt(270, 90));
				p1.validate();
				p1.repaint();
			}
			
		}
		
		if(e.getSource()==estados){
			if (estados.getSelectedIndex()==0) {
				alertar(p1, 120, idms.ttips_focus_alta()[3]);
			}
			else{
				p1.remove(p1.getComponentAt(270, 120));
				p1.validate();
				p1.repaint();
			}
		}
		

		
		if(e.getSource()==latitud){
			
			if (latitud.getText().isEmpty()) {
				alertar(p2, 30, idms.ttips_focus_alta()[4]);
			}
			if (!latitud.getText().isEmpty()){
				p2.remove(p2.getComponentAt(270, 30));
				p2.validate();
				p2.repaint();
			}
		}
		if(e.getSource()==longitud){
			if (longitud.getText().isEmpty()) {
				alertar(p2, 60, idms.ttips_focus_alta()[5]);
			}
			if (!longitud.getText().isEmpty()){
				p2.remove(p2.getComponentAt(270, 60));
				p2.validate();
				p2.repaint();
			}
		}
		
		if(e.getSource()==altitud){
			if (altitud.getText().isEmpty()) {
				alertar(p2, 90, idms.ttips_focus_alta()[6]);
			}
			if (!altitud.getText().isEmpty()){
				p2.remove(p2.getComponentAt(270, 90));
				p2.validate();
				p2.repaint();
			}
		}
	}
	
	/**
	 * The p1 parameter hides the field of the same name, so the alert goes on whichever panel is
	 * passed in. A new Alert is built on each call.
	 */
	public void alertar(JPanel p1, int y, String ttips){ //preparativos para alertar
		Alert alerta = new Alert(); //instancia del panel de alertas
		alerta.datos(p1, y, ttips);
		alerta.alertar();
	}
	

}
