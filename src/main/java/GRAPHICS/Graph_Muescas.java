/*
 * Repintar is the only entry point. It removes the panel from the previous call, then Colocar
 * builds a new chart through Grafica, which first runs Consultar to refill data from the Derby
 * tables datos_m, años and meses. The settings objects are read on every call, so a caller changes
 * Graph_Bases, Graph_Color or Graph_Text and calls Repintar again. After a call, getData and
 * getChart return that call's lists and chart; before the first call both are null.
 */
package GRAPHICS;

import DB.Conexion_derby;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.BoxAndWhiskerRenderer;
import org.jfree.chart.renderer.category.CategoryItemRendererState;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.statistics.BoxAndWhiskerCalculator;
import org.jfree.data.statistics.BoxAndWhiskerItem;
import org.jfree.data.statistics.DefaultBoxAndWhiskerCategoryDataset;
import org.jfree.ui.RectangleEdge;

/**
 * Notched box plot of the monthly data of one station. Every Repintar reads the settings from
 * Graph_Bases again: index "0" draws the three temperatures, "1" to "3" one of them and "4"
 * precipitation; tempo "0" takes every month of the period and "1" only month getMs ("0" January).
 */
public class Graph_Muescas {
	private Graph_Bases gb;
	private Graph_Color gc;
	private Graph_Text gt;
	private JFreeChart chart;
	private ChartPanel p;
	private JPanel gf;
	private Conexion_derby conn = new Conexion_derby();
	/**
	 * Holds one list per column of the query, rebuilt from scratch on every Consultar.
	 */
	private List<Double>[] data;

	public Graph_Muescas(Graph_Bases gb, Graph_Color gc, Graph_Text gt) {
		this.gb = gb;
		this.gc = gc;
		this.gt = gt;
	}

