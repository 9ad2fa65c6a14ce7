/*
 * Builds a two-row table whose sorted view differs from its model order, exports it through
 * Export_excel and reads the workbook back with POI. The test checks that the sheet holds the
 * cells as the table shows them.
 */
package EXPORT;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

public class Export_excelTest {

	@Test
	public void escribeEncabezadoYFilasComoSeVen() throws Exception {
		// The first header is wrapped in HTML, and row 0 of the sheet must hold only the text
		// between the tags.
		DefaultTableModel md = new DefaultTableModel(new Object[] { "<html><center>Año</center></html>", "Estación" }, 0);
		md.addRow(new Object[] { 1990, "Norte" });
		// The first value is a numeric-looking string and must come out as a number; the second
		// must stay a text cell so its leading zero survives.
		md.addRow(new Object[] { "2001.5", "01001" });
		JTable tb = new JTable(md);
		TableRowSorter<DefaultTableModel> sorter = new TableRowSorter<>(md);
		tb.setRowSorter(sorter);
		// Sorting ascending on column 1 puts model row 1 first in the view, so sheet row 1 holds
		// 2001.5 and "01001".
		sorter.toggleSortOrder(1); // "01001" before "Norte"
		File f = File.createTempFile("excel", ".xlsx");
		// createTempFile leaves an empty file behind; deleting it leaves ExportPOI only a free
		// name to write to.
		f.delete();

		new Export_excel(tb, f, "Resumen de tendencias de cambio climático").ExportPOI();

		try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(f))) {
			Sheet s = wb.getSheetAt(0);
			// The title is cut to its first 31 characters, the sheet-name limit of Excel, which
			// drops " climático".
			assertEquals("Resumen de tendencias de cambio", s.getSheetName());
			assertEquals("Año", s.getRow(0).getCell(0).getStringCellValue());
			assertEquals(2001.5, s.getRow(1).getCell(0).getNumericCellValue(), 0);
			assertEquals(CellType.STRING, s.getRow(1).getCell(1).getCellType());
			assertEquals("01001", s.getRow(1).getCell(1).getStringCellValue());
			assertEquals(1990, s.getRow(2).getCell(0).getNumericCellValue(), 0);
			assertEquals("Norte", s.getRow(2).getCell(1).getStringCellValue());
		}
	}
}
