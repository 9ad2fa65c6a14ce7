/*
 * For every row of the model, reads the station ref in column 1, looks up its lowest or highest
 * num_an, and writes that result into column c of the same row.
 */
package DB.FUNCTIONS;

import javax.swing.table.DefaultTableModel;

public class Cmin_max_an {
	public void min_año(DefaultTableModel md, int c) {
		for (int i = 0; i < md.getRowCount(); i++) {
			// The ref goes in as the query's single parameter, so one query runs per model row.
			String v = new Consultar_valor_db("select distinct min(num_an) from datos_m,años,estaciones where datos_m.id_an=años.id_an and estaciones.ref=datos_m.ref and estaciones.ref=?",md.getValueAt(i, 1).toString()).dato();
			md.setValueAt(v, i, c);
		}
	}
	public void max_año(DefaultTableModel md, int c) {
		for (int i = 0; i < md.getRowCount(); i++) {
			String v = new Consultar_valor_db("select distinct max(num_an) from datos_m,años,estaciones where datos_m.id_an=años.id_an and estaciones.ref=datos_m.ref and estaciones.ref=?",md.getValueAt(i, 1).toString()).dato();
			md.setValueAt(v, i, c);
		}
	}
}
