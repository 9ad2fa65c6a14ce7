/*
 * Modal dialog for editing a chart's title, axis labels and colours, backed by a shared
 * Graps_Color object. Each colour button is created with a name and the action command "Color";
 * picking a colour updates the button and writes it to the matching Graps_Color property at once.
 * The text fields are copied into Graps_Color only when Set is pressed, which also pushes every
 * stored colour and text onto the chart and closes the dialog. Colours picked without pressing Set
 * stay in Graps_Color but do not reach the chart here.
 */
package IFZ.HM;

import GUI.ICON.Iconos;

import IFZ.HM.IFZ.C_P;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.XYPlot;

public class Graps_Edit extends JDialog implements C_P, ActionListener {
	private static final long serialVersionUID = 9122476042830268087L;
	private Iconos icon = new Iconos();
	private Cursores cursor = new Cursores();
	private AgrP[] p = new AgrP[3];
	private JTextField tit, axis_x, axis_y;
	/**
	 * Shared settings, read to seed the fields and buttons and written by colour picks and by Set.
	 */
	private Graps_Color color;
	/**
	 * Changed only on Set; it must use an XYPlot with renderers at indices 0, 1 and 2.
	 */
	private JFreeChart chart;
	/**
	 * False gives Spanish labels and chooser locale, true gives English.
	 */
	private boolean idm;

	public Graps_Edit(boolean idm, JFrame owner, Graps_Color color, JFreeChart chart) {
		super(owner);
		this.idm=idm;
		setTitle(!isIdm() ? "Editar" : "Edit");
		setIconImage(icon.iconlogo.getImage());
		setResizable(false);
		setLayout(null);
		setSize(new Dimension(500, 280));
		setLocationRelativeTo(owner);
		setModal(true);
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		this.color = color;
		this.chart = chart;
		Functios();
		setVisible(true);
	}

	/**
	 * Panels are created and placed before their contents are added, since Datos, Colores and
	 * Cambios add to p[0], p[1] and p[2].
	 */
	private void Functios() {
		BuilPaneles();
		pDatos();
		pColores();
		pCambios();
		Datos();
		Colores();
		Cambios();
	}

	private void BuilPaneles() {
		String[] sp = { "Datos", "Colores", "Cambios" };
		String[] sp1 = { "Data", "Colors", "Changes" };
		for (int i = 0; i < sp.length; i++) {
			p[i] = new AgrP();
			p[i].agregar(!isIdm() ? sp[i] : sp1[i], Color.BLUE);
			p[i].getPanel().setLayout(null);
		}
	}

	private void pDatos() {
		p[0].getPanel().setBounds(5, 0, 485, 100);
		add(p[0].getPanel());
	}

	private void pColores() {
		p[1].getPanel().setBounds(5, 100, 485, 100);
		add(p[1].getPanel());
	}

	private void pCambios() {
		p[2].getPanel().setBounds(5, 200, 485, 50);
		add(p[2].getPanel());
	}

