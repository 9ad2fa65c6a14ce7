/*
 * Fetches update pages over HTTP from a base address that the updater.servidor system property can
 * override. Each page URL is a template in which "CMD" is replaced by the software name, a version
 * code from the session and a licence-type suffix. For example, software "X" with code "v2" on a
 * PRUEBA licence gives "/Update_Xv2_PB/version.html". The version and history fetches download the
 * page and return the text between their marker tags, or null when the download fails.
 */
package SH;

import FUNCTIONS.Keys;
import FUNCTIONS.Session;

import java.io.InputStream;
import java.net.URL;

public class Updater {

	// -Dupdater.servidor=http://127.0.0.1:<puerto> apunta las páginas a esta máquina (stubs.UpdateServer)
	private static String servidor = System.getProperty("updater.servidor", "https://www.vendor.example");
	/**
	 * The URLs are built once when the class initializes, so the system property must be set
	 * before Updater is first used.
	 */
	private static final String versionURL = servidor
			+ "/Update_" + "CMD" + "/version" + ".html";
	private static final String historyURL = servidor
			+ "/Update_" + "CMD" + "/history" + ".html";
	private String url = servidor + "/Update_" + "CMD" + "/url"
			+ ".html";

	public static String getLastestVersion(String sw, Session s) {
		String data = null;
		try {
			data = getData(versionURL.replace("CMD", sw + getVersion(s)
					+ Tipo()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (data == null) {
			return null;
		}
		// Adding 9 skips the tag itself, since "[version]" is 9 characters long, and "[history]"
		// below is also 9.
		return data.substring(data.indexOf("[version]") + 9,
				data.indexOf("[/version]"));
	}

	public static String getWhatsNew(String sw, Session s) {
		String data = null;
		try {
			data = getData(historyURL.replace("CMD", sw + getVersion(s) + Tipo()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (data == null) {
			return null;
		}
		return data.substring(data.indexOf("[history]") + 9,
				data.indexOf("[/history]"));
	}

	/**
	 * Reads the whole stream one byte at a time, turning each byte into one char in the buffer.
	 */
	private static String getData(String adress) throws Exception {
		URL url = new URL(adress);
		InputStream html = null;
		html = url.openStream();
		int c = 0;
		StringBuffer buffer = new StringBuffer("");
		while (c != -1) {
			c = html.read();
			buffer.append((char) c);
		}
		return buffer.toString();
	}

	public String getUrl(String sw, Session s) {
		return url.replace("CMD", sw + getVersion(s) + Tipo());
	}

	/**
	 * Metodo que me permite obtener la version del sofware
	 * 
	 * @return
	 */
	private static String getVersion(Session s) {
		// Only the one session name listed in the switch maps to "v2", and any other name gives an
		// empty code.
		String v = s.getSw();
		String vs = "";
		switch (v) {
		case "Clic-MD v2.0":
			vs = "v2";
			break;
		}
		return vs;

	}

	/**
	 * Metodo que me retorna si es prueba o completo para generar la peticion al
	 * servidor
	 * 
	 * @return
	 */
	public static String Tipo() {
		Keys k = new Keys();
		String tipo = k.leer()[3].toString();
		String base = "";
		// COMPLETA and any unlisted licence type give an empty suffix, PRUEBA gives "_PB" and
		// ESTUDIANTE gives "_ET".
		switch (tipo) {
		case "COMPLETA":
			base = "";
			break;
		case "PRUEBA":
			base = "_PB";
			break;
		case "ESTUDIANTE":
			base = "_ET";
			break;
		}
		return base;

	}
}
