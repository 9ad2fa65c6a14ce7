package EXPORT;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JTable;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Writes a JTable to an .xlsx file with Apache POI: row 0 holds the column names without html
 * tags, then the rows in the order the table shows them. Numbers go in as numeric cells.
 */
public class Export_excel {

	private JTable tabla;
	private File archivo;
	private String hoja;

	public Export_excel(JTable tabla, File archivo, String hoja) {
		this.tabla = tabla;
		this.archivo = archivo;
		this.hoja = hoja;
	}

	/**
	 * Errors are printed and give false, so callers need no try block.
	 */
	public boolean ExportPOI() {
		try (XSSFWorkbook libro = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(archivo)) {
			// Sheet names are limited to 31 characters and some symbols are not allowed.
			Sheet sheet = libro.createSheet(WorkbookUtil.createSafeSheetName(hoja));
			Row encabezado = sheet.createRow(0);
			for (int c = 0; c < tabla.getColumnCount(); c++) {
				encabezado.createCell(c).setCellValue(tabla.getColumnName(c).replaceAll("<[^>]*>", ""));
			}
			// getValueAt takes view indexes, so a sorted or filtered table is written as shown.
			for (int r = 0; r < tabla.getRowCount(); r++) {
				Row fila = sheet.createRow(r + 1);
				for (int c = 0; c < tabla.getColumnCount(); c++) {
					Object valor = tabla.getValueAt(r, c);
					if (valor == null) {
						continue;
					}
					Cell celda = fila.createCell(c);
					String texto = valor.toString().trim();
					if (valor instanceof Number) {
						celda.setCellValue(((Number) valor).doubleValue());
					} else if (texto.matches("-?(0|[1-9]\\d*)(\\.\\d+)?([eE][-+]?\\d+)?")) {
						// Codes with leading zeros such as "01001" stay text.
						celda.setCellValue(Double.parseDouble(texto));
					} else {
						celda.setCellValue(valor.toString());
					}
				}
			}
			libro.write(out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