	/**
	 * Rows hold the title, domain-axis and range-axis fields at y 20, 45 and 70, each with a
	 * colour button at x 450.
	 */
	private void Datos() {
		JLabel lbtit = new JLabel();
		lbtit.setText(!isIdm() ? "Título" : "Title");
		lbtit.setBounds(10, 20, 40, 25);
		p[0].getPanel().add(lbtit);

		// Seeded from the stored title; an edit reaches Graps_Color only when Set is pressed.
		tit = new JTextField();
		tit.setText(color.getTitulo());
		tit.setBounds(60, 20, 385, 25);
		p[0].getPanel().add(tit);

		JButton tit_c = new JButton();
		// The name selects the Graps_Color property in actionPerformed's switch; the background
		// starts at the stored colour and becomes the chooser's initial colour.
		tit_c.setName("Titulo");
		tit_c.setActionCommand("Color");
		tit_c.setBounds(450, 20, 25, 24);
		tit_c.setCursor(cursor.mano());
		tit_c.setBackground(color.getColor_titulo());
		tit_c.addActionListener(this);
		p[0].getPanel().add(tit_c);

		JLabel lb_x = new JLabel();
		lb_x.setText(!isIdm() ? "Eje 'Y'" : "Axis 'Y'");
		lb_x.setBounds(10, 45, 50, 25);
		p[0].getPanel().add(lb_x);

		// Holds the domain axis label: on Set its text goes to setAxis_x and to the plot's domain
		// axis.
		axis_x = new JTextField();
		axis_x.setText(color.getAxis_x());
		axis_x.setBounds(60, 45, 385, 25);
		p[0].getPanel().add(axis_x);

		JButton x_c = new JButton();
		x_c.setName("Eje_x");
		x_c.setActionCommand("Color");
		x_c.setBounds(450, 45, 25, 24);
		x_c.setCursor(cursor.mano());
		x_c.setBackground(color.getColor_axis_x());
		x_c.addActionListener(this);
		p[0].getPanel().add(x_c);

		JLabel lb_y = new JLabel();
		lb_y.setText(!isIdm() ? "Eje 'X'" : "Axis 'X'");
		lb_y.setBounds(10, 70, 50, 25);
		p[0].getPanel().add(lb_y);

		// Holds the range axis label, applied through setAxis_y to the plot's range axis on Set.
		axis_y = new JTextField();
		axis_y.setText(color.getAxis_y());
		axis_y.setBounds(60, 70, 385, 25);
		p[0].getPanel().add(axis_y);

		JButton y_c = new JButton();
		y_c.setName("Eje_y");
		y_c.setActionCommand("Color");
		y_c.setBounds(450, 70, 25, 24);
		y_c.setCursor(cursor.mano());
		y_c.setBackground(color.getColor_axis_y());
		y_c.addActionListener(this);
		p[0].getPanel().add(y_c);
	}

	/**
	 * Colour buttons sit in two columns: series base, P1 and P2 on the left, background and grid
	 * on the right.
	 */
	private void Colores() {
		JLabel sbase = new JLabel();
		sbase.setText(!isIdm() ? "Serie base" : "Base series");
		sbase.setBounds(10, 20, 80, 25);
		p[1].getPanel().add(sbase);

		// Names Base, P1 and P2 map to setColor_base, setColor_p1 and setColor_p2, which Set
		// applies to series 0 of renderers 0, 1 and 2.
		JButton bbase = new JButton();
		bbase.setName("Base");
		bbase.setActionCommand("Color");
		bbase.setBounds(80, 20, 25, 24);
		bbase.setCursor(cursor.mano());
		bbase.setBackground(color.getColor_base());
		bbase.addActionListener(this);
		p[1].getPanel().add(bbase);

		JLabel fondo = new JLabel();
		fondo.setText(!isIdm() ? "Fondo" : "Background");
		fondo.setBounds(120, 20, 80, 25);
		p[1].getPanel().add(fondo);

		JButton bfondo = new JButton();
		bfondo.setName("Fondo");
		bfondo.setActionCommand("Color");
		bfondo.setBounds(205, 20, 25, 24);
		bfondo.setCursor(cursor.mano());
		bfondo.setBackground(color.getColor_fondo());
		bfondo.addActionListener(this);
		p[1].getPanel().add(bfondo);

		JLabel sp1 = new JLabel();
		sp1.setText(!isIdm() ? "Serie p1" : "Series p1");
		sp1.setBounds(10, 45, 60, 25);
		p[1].getPanel().add(sp1);

		JButton bp1 = new JButton();
		bp1.setName("P1");
		bp1.setActionCommand("Color");
		bp1.setBounds(80, 45, 25, 24);
		bp1.setCursor(cursor.mano());
		bp1.setBackground(color.getColor_p1());
		bp1.addActionListener(this);
		p[1].getPanel().add(bp1);

		JLabel regilla = new JLabel();
		regilla.setText(!isIdm() ? "Regilla" : "Grid");
		regilla.setBounds(120, 45, 40, 25);
		p[1].getPanel().add(regilla);

		JButton bregilla = new JButton();
		bregilla.setName("Regilla");
		bregilla.setActionCommand("Color");
		bregilla.setBounds(205, 45, 25, 24);
		bregilla.setCursor(cursor.mano());
		bregilla.setBackground(color.getColor_regilla());
		bregilla.addActionListener(this);
		p[1].getPanel().add(bregilla);

		JLabel sp2 = new JLabel();
		sp2.setText(!isIdm() ? "Serie p2" : "Series p2");
		sp2.setBounds(10, 70, 60, 25);
		p[1].getPanel().add(sp2);

		JButton bp2 = new JButton();
		bp2.setName("P2");
		bp2.setActionCommand("Color");
		bp2.setBounds(80, 70, 25, 24);
		bp2.setCursor(cursor.mano());
		bp2.setBackground(color.getColor_p2());
		bp2.addActionListener(this);
		p[1].getPanel().add(bp2);
	}

