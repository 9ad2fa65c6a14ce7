package FenroNex;

import FUCTIONSCONTRL.Keys;

import ICONBASE.Iconos;

import java.awt.Desktop;
import java.net.URI;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Trial-time checks: only PRUEBA and ESTUDIANTE licenses are limited; any other type always
 * passes.
 */
public class Time {
	
	/**
	 * Logo del software
	 */
	private ImageIcon iconlogo;
	
	/**
	 * Variable de lenguaje 
	 */
	private boolean idm;
	
	private boolean msj = false; 

	private Iconos icon = new Iconos();
	private Keys k = new Keys();

	/**
	 * Constructor que manejara la información de validación del tiempo restante
	 * para la licencia
	 * 
	 * @param idm
	 * 
	 * @param iconlogo
	 */
	public Time(boolean idm,ImageIcon iconlogo) {
		this.iconlogo = iconlogo;
		this.idm = idm; 
	}
	
	/**
	 * Constructor a la clase la cual se le pasan en parametros si manejara mensajes para el tipo de software [climatologia]
	 * para homologar los nombres a los id
	 * @param idm
	 * @param iconlogo
	 * @param msj
	 */
	public Time(boolean idm,ImageIcon iconlogo,boolean msj){
		this.iconlogo = iconlogo;
		this.msj = msj; 
		this.idm = idm;
	}

	/**
	 * Metodo que maneja la validación y ejecuta la operación para levantar el
	 * mensaje de renovación o de seguir usando el aplicativo
	 * 
	 * @return Boolean false es que debe de renovar y true que sigue con los
	 *         datos prueba
	 */
	public boolean Run() {

		// Returns false only for a limited license past its term, and only after the renewal
		// dialog has been shown.
		if (ValidType()) {
			if (ValidTime(getTimeLic())) {
				return true;
			} else {
				Show();
				return false;
			}

		}
		return true;
	}

	/**
	 * Same as Run(), but with a day limit given by the caller instead of 15 or 365.
	 */
	public boolean Run(int dia) {

		if (ValidType()) {
			if (ValidTime(dia)) {
				return true;
			} else {
				Show();
				return false;
			}

		}
		return true;
	}

