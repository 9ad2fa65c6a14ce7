/*
 * Opens the monthly climatic summary through its menu path with Abrir_tab. One test compares two
 * cells with values computed independently; the other checks that an end year before the start
 * year is refused and both year combos reset. iniciarCerrador and pararCerrador bracket the steps
 * that raise message dialogs. The stop call sits in finally, so it runs even when an assertion
 * fails, and the shown texts can then be read from Abrir_tab.MENSAJES.
 */
package IFZ.CALC;

import static IFZ.Abrir_tab.REF;
import static IFZ.Abrir_tab.media;
import static IFZ.Abrir_tab.numero;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.Test;

import GUI.Menus;
import IFZ.Abrir_tab;
import IFZ.Marco;

public class R_DTTest {

	/** Cálculos ▸ Mensuales ▸ Resumen ▸ Climático y agroclimatico, beside a thermal-amplitude tab. */
	@Test
	public void resumenMensualYMediaDeLosIndices() throws Exception {
		Abrir_tab.preparar();
		Menus m = Marco.menus();
		Abrir_tab.iniciarCerrador();
		try {
			// An amplitude tab is opened first, so the summary is built while another calculation
			// tab already exists.
			Abrir_tab.abrir(m, REF, "1981", "2010", "Cálculos", "Mensuales", "Climogramas", "Amplitud térmica");
			R_DT r = (R_DT) Abrir_tab.abrir(m, REF, "1981", "2010", "Cálculos", "Mensuales", "Resumen", "Climático y agroclimatico");
			JTable tb = Marco.tabla(r);
			// Row 6 is July, checked against Abrir_tab.media for month 7.
			assertEquals(media(7, 4, -1), (double) Marco.enEdt(() -> tb.getValueAt(6, 1)), 1e-9);
			// Row 12, column 7 must equal the mean of all stored hui_h values for the station.
			assertEquals(numero("select avg(hui_h) from indices where ref=?", REF), (double) Marco.enEdt(() -> tb.getValueAt(12, 7)), 1e-9);
		} finally {
			Abrir_tab.pararCerrador();
		}
	}

	/** An end year before the start year is refused and the station's whole period comes back. */
	@Test
	public void añoFinalAnteriorAlInicialSeRechaza() throws Exception {
		Abrir_tab.preparar();
		Menus m = Marco.menus();
		R_DT r = (R_DT) Abrir_tab.abrir(m, REF, "1981", "2010", "Cálculos", "Mensuales", "Resumen", "Climático y agroclimatico");
		List<JComboBox<?>> años = Marco.enEdt(() -> {
			List<JComboBox<?>> l = new ArrayList<>();
			// The predicate always ends in false, so buscar never stops early and visits every
			// combo; those whose first item is a four-digit year are collected by l.add as a side
			// effect, start year first.
			Marco.buscar(r, JComboBox.class, c -> c.getItemCount() > 0 && c.getItemAt(0).toString().matches("\\d{4}") && l.add(c) && false);
			return l;
		});
		Abrir_tab.iniciarCerrador();
		try {
			Marco.enEdt(() -> {
				// Choosing 2000 and then 1990 puts the end year before the start year, which
				// raises the refusal message.
				años.get(0).setSelectedItem("2000");
				años.get(1).setSelectedItem("1990");
				return null;
			});
		} finally {
			Abrir_tab.pararCerrador();
		}
		assertTrue(Abrir_tab.MENSAJES.contains("El año final es inferior al año inicial"));
		assertEquals("1981", Marco.enEdt(() -> años.get(0).getSelectedItem()));
		assertEquals("2010", Marco.enEdt(() -> años.get(1).getSelectedItem()));
	}
}