	private void Cambios() {
		JButton aplicar = new JButton();
		aplicar.setIcon(icon.redim(icon.iconestablecer, 24, 24));
		aplicar.setText(!isIdm() ? "Establecer" : "Set");
		aplicar.setActionCommand("Aplicar");
		aplicar.setCursor(cursor.mano());
		aplicar.setBounds(200, 18, 140, 25);
		aplicar.addActionListener(this);
		p[2].getPanel().add(aplicar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("Aplicar")) {
			// Colours come from Graps_Color, which already holds every pick made in this dialog,
			// so no button state is read here.
			chart.getTitle().setPaint(color.getColor_titulo());
			chart.getPlot().setBackgroundPaint(color.getColor_fondo());
			XYPlot plot = chart.getXYPlot();
			// The single grid colour paints both the domain and the range gridlines.
			plot.setDomainGridlinePaint(color.getColor_regilla());
			plot.setRangeGridlinePaint(color.getColor_regilla());
			plot.getRangeAxis().setLabelPaint(color.getColor_axis_y());
			plot.getRangeAxis().setTickLabelPaint(color.getColor_axis_y());
			plot.getDomainAxis().setLabelPaint(color.getColor_axis_x());
			plot.getDomainAxis().setTickLabelPaint(color.getColor_axis_x());
			// Only series 0 of each renderer is repainted, and each of renderers 0 to 2 must
			// exist.
			plot.getRenderer(0).setSeriesPaint(0, color.getColor_base());
			plot.getRenderer(1).setSeriesPaint(0, color.getColor_p1());
			plot.getRenderer(2).setSeriesPaint(0, color.getColor_p2());

			// Each text is stored in Graps_Color and then read back into the chart, so both hold
			// the same value after Set.
			color.setTitulo(tit.getText());
			chart.getTitle().setText(color.getTitulo());

			color.setAxis_x(axis_x.getText());
			plot.getDomainAxis().setLabel(color.getAxis_x());

			color.setAxis_y(axis_y.getText());
			plot.getRangeAxis().setLabel(color.getAxis_y());
			dispose();
		}

		if (e.getActionCommand().equals("Color")) {
			JButton bt = (JButton) e.getSource();
			// Sets the default locale for colour choosers created afterwards: Spanish when idm is
			// false, English otherwise.
			JColorChooser.setDefaultLocale(!isIdm() ? new Locale("es") : Locale.ENGLISH );
			// This local color shadows the field, hence this.color in the switch; showDialog
			// returns null on cancel, which leaves everything unchanged.
			Color color = JColorChooser.showDialog(null, !isIdm() ? "Seleccionar color" : "Select color", bt.getBackground());
			if (color != null) {
				bt.setBackground(color);
				// The name given to each button at creation selects the property; a name with no
				// case would change only the button.
				switch (bt.getName()) {
				case "Titulo":
					this.color.setColor_titulo(bt.getBackground());
					break;
				case "Base":
					this.color.setColor_base(bt.getBackground());
					break;
				case "Fondo":
					this.color.setColor_fondo(bt.getBackground());
					break;
				case "P1":
					this.color.setColor_p1(bt.getBackground());
					break;
				case "Regilla":
					this.color.setColor_regilla(bt.getBackground());
					break;
				case "P2":
					this.color.setColor_p2(bt.getBackground());
					break;
				case "Eje_x":
					this.color.setColor_axis_x(bt.getBackground());
					break;
				case "Eje_y":
					this.color.setColor_axis_y(bt.getBackground());
					break;
				}
			}
		}

	}
	
	public boolean isIdm() {
		return idm;
	}
}