	/**
	 * Verifica el tipo de licencia si es PRUEBA o ESTUDIANTE para retorna un
	 * dato válido
	 * 
	 * @return bolean
	 */
	public boolean getTypeTest() {
		// Index 3 of k.leer() holds the license type; index 2 holds the start date as yyyy-MM-dd.
		if (k.leer()[3].toString().equals("PRUEBA")) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Tipo de licencia
	 * 
	 * @return
	 */
	public String getType() {
		return k.leer()[3].toString();
	}

	/**
	 * Método que verifica los días trasnscurridos de uso de la licencia
	 * 
	 * @return valor int retorna el resultado de días de uso
	 */
	private int Valid() {
		Keys k = new Keys();
		Date fecha;
		try {
			// An unparseable start date counts as 0 days used, so the check passes.
			fecha = new SimpleDateFormat("yyyy-MM-dd").parse(k.leer()[2]
					.toString());

			int dias = Count(fecha, new Date());
			return dias;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Verifica el tipo de usuario
	 * 
	 * @return
	 */
	private boolean ValidType() {

		if (k.leer()[3].toString().equals("PRUEBA")
				|| k.leer()[3].toString().equals("ESTUDIANTE")) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Retorna el tiempo en días de uso de la licencia si es de PRUEBA o
	 * ESTUDIANTE
	 * 
	 * @return días de licencia de prueba
	 */
	private int getTimeLic() {
		int time = 0;
		if (k.leer()[3].toString().equals("PRUEBA")) {
			// PRUEBA allows 15 days and ESTUDIANTE 365; other types get 0, but ValidType keeps
			// them from reaching ValidTime.
			time = 15;
		} else if (k.leer()[3].toString().equals("ESTUDIANTE")) {
			time = 365;
		}
		return time;
	}

	/**
	 * Método que valida los días transcurridos
	 * 
	 * @return valor booelan
	 */
	private boolean ValidTime(int dias) {
		// The limit is inclusive: a 15-day trial still passes on day 15 and fails on day 16.
		if (Valid() <= dias) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Método que levanta diálogo con la información de renovación de licencia
	 */
	private void Show() {
		JOptionPane p = null;
		// Changes the default locale for every later JOptionPane, not just this one, so the button
		// text matches idm.
		JOptionPane.setDefaultLocale(idm == false ? new Locale("es")
				: Locale.ENGLISH);
		// msj picks the text about meteorological stations; otherwise the generic "records" text
		// is used.
		if(msj){
			p = new JOptionPane(
					(idm == false ? "Lo sentimos su licencia de prueba ha terminado"
							: "Sorry your trial license is over")
							+ "\n\n"
							+ (idm == false ? "Podrá seguir usando el software, pero ya no será posible"
							: "You can continue to use the software, but it will no longer be possible")
							+ "\n"
							+ (idm == false ? "ingresar nuevas estaciones meteorológicas "
							: "insert new meteorological stations ")
							+ "\n"
							+ (idm == false ? "e información climática."
							: "and climate information.")
							+ "\n\n"
							+ (idm == false ? "¿Desea comprar una licencia completa o activar alguna existente?"
							: "Do you want to buy a full license or activate an existing license?"),
					JOptionPane.ERROR_MESSAGE, JOptionPane.YES_NO_OPTION,
					icon.redim(icon.shop, 32, 32));

		}else{
			p = new JOptionPane(
					(idm == false ? "Lo sentimos su licencia de prueba ha terminado"
							: "Sorry your trial license is over")
							+ "\n\n"
							+ (idm == false ? "Podrá seguir usando el software, pero ya no será posible"
							: "You can continue to use the software, but it will no longer be possible")
							+ "\n"
							+ (idm == false ? "ingresar nuevos registros "
							: "insert new records ")
							+ (idm == false ? "e información relacionada."
							: "and related information.")
							+ "\n\n"
							+ (idm == false ? "¿Desea comprar una licencia completa o activar alguna existente?"
							: "Do you want to buy a full license or activate an existing license?"),
					JOptionPane.ERROR_MESSAGE, JOptionPane.YES_NO_OPTION,
					icon.redim(icon.shop, 32, 32));

		}
		
		JDialog d = p.createDialog(idm == false ? "Licencia" : "License");

		d.setAlwaysOnTop(true);
		d.setIconImage(iconlogo.getImage());
		d.setVisible(true);
		// 0 is the YES button (buy or activate); a null value becomes the text "null" and opens
		// nothing.
		String r = String.valueOf(p.getValue());

		if (r != null && !r.equals("null") && Integer.parseInt(r) == 0) {
			GoURL("http://www.vendor.example/e-shop/");
		}

	}

	/**
	 * abre el navegador con la url especificada
	 * 
	 * @param url
	 */
	private void GoURL(String url) {
		try {
			// Without BROWSE support nothing opens and no message is shown; any exception shows
			// the "no internet" error.
			if (Desktop.isDesktopSupported()) {
				Desktop desktop = Desktop.getDesktop();
				if (desktop.isSupported(Desktop.Action.BROWSE)) {
					desktop.browse(new URI(url));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, (idm == false ? "Error no tienes acceso a internet"
					: "Error you do not have internet access"), "Error",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Método que nos permite contar la cantidad de días transcurridos entre dos
	 * fechas
	 * 
	 * @param fechainicial
	 * @param fechafinal
	 * @return
	 */
	private int Count(Date fechainicial, Date fechafinal) {

		// Formatting and parsing again through MEDIUM drops the time of day, so whole calendar
		// days are counted: midnight to 23:00 three days later gives 3, not 3.96.
		DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);

		String fechainiciostring = df.format(fechainicial);

		try {
			fechainicial = df.parse(fechainiciostring);
		} catch (ParseException ex) {
			ex.printStackTrace();
		}

		String fechafinalstring = df.format(fechafinal);

		try {
			fechafinal = df.parse(fechafinalstring);
		} catch (ParseException ex) {
			ex.printStackTrace();
		}

		long fechainicialms = fechainicial.getTime();

		long fechafinalms = fechafinal.getTime();

		long diferencia = fechafinalms - fechainicialms;

		// Integer division already truncates, so a day shortened to 23 h by a clock change counts
		// one day less.
		double dias = Math.floor(diferencia / (1000 * 60 * 60 * 24));

		return ((int) dias);
	}
}
