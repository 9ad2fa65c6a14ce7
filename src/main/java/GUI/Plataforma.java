/*
 * Main window. Init fixes a 1024 by 724 frame and adds the status bar, tool bar, tabs and menu
 * bar, all built around one shared Bases object. It then starts the database setup on two
 * background threads and queues a session check on the event thread before showing itself.
 */
package GUI;

import DB.Conexion_derby;
import DB.SessionHibernate;

import FUCTIONS.Conf_s;

import FUNCTIONS.Session;

import GUI.ICON.Iconos;

import SH.Timer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class Plataforma extends JFrame {

	private static final long serialVersionUID = -3377469015198716065L;
	private Menus m;
	private Estado e;
	private Pestañas p;
	private Herramientas h;
	private JFrame v = this;
	private boolean idioma;
	private Bases bases = new Bases();

	public void Init() {
		this.setIconImage(new Iconos().iconlogo.getImage());
		this.setTitle("Clic-MD");
		this.setDefaultCloseOperation(EXIT_ON_CLOSE);
		this.setSize(new Dimension(1024, 724));
		this.setLocationRelativeTo(null);
		this.setResizable(false);
		// setIdioma must be called before Init, because each part copies the flag when it is
		// built.
		bases.setIdioma(idioma);
		bases.setP(this);
		setEstado();
		setHerramientas();
		setPestañas();
		// Menus are built last because setMenus receives the already built tabs, tool bar and
		// status bar. Calling it earlier would pass nulls.
		setMenus();
		setSalida();
		// The session factory and the database connection are created off the event thread, so the
		// window can appear without waiting for them.
		new Thread(() -> {
			Thread.currentThread().setName("Hibernate");
			new SessionHibernate().getSessionFactory();
		}).start();
		new Thread(() -> {
			new Conexion_derby().conectar();
		}).start();
		EventQueue.invokeLater(() -> {
			Session s = new Session("Clic-MD v2.0");
			// The Timer is created only when Session.control returns true.
			if (s.control())
				new Timer("CMD", false, s);
		});
		this.setVisible(true);
	}

	public void setMenus() {
		m = new Menus(bases);
		m.setIdioma(isIdioma());
		m.mEstaciones();
		m.mCaptura();
		m.mModificar();
		m.mCalculos();
		m.Opciones();
		m.Ayuda();
		m.setP(p);
		m.setH(h);
		m.setV(this);
		m.setToolest(e);
		this.setJMenuBar(m);
	}

	public void setHerramientas() {
		h = new Herramientas(bases);
		h.setIdioma(isIdioma());
		h.Init();
		h.setV(this);
		this.add(h, BorderLayout.NORTH);
	}

	public void setEstado() {
		e = new Estado(bases);
		e.setIdioma(isIdioma());
		e.Status();
		this.add(e, BorderLayout.SOUTH);
	}

	public void setPestañas() {
		p = new Pestañas(bases);
		this.add(p, BorderLayout.CENTER);
	}

	public void setSalida() {
		// This listener runs on closing. With EXIT_ON_CLOSE, the frame ends the process once the
		// listeners return.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				Conf_s exit = new Conf_s();
				exit.setIdioma(isIdioma());
				exit.definir_ventana(v);
				exit.ejecutar();
			}
		});
	}

	public boolean isIdioma() {
		return idioma;
	}

	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}

}
