/*
 * Builds Google map URLs from latitude and longitude strings. localizar_Mn and localizar_M fetch a
 * static map image and keep it in label, which retornar returns, while FindStation and
 * FindStations only return an embed URL. The strings are concatenated into the URLs as given,
 * without encoding. label stays null until a fetch succeeds and keeps its previous value after a
 * failed one, and idioma, set through setIdioma before calling, picks Spanish or English for the
 * warning dialogs.
 */
package IFZ.GEO;

import GUI.LANGUAGE.idm_ifz_cmp;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class getMapsGoogleMaps {
	
	private BufferedImage image = null;
	private JLabel label = null;
	
	private boolean idioma; // idioma

	public boolean isIdioma() {
		return idioma;
	}

	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}
	
	private idm_ifz_cmp idmc = new idm_ifz_cmp(); // Mensajes
	// Static-map and embed servers; -Dmapas.estatico=... and -Dmapas.embebido=... point them elsewhere.
	private String estatico = System.getProperty("mapas.estatico", "http://maps.googleapis.com");
	private String embebido = System.getProperty("mapas.embebido", "http://maps.google.com");

	public void localizar_Mn(String latitud, String longitud, int zoom) {
		String imgurl = null;
		imgurl = estatico + "/maps/api/staticmap?center="+ latitud + "," + longitud + 
				"&zoom="+ String.valueOf(zoom) + 
				"&size=1024x600&maptype=roadmap&markers=color:blue%7Clabel:S%7C" + 
				latitud + "," + longitud + "&sensor=true";
		try {
			image = ImageIO.read(new URL(imgurl));
			label = new JLabel(new ImageIcon(image));
		} catch (Exception u) {
				idmc.setIdioma(this.isIdioma());
				idmc.optionp();
			JOptionPane
					.showMessageDialog(null,
							(!isIdioma()) ? ("No tiene acceso a internet "+u) : "No access to internet",
							(!isIdioma()) ? "Se requiere de acceso a internet" : "It requires internet access",
							JOptionPane.WARNING_MESSAGE);
		}
	}
	
	public URL FindStation(String latitud, String longitud, int zoom) {
		String imgurl = null;
		URL url = null;
		try {
			imgurl = embebido + "/maps?&z=" + zoom + "&mrt=yp&t=m&q=" + latitud +"+" + longitud +
					 "&ll=" + latitud + "," + longitud +
					 "&output=embed";
			url = new URL(imgurl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return url;
	}
	
	public URL FindStations(String[] latitud, String[] longitud, int zoom) {
		String imgurl = null;
		URL url = null;
		String markes = "";
		
		try {
			// For example, latitudes {"19.7","19.4"} and longitudes {"-101.2","-101.1"} give
			// markes "19.7+-101.2/19.4+-101.1". The longitude array must be at least as long as
			// the latitude array, and empty arrays give an empty query.
			for (int i = 0; i < latitud.length; i++) {

				if (i == 0) {
					markes = latitud[i] + "+" + longitud[i];
				}

				else if (i < latitud.length) {
					markes += "/" + latitud[i] + "+" + longitud[i];
				}
			}
			
			System.out.println(markes);
			
			
			imgurl = (embebido + "/maps?&z=" + zoom + "&mrt=yp&t=m&q="+
			 markes + "&output=embed");

			url =  new URL(imgurl);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}

		return url;
	}

	public void localizar_M(String[] latitud, String[] longitud, int zoom) {
		String mapa = null;
		// The first coordinate pair centers the map, so empty arrays throw
		// ArrayIndexOutOfBoundsException, which the IOException handler does not catch.
		mapa = estatico + "/maps/api/staticmap?center="+ latitud[0] + "," + longitud[0] + 
				"&zoom="+ String.valueOf(zoom) + 
				"&size=1024x600&maptype=roadmap" +
				"&sensor=false";
		// Appends one blue marker labeled S for each coordinate pair.
		for (int i = 0; i < latitud.length; i++) {
			String marcador = "&markers=color:blue%7Clabel:S%7C"+ 
					latitud[i] + "," + longitud[i];
			mapa += marcador;
		}
		mapa += "&key=YOUR_API_KEY";
		try {
			image = ImageIO.read(new URL(mapa));
			label = new JLabel(new ImageIcon(image));
		} catch (IOException e) {
				idmc.setIdioma(this.isIdioma());
				idmc.optionp();
			JOptionPane
					.showMessageDialog(null,
							(!isIdioma()) ? "No tiene acceso a internet" : "No access to internet",
							(!isIdioma()) ? "Se requiere de acceso a internet" : "It requires internet access",
							JOptionPane.WARNING_MESSAGE);
		}
	}

	public JLabel retornar() {
		return label;
	}

}
