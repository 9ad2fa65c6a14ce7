/*
 * Provides static helpers shared by the climate tests. Stations are prepared through
 * Ventana_anuales and synchronized, so concurrent callers do not build the same station twice.
 * muestra reads a sample station from the CSV resource and media averages its columns, giving
 * independent expected values. elegir and fila locate combos and table rows in the opened tabs.
 */
package IFZ.CLIMATE;

import java.awt.Container;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.stream.IntStream;

import javax.swing.JComboBox;

import GUI.Ventana_anuales;

/**
 * Test helper, not a test: the stations of the climate and extreme-event tests, in state H12A with
 * ET0 and indices computed through the program (GUI.Ventana_anuales), the sample read straight from
 * its file, and the combos of the tabs.
 */
public final class Clima_h12b {

	static {
		// MouseEvent's class initialiser takes the toolkit lock; run it here, before any window
		// shows, or the toolkit thread (a window appearing under the pointer) and the event
		// thread (the first click the helpers make) can deadlock on it.
		try {
			Class.forName("java.awt.event.MouseEvent");
		} catch (ClassNotFoundException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private Clima_h12b() {
	}

	/** H12B1, named PRUEBA H12B1: a copy of SIN001, 1981-2010. */
	public static synchronized String plana() throws Exception {
		// conIndices prepares the station, and the rename follows, so the name is set on every
		// call.
		Ventana_anuales.conIndices("H12B1", 1981, 2010);
		Ventana_anuales.ejecutar("update estaciones set nombre=? where ref=?", "PRUEBA H12B1", "H12B1");
		return "H12B1";
	}

	/** H12B2: a copy of SIN001 whose maximum temperature rises 0.2 °C a year from 1981. */
	public static synchronized String tendencia() throws Exception {
		// The copy and the trend are applied only when the station is absent, so repeated calls
		// never add the rise twice; conIndices still runs each time.
		if (Ventana_anuales.valor("select count(*) from estaciones where ref=?", "H12B2") == 0) {
			Ventana_anuales.copiar("H12B2", 1981, 2010);
			// Each year gets 0.2 × (year − 1981): 1981 is unchanged and 2010 gains 5.8.
			Ventana_anuales.ejecutar("update datos_m set temp_max = temp_max + 0.2 * ((select num_an from años where años.id_an=datos_m.id_an) - 1981) where ref=?", "H12B2");
		}
		Ventana_anuales.conIndices("H12B2", 1981, 2010);
		return "H12B2";
	}

	/** Rows {year, month, temp_max, temp_med, temp_min, prec} of a sample station, from the file. */
	public static double[][] muestra(String ref) throws Exception {
		try (BufferedReader r = new BufferedReader(new InputStreamReader(Clima_h12b.class.getResourceAsStream("/datos_m_long.csv"), StandardCharsets.UTF_8))) {
			// The header line is skipped and rows are kept by ref in column 0; CSV columns 1, 2
			// and 4 to 7 become the six fields, so column 3 is dropped.
			return r.lines().skip(1).map(l -> l.split(",")).filter(v -> v[0].equals(ref))
					.map(v -> new double[] { Double.parseDouble(v[1]), Double.parseDouble(v[2]), Double.parseDouble(v[4]), Double.parseDouble(v[5]), Double.parseDouble(v[6]), Double.parseDouble(v[7]) })
					.toArray(double[][]::new);
		}
	}

	/** Mean of column col over the rows of month mes (1-12), or of every row when mes is 0. */
	public static double media(double[][] d, int mes, int col) {
		// The month is read from field 1. getAsDouble throws when no row matches, for example for
		// a ref absent from the file.
		return IntStream.range(0, d.length).filter(i -> mes == 0 || d[i][1] == mes).mapToDouble(i -> d[i][col]).average().getAsDouble();
	}

	/** The first combo under c that holds item, set to it (on the event thread). */
	public static void elegir(Container c, String item) {
		JComboBox<?> cb = Ventana_anuales.buscar(c, JComboBox.class, b -> IntStream.range(0, b.getItemCount()).anyMatch(i -> item.equals(String.valueOf(b.getItemAt(i)))));
		cb.setSelectedItem(item);
	}

	/** Model row of ref (column 1), or -1. */
	public static int fila(javax.swing.JTable tb, String ref) {
		// Model rows are scanned, so a sorted or filtered view does not change the index returned.
		for (int i = 0; i < tb.getModel().getRowCount(); i++)
			if (ref.equals(tb.getModel().getValueAt(i, 1)))
				return i;
		return -1;
	}
}