	/**
	 * Fills data with 0 tmax, 1 tmed, 2 tmin and 3 prec, ordered by year then month. The 999.99
	 * marker is left out, so the lists may differ in size.
	 */
	@SuppressWarnings("unchecked")
	private void Consultar() {
		data = new List[4];
		for (int i = 0; i < data.length; i++) {
			data[i] = new ArrayList<Double>();
		}
		// With tempo "1" the query gains a fourth placeholder for the month, so the number of
		// parameters depends on this flag.
		boolean mensual = "1".equals(gb.getTempo());
		try (Connection c = conn.conectar();
				PreparedStatement stmt = c.prepareStatement("Select temp_max,temp_med,temp_min,prec from datos_m,años,meses "
						+ "where datos_m.id_an=años.id_an and datos_m.id_ms=meses.id_ms and ref=? and num_an between ? and ?"
						+ (mensual ? " and meses.id_ms=?" : "") + " order by num_an,meses.id_ms")) {
			stmt.setString(1, gb.getRef());
			stmt.setInt(2, Integer.parseInt(gb.getAi()));
			stmt.setInt(3, Integer.parseInt(gb.getAf()));
			if (mensual) {
				// Months are "0".."11" in the GUI and 1..12 in the table.
				stmt.setInt(4, Integer.parseInt(gb.getMs()) + 1);
			}
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				for (int i = 0; i < data.length; i++) {
					double valor = rs.getDouble(i + 1);
					// Each column is filtered on its own, so a row with missing precipitation
					// still adds its three temperatures.
					if (valor != 999.99) {
						data[i].add(valor);
					}
				}
			}
		} catch (SQLException | NumberFormatException e) {
			// A station without years gives "null" as the year range; the chart is left empty.
			e.printStackTrace();
		}
	}

	private JFreeChart Grafica() {
		Consultar();
		int index = Integer.parseInt(gb.getIndex());
		String[] nombres = { "Temp max", "Temp med", "Temp min", "Prec" };
		// Index 0 shows lists 0 to 2; index k from 1 to 4 shows list k-1.
		int desde = index == 0 ? 0 : index - 1, hasta = index == 0 ? 2 : index - 1;

		DefaultBoxAndWhiskerCategoryDataset dataset = new DefaultBoxAndWhiskerCategoryDataset();
		List<double[]> muescas = new ArrayList<>();
		// For index 2 both bounds are 1, so only tmed is drawn; for index 0 the loop visits 0, 1
		// and 2.
		for (int i = desde; i <= hasta; i++) {
			// An empty variable adds neither a box nor a notch, so muescas keeps exactly one entry
			// per drawn box, in column order.
			if (data[i].isEmpty()) {
				continue;
			}
			BoxAndWhiskerItem item = BoxAndWhiskerCalculator.calculateBoxAndWhiskerStatistics(data[i]);
			// The row key is always the station name, so there is a single series. The column key
			// is the variable name with index 0 and the station name otherwise, which gives one
			// box.
			dataset.add(item, gb.getNb(), index == 0 ? nombres[i] : gb.getNb());
			double mediana = item.getMedian().doubleValue();
			// With Q1 10, Q3 20 and 25 values the half-width is 1.57·10/5 = 3.14, so the notch
			// spans the median ± 3.14.
			double ancho = 1.57 * (item.getQ3().doubleValue() - item.getQ1().doubleValue()) / Math.sqrt(data[i].size());
			muescas.add(new double[] { mediana - ancho, mediana + ancho });
		}

		boolean en = gb.isIdioma();
		String[] meses = !en ? new String[] { "Ene", "Feb", "Mar", "Abr", "May", "Jun", "Jul", "Ago", "Sep", "Oct", "Nov", "Dic" }
				: new String[] { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
		// With tempo "1" the axis label is the month name, taking getMs as an index from 0 to 11;
		// otherwise it is the annual label.
		String periodo = "1".equals(gb.getTempo()) ? meses[Integer.parseInt(gb.getMs())] : !en ? "Anual" : "Annual";
		String eje = index == 4 ? (!en ? "Precipitación (mm)" : "Precipitation (mm)") : (!en ? "Temperatura (°C)" : "Temperature (°C)");

		// The last argument turns the legend off, since there is only one series.
		chart = ChartFactory.createBoxAndWhiskerChart(gt.getTitulo(), periodo, eje, dataset, false);
		// A null background paint lets the panel behind the chart show through.
		chart.setBackgroundPaint(null);
		chart.getTitle().setPaint(gc.getTitulo());
		TextTitle subtitulo = new TextTitle(gt.getSubtitulo());
		subtitulo.setPaint(gc.getTitulo());
		chart.addSubtitle(subtitulo);

		CategoryPlot plot = chart.getCategoryPlot();
		plot.setBackgroundPaint(gc.getFondo());
		plot.setRangeGridlinePaint(gc.getRegilla());
		plot.getDomainAxis().setLabelPaint(gc.getX());
		plot.getDomainAxis().setTickLabelPaint(gc.getX());
		plot.getRangeAxis().setLabelPaint(gc.getY());
		plot.getRangeAxis().setTickLabelPaint(gc.getY());
		// The renderer reads muescas by column index, so its order must match the columns added to
		// the dataset above.
		plot.setRenderer(new RenderMuescas(gc.getSerie(), muescas));
		return chart;
	}

	/**
	 * Draws each box as a notched outline around the median, median ± 1.57·IQR/√n, and leaves the
	 * whiskers and outliers to BoxAndWhiskerRenderer. It handles one series, as Grafica builds.
	 */
	private static class RenderMuescas extends BoxAndWhiskerRenderer {
		private static final long serialVersionUID = 1L;
		private Color relleno;
		private List<double[]> muescas;

		RenderMuescas(Color relleno, List<double[]> muescas) {
			this.relleno = relleno;
			this.muescas = muescas;
			// The parent draws whiskers and outliers in black and its rectangle transparent; the
			// notched box and the median are drawn here.
			setSeriesPaint(0, Color.BLACK);
			setSeriesOutlinePaint(0, new Color(0, 0, 0, 0));
			setFillBox(false);
			setMeanVisible(false);
			setMedianVisible(false);
		}

		@Override
		public void drawVerticalItem(Graphics2D g2, CategoryItemRendererState state, Rectangle2D dataArea,
				CategoryPlot plot, CategoryAxis domainAxis, ValueAxis rangeAxis, CategoryDataset dataset, int row,
				int column) {
			DefaultBoxAndWhiskerCategoryDataset d = (DefaultBoxAndWhiskerCategoryDataset) dataset;
			RectangleEdge borde = plot.getRangeAxisEdge();
			double ancho = state.getBarWidth();
			// Same box position as BoxAndWhiskerRenderer for a single series.
			double inicio = domainAxis.getCategoryStart(column, getColumnCount(), dataArea, plot.getDomainAxisEdge());
			double fin = domainAxis.getCategoryEnd(column, getColumnCount(), dataArea, plot.getDomainAxisEdge());
			// The box is centred in its category: for a category from 100 to 160 with bar width
			// 20, x0 is 120, x1 is 140 and the notch depth r is 5.
			double x0 = inicio + (fin - inicio - ancho) / 2, x1 = x0 + ancho, r = ancho / 4;
			// valueToJava2D maps values to screen y, which grows downward, so q3 lies above q1 on
			// screen.
			double q1 = rangeAxis.valueToJava2D(d.getQ1Value(row, column).doubleValue(), dataArea, borde);
			double q3 = rangeAxis.valueToJava2D(d.getQ3Value(row, column).doubleValue(), dataArea, borde);
			double med = rangeAxis.valueToJava2D(d.getMedianValue(row, column).doubleValue(), dataArea, borde);
			double mi = rangeAxis.valueToJava2D(muescas.get(column)[0], dataArea, borde);
			double ms = rangeAxis.valueToJava2D(muescas.get(column)[1], dataArea, borde);

			Path2D caja = new Path2D.Double();
			// The path goes clockwise from the top-left corner and down the right side, cutting in
			// by r to the median between the notch limits. It then returns up the left side the
			// same way.
			caja.moveTo(x0, q3);
			caja.lineTo(x1, q3);
			caja.lineTo(x1, ms);
			caja.lineTo(x1 - r, med);
			caja.lineTo(x1, mi);
			caja.lineTo(x1, q1);
			caja.lineTo(x0, q1);
			caja.lineTo(x0, mi);
			caja.lineTo(x0 + r, med);
			caja.lineTo(x0, ms);
			caja.closePath();
			g2.setPaint(relleno);
			g2.fill(caja);
			g2.setPaint(Color.BLACK);
			g2.setStroke(getItemOutlineStroke(row, column));
			g2.draw(caja);
			g2.draw(new Line2D.Double(x0 + r, med, x1 - r, med));

			// The parent is called after the box so its whiskers and outliers are drawn over it.
			// Its own box does not show because of the settings made in the constructor.
			super.drawVerticalItem(g2, state, dataArea, plot, domainAxis, rangeAxis, dataset, row, column);
		}
	}

	private void Limpiar() {
		// Removing the previous panel keeps repeated calls from stacking charts in the base.
		if (p != null && gf != null) {
			gf.remove(p);
			gf.validate();
			gf.repaint();
		}
	}

	private void Colocar() {
		// The base is fetched again on each call, so a base changed in Graph_Bases is used next
		// time. Limpiar removes the old panel from the base it was added to.
		gf = gb.getBase();
		p = new DefaultChartPanel(Grafica());
		gf.add(p, BorderLayout.CENTER);
		gf.validate();
		gf.repaint();
	}

	public void Repintar() {
		Limpiar();
		Colocar();
	}

	public List<Double>[] getData() {
		return data;
	}

	public JFreeChart getChart() {
		return chart;
	}
}
