/*
 * Runs each export on the Swing event thread and plays the user from the test thread: iniciar
 * queues the export and approves a destination in its file chooser, responder answers the next
 * option pane, and buscar polls the showing windows for the component to act on. Dialogs must be
 * answered in the order the export opens them; otherwise buscar finds the wrong pane or times out
 * after 10 s. A latch counted down when the export returns lets each test wait for its end before
 * reading the files with each format's own reader.
 */
package EXPORT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.data.category.DefaultCategoryDataset;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

import com.lowagie.text.pdf.PdfReader;

public class ExportacionesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final JFreeChart chart = grafica();
	/**
	 * The html in the second header checks that exporters strip tags, so the text header reads
	 * "TempMax"; the values are Doubles, so the xlsx gets numeric cells.
	 */
	private final JTable tabla = new JTable(new Object[][] { { "Ene", 19.27 }, { "Feb", 20.89 } },
			new Object[] { "Mes", "<html>Temp<br>Max</html>" });

	/** Each export, through its save dialog as the tabs call it, writes a file its format's reader opens. */
	@Test(timeout = 60000)
	public void cadaFormatoEscribeUnArchivoQueSuLectorAbre() throws Exception {
		// The TemporaryFolder rule deletes these files after each test.
		File d = tmp.getRoot(), pdf = new File(d, "g.pdf"), jpg = new File(d, "g.jpg"), svg = new File(d, "g.svg"),
				tif = new File(d, "g.tiff"), txt = new File(d, "t.txt"), xls = new File(d, "t.xlsx");
		Export_pdf p = new Export_pdf();
		p.setNameFile("g");
		guardar(() -> p.Run(chart, 400, 300), pdf);
		guardar(() -> new Export_jpg("g", null).Run(chart, 400, 300), jpg);
		guardar(() -> new Export_svg("g", null).Run(chart, 400, 300), svg);
		guardar(() -> new Export_tiff("g", null).ruta(chart, 400, 300), tif);
		Export_txt t = new Export_txt();
		t.datos("t", tabla);
		guardar(t::Run, txt);
		// A null window is passed, as a tab does.
		guardar(() -> new Run_Export("t", "Hoja", tabla).Run(null), xls);

		PdfReader r = new PdfReader(pdf.getPath());
		assertEquals(1, r.getNumberOfPages());
		// The page width is the 400 passed to Run.
		assertEquals(400, r.getPageSize(1).getWidth(), 0);
		BufferedImage j = leer(jpg, "jpeg");
		assertEquals(400, j.getWidth());
		// The chart has no background paint: JPEG has no transparency, so the corner is white
		assertTrue((j.getRGB(0, 0) & 0xFF) > 240);
		DocumentBuilderFactory xml = DocumentBuilderFactory.newInstance();
		xml.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); // no fetching the DTD
		Element raiz = xml.newDocumentBuilder().parse(svg).getDocumentElement();
		assertEquals("svg", raiz.getTagName());
		assertEquals("400", raiz.getAttribute("width"));
		// The chart title is written as text in the SVG, so it shows in the root's text content.
		assertTrue(raiz.getTextContent().contains("Promedios SIN013"));
		assertEquals(300, leer(tif, "tiff").getHeight());
		List<String> lineas = Files.readAllLines(txt.toPath(), StandardCharsets.UTF_8);
		assertEquals("Mes\tTempMax\t", lineas.get(0));
		assertEquals("Feb\t20.89\t", lineas.get(2));
		try (XSSFWorkbook wb = new XSSFWorkbook(xls)) {
			// Row 0 is the header, so row 2 is Feb and its second cell holds the number 20.89.
			assertEquals(20.89, wb.getSheet("Hoja").getRow(2).getCell(1).getNumericCellValue(), 0);
		}
	}

	/**
	 * A name that already exists is never written over: refusing the new name saves nothing and
	 * says so, also where the tab passes no window; accepting writes the new name beside it.
	 */
	@Test(timeout = 60000)
	public void unNombreExistenteNoSeSobrescribe() throws Exception {
		File f = tmp.newFile("existe.pdf");
		Files.writeString(f.toPath(), "viejo");
		Export_pdf p = new Export_pdf();
		Export_txt t = new Export_txt();
		t.datos("t", tabla);
		Runnable[] exportes = { () -> p.Run(chart, 400, 300), t::Run, () -> new Run_Export("t", "Hoja", tabla).Run(null),
				() -> new Export_svg("g", null).Run(chart, 400, 300), () -> new Export_jpg("g", null).Run(chart, 400, 300),
				() -> new Export_tiff("g", null).ruta(chart, 400, 300) };
		for (Runnable exporte : exportes) {
			// The chooser approves f, which exists, so the export asks about a new name before
			// writing anything.
			CountDownLatch fin = iniciar(exporte, f);
			responder(JOptionPane.NO_OPTION); // no to a new name (radio buttons left unticked)
			JOptionPane error = buscar(JOptionPane.class);
			// Either the Spanish or the English wording of "not saved" passes.
			assertTrue(String.valueOf(error.getMessage()).matches("No .*(guardado|saved).*"));
			responder(JOptionPane.OK_OPTION);
			assertTrue(fin.await(10, TimeUnit.SECONDS));
			assertEquals("viejo", Files.readString(f.toPath()));
		}

		CountDownLatch fin = iniciar(() -> new Run_Export("t", "Hoja", tabla).Run(null), f);
		responder(JOptionPane.YES_OPTION);
		JOptionPane nombre = buscar(JOptionPane.class);
		assertEquals("existe(2)", nombre.getInitialSelectionValue()); // existe.pdf counts once
		// The input dialog gets "nuevo" as the typed name and OK as its answer, in one
		// event-thread task.
		SwingUtilities.invokeAndWait(() -> {
			nombre.setInputValue("nuevo");
			nombre.setValue(JOptionPane.OK_OPTION);
		});
		responder(JOptionPane.OK_OPTION); // saved
		responder(JOptionPane.NO_OPTION); // don't open it
		assertTrue(fin.await(10, TimeUnit.SECONDS));
		assertEquals("viejo", Files.readString(f.toPath()));
		// The new name is saved beside f, in the same folder, with the format's own extension.
		try (XSSFWorkbook wb = new XSSFWorkbook(new File(f.getParentFile(), "nuevo.xlsx"))) {
			assertEquals("Ene", wb.getSheet("Hoja").getRow(1).getCell(0).getStringCellValue());
		}

		// A new name that exists as well is not written over either.
		fin = iniciar(() -> new Run_Export("t", "Hoja", new JTable(new Object[][] { { "Mar", 1.0 } }, new Object[] { "Mes", "T" })).Run(null), f);
		responder(JOptionPane.YES_OPTION);
		JOptionPane otro = buscar(JOptionPane.class);
		SwingUtilities.invokeAndWait(() -> {
			otro.setInputValue("nuevo");
			otro.setValue(JOptionPane.OK_OPTION);
		});
		responder(JOptionPane.OK_OPTION); // the error
		assertTrue(fin.await(10, TimeUnit.SECONDS));
		try (XSSFWorkbook wb = new XSSFWorkbook(new File(f.getParentFile(), "nuevo.xlsx"))) {
			assertEquals("Ene", wb.getSheet("Hoja").getRow(1).getCell(0).getStringCellValue());
		}
	}

	/** A file that can't be written, its folder missing, is reported as not saved and nothing follows. */
	@Test(timeout = 60000)
	public void loQueNoSeEscribeNoSeDaPorGuardado() throws Exception {
		// The folder is never created, so every path under it fails to open for writing.
		File d = new File(tmp.getRoot(), "no_existe");
		Export_txt t = new Export_txt();
		t.datos("t", tabla);
		Runnable[] exportes = { () -> new Export_jpg("g", null).Run(chart, 400, 300), () -> new Export_tiff("g", null).ruta(chart, 400, 300),
				t::Run, () -> new Run_Export("t", "Hoja", tabla).Run(null) };
		String[] nombres = { "g.jpg", "g.tiff", "t.txt", "t.xlsx" };
		for (int i = 0; i < exportes.length; i++) {
			// No file exists at the path, so no name question comes and the first pane shown is
			// the error.
			CountDownLatch fin = iniciar(exportes[i], new File(d, nombres[i]));
			JOptionPane error = buscar(JOptionPane.class);
			assertTrue(nombres[i], String.valueOf(error.getMessage()).matches("No .*(guardado|saved).*"));
			responder(JOptionPane.OK_OPTION);
			assertTrue(nombres[i], fin.await(10, TimeUnit.SECONDS));
		}
	}

	private static JFreeChart grafica() {
		DefaultCategoryDataset ds = new DefaultCategoryDataset();
		ds.addValue(9.7, "Temp med", "Ene");
		ds.addValue(11.1, "Temp med", "Feb");
		JFreeChart c = ChartFactory.createLineChart("Promedios SIN013", "Meses", "°C", ds);
		// With no background paint, the image exports leave the corner to each format's default,
		// which the JPEG check reads as white.
		c.setBackgroundPaint(null);
		return c;
	}

	/** Runs the export, picks destino in its save dialog, answers the dialogs that follow and waits for the end. */
	private void guardar(Runnable exporte, File destino) throws Exception {
		CountDownLatch fin = iniciar(exporte, destino);
		responder(JOptionPane.NO_OPTION); // "open the file?"
		assertTrue(fin.await(10, TimeUnit.SECONDS));
		// A file of length zero, or one never created, fails here.
		assertTrue(destino.length() > 0);
	}

	private CountDownLatch iniciar(Runnable exporte, File destino) throws Exception {
		CountDownLatch fin = new CountDownLatch(1);
		// invokeLater and not invokeAndWait: the export blocks inside its modal dialogs, so the
		// test thread must stay free to find and answer them.
		SwingUtilities.invokeLater(() -> {
			try {
				exporte.run();
			} finally {
				fin.countDown();
			}
		});
		JFileChooser ruta = buscar(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			ruta.setSelectedFile(destino);
			ruta.approveSelection();
		});
		return fin;
	}

	private static void responder(int valor) throws Exception {
		JOptionPane pane = buscar(JOptionPane.class);
		// Setting the value closes the pane's dialog; the loop then waits up to 100 × 20 ms = 2 s
		// for it to stop showing, so the next buscar cannot find this same pane again.
		SwingUtilities.invokeAndWait(() -> pane.setValue(valor));
		for (int i = 0; i < 100 && pane.isShowing(); i++)
			Thread.sleep(20);
	}

	private static BufferedImage leer(File f, String formato) throws Exception {
		// The first reader registered for the format name is used; next() throws if there is none.
		ImageReader lector = ImageIO.getImageReadersByFormatName(formato).next();
		try (ImageInputStream in = ImageIO.createImageInputStream(f)) {
			lector.setInput(in);
			return lector.read(0);
		}
	}

	/** Waits up to 10 s for a showing window that holds a component of the given class. */
	private static <T> T buscar(Class<T> tipo) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				// Window.getWindows also lists windows that are no longer showing, so only showing
				// ones are searched.
				T t = w.isShowing() ? buscar(tipo, w) : null;
				if (t != null)
					return t;
			}
			Thread.sleep(100);
		}
		// The test fails with the class's simple name after 100 polls of 100 ms.
		throw new AssertionError(tipo.getSimpleName() + " no aparece");
	}

	private static <T> T buscar(Class<T> tipo, Component c) {
		if (tipo.isInstance(c))
			return tipo.cast(c);
		// A component that is not a container gives an empty array, which ends the recursion at
		// that branch.
		for (Component h : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
			T t = buscar(tipo, h);
			if (t != null)
				return t;
		}
		return null;
	}
}
