/*
 * Status builds a fixed, non-floating status toolbar of six transparent panels, each holding a
 * label, with gaps between them, and then starts a clock that refreshes once per second. All texts
 * and tooltips come from idm_ifz_bst, whose language Status sets from idioma, so setIdioma must be
 * called before Status. registro_actual and registro_totales rewrite two of the labels and can
 * only run after Status has created them.
 */
package GUI;

import GUI.LANGUAGE.idm_ifz_bst;

import java.awt.Color;
import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

//=======================================
//     Barra Estado
//=======================================
public class Estado extends JToolBar {
	Thread h;
	int i = 60;

	private static final long serialVersionUID = -4955014013637127939L;
	private JLabel software, escuela;
	private JLabel descrip;
	private JLabel regac, regt;
	private JLabel hora;
	private JPanel p1, p2, p3, p4, p5, p6;
	private Bases bases;
	private boolean idioma;

	public Estado(Bases bases) {
		this.bases = bases;
	}

	public boolean isIdioma() {
		return idioma;
	}

	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}

	/**
	 * The language of this helper is set only when Status runs, so a later setIdioma does not
	 * change texts already built.
	 */
	private idm_ifz_bst idms = new idm_ifz_bst();

	public void Status() {
		// This call must come before every lookup below, which use tooltip indices 0 to 5 and bar
		// text indices 0 to 2.
		idms.setIdioma(isIdioma());
		setDoubleBuffered(true);
		setFloatable(false);
		setPreferredSize(new Dimension(200, 30));

		p1 = new JPanel();
		// A colour with zero alpha leaves the panel background transparent.
		p1.setBackground(new Color(0, 0, 0, 0));
		p1.setPreferredSize(new Dimension(90, 30));
		p1.setDoubleBuffered(true);

		software = new JLabel("Clic-MD v3.0");
		software.setToolTipText(idms.ttips_barra_estado()[0]);
		software.setDoubleBuffered(true);

		p1.add(software);
		add(p1);
		addSeparator(new Dimension(10, 30));

		p2 = new JPanel();
		p2.setBackground(Color.BLACK);
		p2.setBackground(new Color(0, 0, 0, 0));
		p2.setPreferredSize(new Dimension(50, 30));
		p2.setDoubleBuffered(true);

		escuela = new JLabel("UNAM");
		escuela.setToolTipText(idms.ttips_barra_estado()[1]);
		escuela.setDoubleBuffered(true);

		p2.add(escuela);
		add(p2);
		addSeparator(new Dimension(5, 30));

		p3 = new JPanel();
		p3.setBackground(new Color(0, 0, 0, 0));
		p3.setPreferredSize(new Dimension(330, 30));
		p3.setDoubleBuffered(true);

		descrip = new JLabel(idms.barra_estado()[0]);
		descrip.setToolTipText(idms.ttips_barra_estado()[2]);
		descrip.setDoubleBuffered(true);

		p3.add(descrip);
		add(p3);
		addSeparator(new Dimension(5, 30));

		p4 = new JPanel();
		p4.setBackground(Color.CYAN);
		p4.setBackground(new Color(0, 0, 0, 0));
		p4.setPreferredSize(new Dimension(160, 30));
		p4.setDoubleBuffered(true);

		regac = new JLabel();
		regac.setToolTipText(idms.ttips_barra_estado()[3]);
		regac.setDoubleBuffered(true);

		p4.add(regac);
		add(p4);
		addSeparator(new Dimension(5, 30));

		p5 = new JPanel();
		p5.setBackground(Color.YELLOW);
		p5.setBackground(new Color(0, 0, 0, 0));
		p5.setPreferredSize(new Dimension(180, 30));
		p5.setDoubleBuffered(true);

		regt = new JLabel();
		regt.setToolTipText(idms.ttips_barra_estado()[4]);
		regt.setDoubleBuffered(true);

		p5.add(regt);
		add(p5);

		addSeparator(new Dimension(5, 30));

		p6 = new JPanel();
		p6.setBackground(new Color(0, 0, 0, 0));
		p6.setPreferredSize(new Dimension(200, 100));
		p6.setDoubleBuffered(true);

		// This is only an initial text; the first timer tick runs at once, with zero delay, and
		// replaces it with the barra_estado()[1] prefix.
		hora = new JLabel(idms.barra_estado()[0] + ": ");
		hora.setDoubleBuffered(true);
		hora.setToolTipText(idms.ttips_barra_estado()[5]);
		p6.add(hora);

		add(p6);

		update_fecha_hora();
	}

	// Refreshes the date/time label once per second
	public void update_fecha_hora() {
		// The wrapper thread only schedules the work and ends; a java.util.Timer thread does the
		// ticking. Each call starts one more timer.
		new Thread(() -> {
			TimerTask timer = new TimerTask() {
				@Override
				public void run() {
					// The label change is handed to the Swing event thread, because the timer runs
					// on its own thread.
					SwingUtilities.invokeLater(() -> {
						// The pattern gives day/month/year, then barra_estado()[2] quoted as
						// literal text, then 12-hour time with an AM/PM marker; an apostrophe
						// inside that text would end the quoting.
						hora.setText(idms.barra_estado()[1] + ": "
								+ (new SimpleDateFormat("dd/MM/yyyy '" + idms.barra_estado()[2] + "' hh:mm:ss a"))
										.format(new Date()));
						updateUI();
					});
				}
			};
			Timer time = new Timer();
			time.scheduleAtFixedRate(timer, 0, 1000);
		}).start();
	}

	/**
	 * For example, "12" is shown as "RA :12"; validate and repaint lay out and redraw the bar for
	 * the new width.
	 */
	public void registro_actual(String texto) {
		regac.setText("RA :" + texto);
		validate();
		repaint();
	}

	/**
	 * For example, "40" is shown as "RT: 40".
	 */
	public void registro_totales(String texto) {
		regt.setText("RT: " + texto);
		validate();
		repaint();
	}

	public JLabel getSoftware() {
		return software;
	}

	public JLabel getRegt() {
		return regt;
	}

	public JLabel getRegac() {
		return regac;
	}

	/**
	 * This replaces only the field; the label already added to the bar stays, and later
	 * registro_totales calls write to the new label instead.
	 */
	public void setRegt(JLabel regt) {
		this.regt = regt;
	}

	public void setRegac(JLabel regac) {
		this.regac = regac;
	}
}
