/*
 * Builds the application's menu bar and routes each menu click to the screen or action it opens.
 * The constructor only stores Bases; the caller sets the language flag, frame, tab container,
 * toolbar and status panel, then runs the builder methods, which create the menus, keep clickable
 * items in fields and register this object as their listener. actionPerformed compares the event
 * source with those fields. Most analysis items configure the shared Ifz_pre with a code string
 * and call V_estaciones. Station and capture items open a tab and enable toolbar buttons that the
 * tab's close button disables again, and the edit item opens a tab as well.
 */
package GUI;

import DB.MANAGER.ManagerDatabases;

import FUCTIONS.ALERTS.Notificacion;
import FUCTIONS.Close_Tab;
import FUCTIONS.Conf_s;

import FUNCTIONS.Session;

import GUI.ICON.Iconos;
import GUI.LANGUAGE.IDM.Idm_Control;
import GUI.LANGUAGE.idm_ifz_cap;
import GUI.LANGUAGE.idm_ifz_cmp;
import GUI.LANGUAGE.idm_ifz_est;
import GUI.LANGUAGE.idm_ifz_ptf;

import IFZ.CAPTURE.Ifz_captura;
import IFZ.EDIT.Ifz_modificar;
import IFZ.HM.Cursores;
import IFZ.Ifz_pre;
import IFZ.STATIONS.IfzStation;

import FenroNex.Time;

import SH.Timer;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.event.HyperlinkEvent;

/**
 * Panel Menus contiene las opciones de cada sección
 **/

public class Menus extends JMenuBar implements ActionListener {

	private static final long serialVersionUID = 4604220188901862819L;
	/**
	 * The top-level menus are kept as fields so that helper builders can attach entries to them
	 * after the creating method has stored them; subNotches and Homogeneidad, for example, add
	 * straight into revision.
	 */
	private JMenu estaciones, captura, modificar, revision, calculos, avanzadas, ayuda;
	/**
	 * Each item that actionPerformed must recognise lives in a field, because dispatch compares
	 * e.getSource() by identity against these references; a field that is never assigned stays
	 * null and never matches a real event source.
	 */
	private JMenuItem m_estaciones, idi, salir, acercad, updates, idc_hui, pm_ms, ms_v_an, idc_an, temps_ampt, df_an,
			clim, gmkst, capturardm, capturardd, modificardm, modificardd, calcular_ms, calcular_an, eto, climo,
			indices, tendencias, tendencias1, anomalias, normalizacion, homogeneidad, estandarizacion, spi,
				IH, RS_AG, CS_CM,LPC_AN ,notches, VLcc, VLcc_PC, VLcc_VC_Frecuencias, VLcc_VC_MS, VLcc_VC_AN,
			idcs, agroc, gftdcs, vdtsan, mkm, mkan, mkcst, a_mensuales, a_anuales, a_spi_anuales, MEE, gumbel, weibull,
			frechet, lpc, lpc_plus, pblluvia, respaldo, limpiar, ASyH, Stdsd, Rdt, RDC,RTC,amplitud;
	
	/**
	 * Panels behind the station, capture and edit tabs; each click on the matching item replaces
	 * the reference with a freshly built panel.
	 */
	private IfzStation mes;
	private Ifz_captura cap;
	private Ifz_modificar mdf;

	/**
	 * Period passed to Time.Run before the station or capture tab opens; while it holds 7, both
	 * branches of the test-period check open the tab.
	 */
	private int TIEMPO = 7;

	private Notificacion noti = new Notificacion();
	private Cursores cursor = new Cursores();
	/**
	 * One Ifz_pre instance is reused by every analysis item, so each dispatch in actionPerformed
	 * resets its language, code, menu and frame before calling it, overwriting whatever the
	 * previous click left there.
	 */
	private Ifz_pre est = new Ifz_pre();
	private Close_Tab ipb = new Close_Tab();
	private Iconos icon = new Iconos();
	private idm_ifz_ptf idms = new idm_ifz_ptf();
	private idm_ifz_est idme = new idm_ifz_est();
	private idm_ifz_cmp idmc = new idm_ifz_cmp();
	/**
	 * Assigned only in setIdioma, so setIdioma has to run before NotisValidTestPeriod reads a
	 * label from it.
	 */
	private Idm_Control idm;
	
	/**
	 * false selects the Spanish labels and true the English ones in every inline ternary below;
	 * the builders read it only while creating items, so existing labels do not change when it is
	 * flipped afterwards.
	 */
	private boolean idioma;
	private Herramientas h;
	private Pestañas p;
	private JFrame v;
	private Estado toolest;
	private Bases bases;

	/**
	 * Only stores the Bases reference; no menu exists until the builder methods run.
	 */
	public Menus(Bases bases) {
		setBases(bases);
	}

	/**
	 * Creates the station menu and adds it to the bar at once, so its position in the bar depends
	 * on being called before the other builders; it holds the station-list item and the exit item.
	 */
	public void mEstaciones() {

		idms.setIdioma(isIdioma());
		estaciones = new JMenu();
		estaciones.setText(idms.menu_estacion()[0]);
		estaciones.setCursor(
				cursor.mano());
		add(estaciones);
		
		m_estaciones = new JMenuItem();
		m_estaciones.setText(idms.menu_estacion()[1]);
		m_estaciones.setToolTipText(idms.ttips_menu_estacion()[0]);
		m_estaciones.setIcon(icon.redim(icon.iconres, 20, 20));
		m_estaciones.setCursor(cursor.mano());
		m_estaciones.addActionListener(this);

		salir = new JMenuItem();
		salir.setText(idms.menu_estacion()[3]);
		salir.setToolTipText(idms.ttips_menu_estacion()[2]);
		salir.setIcon(icon.redim(icon.iconsalir, 25, 25));
		salir.setCursor(cursor.mano());
		salir.addActionListener(this);
		
		estaciones.add(m_estaciones);
		estaciones.add(salir);

	}

	/**
	 * Adds the capture menu with only the monthly capture item, then calls mRevision so the review
	 * menu lands right after it in the bar; calling mRevision separately as well would add a
	 * second review menu.
	 */
	public void mCaptura() {

		idms.setIdioma(isIdioma());
		captura = new JMenu();
		captura.setText(idms.menu_captura()[0]);
		captura.setCursor(cursor.mano());
		add(captura);

		capturardm = new JMenuItem();
		capturardm.setText(idms.menu_captura()[1]);
		capturardm.setIcon(icon.redim(icon.icondatos, 25, 25));
		capturardm.setToolTipText(
				idms.ttips_menu_captura()[0]);
		capturardm.setCursor(
				cursor.mano());
		capturardm.addActionListener(this);
		
		capturardd = new JMenuItem();
		capturardd.setText("Ingresar datos diarios");
		capturardd.setToolTipText("Ingresar los datos a la base de datos en estructura diaria");
		capturardd.setCursor(cursor.mano());
		capturardd.addActionListener(this);
		
		captura.add(capturardm);
		mRevision();

	}

	public void mModificar() {

		idms.setIdioma(isIdioma());
		modificar = new JMenu();
		modificar.setText(idms.menu_modificar()[0]);
		modificar.setCursor(cursor.mano());
		add(modificar);

		modificardm = new JMenuItem();
		modificardm.setText(idms.menu_modificar()[1]);
		modificardm.setToolTipText(idms.ttips_menu_modificar()[0]);
		modificardm.setCursor(cursor.mano());
		modificardm.setIcon(icon.redim(icon.iconmodificar, 25, 25));
		modificardm.addActionListener(this);
		
		modificardd = new JMenuItem();
		modificardd.setText("Modificar datos diarios");
		modificardd.setToolTipText("Modifica los datos correspondientes a la estación");
		modificardd.setCursor(cursor.mano());
		
		modificar.add(modificardm);

	}

	/**
	 * Builds the review menu, which must be assigned to revision before Homogeneidad and
	 * subNotches run, because both add their entries into that field.
	 */
	public void mRevision() {

		idms.setIdioma(isIdioma());
		revision = new JMenu();
		revision.setText(idms.menu_revision()[0]);
		revision.setCursor(
				cursor.mano());
		add(revision);

		temps_ampt = new JMenu();
		temps_ampt.setText(idms.menu_revision()[1]);
		temps_ampt.setToolTipText(idms.ttips_menu_revision()[0]);
		temps_ampt.setCursor(cursor.mano());
		temps_ampt.setIcon(icon.redim(icon.icontemp_amp, 30, 30));
		temps_ampt.addActionListener(this);
		revision.add(temps_ampt);
		
		// The two display formats are local items, so they cannot be compared by reference later;
		// each gets a fixed action command that actionPerformed matches by string instead.
		JMenuItem lineas = new JMenuItem();
		lineas.setText("Lineas"); 
		lineas.setToolTipText("Formato de lineas"); 
		lineas.setCursor(cursor.mano());
		lineas.setIcon(icon.redim(icon.icontemp_amp, 30, 30));
		lineas.setActionCommand("Lineas");
		lineas.addActionListener(this);
		temps_ampt.add(lineas);
		
		JMenuItem calor = new JMenuItem();
		calor.setText("Calor"); 
		calor.setToolTipText("Formato mapa de calor"); 
		calor.setCursor(cursor.mano());
		calor.setIcon(icon.redim(icon.icontemp_amp, 30, 30));
		calor.setActionCommand("Calor");
		calor.addActionListener(this);
		temps_ampt.add(calor);

		// Homogeneidad adds its tests submenu into revision, so it sits after the temperature
		// submenu and before the notch item in the menu order.
		Homogeneidad();

		subNotches();

		df_an = new JMenuItem();
		df_an.setText(idms.menu_revision()[2]);
		df_an.setCursor(
				cursor.mano());
		df_an.setIcon(icon.redim(icon.icondf, 30, 30));
		df_an.addActionListener(this);
		revision.add(df_an);

	
	}

	/**
	 * Adds the notch item directly into revision, so it may only run after mRevision has created
	 * that menu; it shares its tooltip index with the temperature-amplitude submenu.
	 */
	public void subNotches() {
		notches = new JMenuItem();
		notches.setText("Muescas");
		notches.setToolTipText(idms.ttips_menu_revision()[0]);
		notches.setCursor(cursor.mano());
		notches.setIcon(icon.redim(icon.notches, 25, 25));
		notches.addActionListener(this);
		revision.add(notches);
	}

	/**
	 * Builds the calculations menu by first calling the helper builders that assign climo, lpc,
	 * pblluvia, spi, VLcc, IH, Stdsd, Rdt and the rest, and only then adding those fields to the
	 * monthly and annual submenus; adding before the helpers run would pass fields that are still
	 * null.
	 */
	public void mCalculos() {

		idms.setIdioma(isIdioma());
		calculos = new JMenu();
		calculos.setText(idms.menu_calculos()[0]);
		calculos.setCursor(cursor.mano());
		add(calculos);

		calcular_ms = new JMenu();
		calcular_ms.setText(idms.menu_calculos()[1]);
		calcular_ms.setToolTipText(
				idms.ttips_menu_calculos()[0]);
		calcular_ms.setCursor(
				cursor.mano());
		calcular_ms.setIcon(icon.redim(icon.iconcalcular, 25, 25));
		calcular_ms.addActionListener(this);

		eto = new JMenuItem();
		eto.setText(idms.menu_calculos()[2]); 
		eto.setToolTipText(
				idms.ttips_menu_calculos()[1]);
		eto.setCursor(cursor.mano());
		eto.setIcon(icon.redim(icon.iconcalculo, 25, 25));
		eto.addActionListener(this);

		Climograma();
		
		LPC();
		
		PBL();
		subSPI();
		VLcc();
		IH();
		Stds();
		RDT();
		calculos.add(eto);
		// An AWT component belongs to one container at a time, so the later adds of pblluvia,
		// Stdsd and Rdt further down move these three items instead of duplicating them; their
		// final position in calcular_ms is the one given by those later adds.
		calcular_ms.add(pblluvia);
		calcular_ms.add(Stdsd);
		calcular_ms.add(Rdt);

		calcular_an = new JMenu();
		calcular_an.setText("Anuales");
		calcular_an.setCursor(cursor.mano());
		calcular_an.setIcon(icon.redim(icon.iconcalcular, 25, 25));
		calcular_an.setCursor(cursor.mano());
		calcular_an.addActionListener(this);
		calculos.add(calcular_an);
		

		// Tendecias builds two separate trend submenus because one Swing component cannot sit in
		// two menus: tendencias goes under the annual submenu here and tendencias1 under the
		// monthly one below.
		Tendecias();
		calcular_an.add(tendencias);
		subAgroclimaticos();
		calcular_an.add(agroc);
		ASyH();
		calcular_an.add(ASyH);
		Anomalias();
		calcular_an.add(a_anuales);
		// spi was created by subSPI earlier in this method, and a_anuales and a_spi_anuales by
		// Anomalias just above.
		calcular_an.add(spi);
		calcular_an.add(a_spi_anuales);


		// calcular_ms is added only after the annual submenu, so in the calculations menu it
		// appears after eto and the annual submenu.
		calculos.add(calcular_ms);
		
		calcular_ms.add(tendencias1);
		calcular_ms.add(climo);
		calcular_ms.add(lpc);
		calcular_ms.add(lpc_plus);
		calcular_ms.add(pblluvia);
		calcular_ms.add(IH);	
		calcular_ms.add(Stdsd);
		calcular_ms.add(Rdt);
		calcular_ms.add(a_mensuales);
		
		
		calculos.add(VLcc);
		MEE();
		calculos.add(MEE);

		// Built inline rather than by a helper; its label follows the same Spanish-when-false rule
		// as the other inline ternaries.
		CS_CM = new JMenuItem();
		CS_CM.setText(!isIdioma() ? "Clasificación climática" : "Climatic classification");
		CS_CM.setCursor(cursor.mano());
		CS_CM.setIcon(icon.redim(icon.type_climate, 23, 23));
		CS_CM.addActionListener(this);
		calculos.add(CS_CM);
		
	}

	/**
	 * Builds the agroclimatic submenu; it calls RS_AG() before the adds because that helper
	 * assigns RS_AG and LPC_AN, which are added last.
	 */
	public void subAgroclimaticos() {
		idms.setIdioma(isIdioma());
		indices = new JMenu();
		indices.setText(idms.menu_calculos()[3]);
		indices.setToolTipText(
				idms.ttips_menu_calculos()[2]);
		indices.setCursor(
				cursor.mano());
		indices.setIcon(icon.redim(icon.icongraficas, 20, 20));
		indices.addActionListener(this);

		agroc = new JMenu();
		agroc.setText(idms.menu_calculos()[4]);
		agroc.setToolTipText(
				idms.ttips_menu_calculos()[3]);
		agroc.setCursor(
				cursor.mano());
		agroc.setIcon(icon.redim(icon.icongraficas, 20, 20));
		agroc.addActionListener(this);

		idcs = new JMenuItem();
		idcs.setText(idms.menu_calculos()[5]);
		idcs.setToolTipText(
				idms.ttips_menu_calculos()[4]);
		idcs.setCursor(cursor.mano());
		idcs.setIcon(icon.redim(icon.icongraficas, 20, 20));
		idcs.addActionListener(this);
		
		idc_hui = new JMenuItem();
		idc_hui.setText(idms.menu_calculos()[6]);
		idc_hui.setToolTipText(
				idms.ttips_menu_calculos()[5]);
		idc_hui.setCursor(
				cursor.mano());
		idc_hui.setIcon(icon.redim(icon.iconhumeda, 30, 30));
		idc_hui.addActionListener(this);
		RS_AG();
		agroc.add(idcs);
		agroc.add(idc_hui);
		agroc.add(RS_AG);
		agroc.add(LPC_AN);

	}
	
	/**
	 * Creates the drought-index item without attaching it; mCalculos later adds it to the annual
	 * submenu, and clicks send the code "SPI".
	 */
	private void subSPI() {
		idms.setIdioma(isIdioma());
		spi = new JMenuItem();
		spi.setText(!isIdioma()?"Índice de sequía":"Drought index");
		spi.setToolTipText(null);
		spi.setCursor(cursor.mano());
		spi.setIcon(icon.redim(icon.iconnube, 20, 20));
		spi.addActionListener(this);
	}
	
	/**
	 * Builds the climate-hazard submenu. Its four items do not go through V_estaciones but call
	 * separate Ifz_pre methods (PC, VC_M, VC_A, VC_F) from actionPerformed. The submenu title and
	 * tooltip are fixed Spanish text regardless of the language flag.
	 */
	private void VLcc( ) {
		idms.setIdioma( isIdioma() );
		VLcc = new JMenu();
		VLcc.setText("Peligrosidad climática");
		VLcc.setToolTipText("Vulnerabilidad de la localidad ante el cambio climático");
		VLcc.setCursor( cursor.mano() );
		VLcc.setIcon(icon.redim(icon.iconcalculo, 20, 20));
		
		VLcc_PC = new JMenuItem();
		VLcc_PC.setText(!isIdioma()?"Estación":"Station");
		VLcc_PC.setToolTipText(null);
		VLcc_PC.setCursor(cursor.mano());
		VLcc_PC.setIcon(icon.redim(icon.PC, 20, 20));
		VLcc_PC.addActionListener(this);
		
		VLcc_VC_MS = new JMenuItem();
		VLcc_VC_MS.setText( !isIdioma()?"Mensual":"Monthly");
		VLcc_VC_MS.setToolTipText(null);
		VLcc_VC_MS.setCursor(cursor.mano());
		VLcc_VC_MS.setIcon(icon.redim(icon.PC, 20, 20));
		VLcc_VC_MS.addActionListener(this);
		
		VLcc_VC_AN = new JMenuItem();
		VLcc_VC_AN.setText( !isIdioma()?"Anual":"Annual");
		VLcc_VC_AN.setToolTipText(null);
		VLcc_VC_AN.setCursor(cursor.mano());
		VLcc_VC_AN.setIcon(icon.redim(icon.PC, 20, 20));
		VLcc_VC_AN.addActionListener(this);
		
		VLcc_VC_Frecuencias = new JMenuItem();
		VLcc_VC_Frecuencias.setText( !isIdioma()?"Eventos extremos":"Extreme events");
		VLcc_VC_Frecuencias.setToolTipText(null);
		VLcc_VC_Frecuencias.setCursor(cursor.mano());
		VLcc_VC_Frecuencias.setIcon(icon.redim(icon.PC, 20, 20));
		VLcc_VC_Frecuencias.addActionListener(this);
		
		VLcc.add( VLcc_PC );
		VLcc.add( VLcc_VC_MS );
		VLcc.add( VLcc_VC_AN );
		VLcc.add( VLcc_VC_Frecuencias );
		
	}
	
	/**
	 * Creates the monthly humidity-index item; mCalculos attaches it to the monthly submenu, and
	 * clicks go to Ifz_pre.IH rather than V_estaciones.
	 */
	private void IH() {
		idms.setIdioma(isIdioma());
		IH = new JMenuItem();
		IH.setText( !isIdioma()?"Índice de humedad mensual":"Monthly humidity index");
		IH.setToolTipText(null);
		IH.setCursor(cursor.mano());
		IH.setIcon(icon.redim(icon.HUi, 20, 20));
		IH.addActionListener(this);
	}

	
	/**
	 * Creates two items at once, the agroclimatic summary and the annual LPC item, both with the
	 * same icon; subAgroclimaticos depends on this method to assign them before it adds them.
	 */
	private void RS_AG() {
		idms.setIdioma(isIdioma());
		RS_AG = new JMenuItem();
		RS_AG.setText( !isIdioma()?"Resumen agroclimático":"Agroclimatic summary");
		RS_AG.setToolTipText(null);
		RS_AG.setCursor(cursor.mano());
		RS_AG.setIcon(icon.redim(icon.RS_AG, 20, 20));
		RS_AG.addActionListener(this);
		
		LPC_AN= new JMenuItem();
		LPC_AN.setText( !isIdioma()?"LPC anual":"Annual LPC");
		LPC_AN.setToolTipText(null);
		LPC_AN.setCursor(cursor.mano());
		LPC_AN.setIcon(icon.redim(icon.RS_AG, 20, 20));
		LPC_AN.addActionListener(this);
	}
	
	/**
	 * Builds the climogram submenu with the monthly-average, climogram and thermal-amplitude
	 * items; mCalculos adds climo to the monthly submenu.
	 */
	public void Climograma() {
		idms.setIdioma(isIdioma());
		climo = new JMenu();
		climo.setText(idms.menu_calculos()[7]);
		
		climo.setToolTipText(
				idms.ttips_menu_calculos()[6]);
		climo.setCursor(
				cursor.mano());
		climo.setIcon(icon.redim(icon.icongrafica, 25, 25));
		climo.addActionListener(this);

		pm_ms = new JMenuItem();
		pm_ms.setText(idms.menu_calculos()[8]);
		pm_ms.setToolTipText(
				idms.ttips_menu_calculos()[7]);
		pm_ms.setCursor(cursor.mano());
		pm_ms.setIcon(icon.redim(icon.iconprom, 25, 25));
		pm_ms.addActionListener(this);

		clim = new JMenuItem();
		clim.setText(idms.menu_calculos()[9]);
		clim.setToolTipText(
				idms.ttips_menu_calculos()[8]);
		clim.setCursor(cursor.mano());
		clim.setIcon(icon.redim(icon.icongrafica, 30, 30));
		clim.addActionListener(this);
		
		amplitud = new JMenuItem();
		amplitud.setText(!isIdioma()?"Amplitud térmica":"Thermal amplitude");
		amplitud.setToolTipText(!isIdioma()?"Muestra los datos de amplitud térmica":"Shows data for thermal amplitude");
		amplitud.setCursor(cursor.mano());
		amplitud.setIcon(icon.redim(icon.icongraficaC, 25, 25));
		amplitud.addActionListener(this);
		
		climo.add(pm_ms);
		climo.add(clim);
		climo.add(amplitud);

	}

	/**
	 * Both trend submenus read the same label and tooltip indexes (10 and 9), so they look
	 * identical; they differ only in content, with annual items under tendencias and monthly items
	 * under tendencias1.
	 */
	public void Tendecias() {

		idms.setIdioma(isIdioma());
		tendencias = new JMenu();
		tendencias.setText(
				idms.menu_calculos()[10]);
		tendencias.setToolTipText(
				idms.ttips_menu_calculos()[9]);
		tendencias.setCursor(
				cursor.mano());
		tendencias.setIcon(icon.redim(icon.icontestmk, 25, 25));
		tendencias.addActionListener(this);
		
		
		tendencias1 = new JMenu();
		tendencias1.setText(
				idms.menu_calculos()[10]);
		tendencias1.setToolTipText(
				idms.ttips_menu_calculos()[9]);
		tendencias1.setCursor(
				cursor.mano());
		tendencias1.setIcon(icon.redim(icon.icontestmk, 25, 25));
		tendencias1.addActionListener(this);
		

		vdtsan = new JMenuItem();
		vdtsan.setText(
				idms.menu_calculos()[11]);
		vdtsan.setToolTipText(
				idms.ttips_menu_calculos()[10]);
		vdtsan.setCursor(
				cursor.mano());
		vdtsan.setIcon(icon.redim(icon.iconres, 20, 20));
		vdtsan.addActionListener(this);

		mkan = new JMenuItem();
		mkan.setText(idms.menu_calculos()[12]);
		mkan.setToolTipText(
				idms.ttips_menu_calculos()[11]);
		mkan.setCursor(cursor.mano());
		mkan.setIcon(icon.redim(icon.iconmk_an, 25, 25));
		mkan.addActionListener(this);

		mkm = new JMenuItem();
		mkm.setText(idms.menu_calculos()[13]);
		mkm.setToolTipText(
				idms.ttips_menu_calculos()[12]);
		mkm.setCursor(cursor.mano());
		mkm.setIcon(icon.redim(icon.iconmk_ms, 25, 25));
		mkm.addActionListener(this);
		
		mkcst = new JMenuItem();
		mkcst.setText(idms.menu_calculos()[14]);
		mkcst.setToolTipText(idms.ttips_menu_calculos()[13]);
		mkcst.setCursor(cursor.mano());
		mkcst.setIcon(icon.redim(icon.iconmk_an, 25, 25));
		mkcst.addActionListener(this);

		gmkst = new JMenuItem();
		gmkst.setText(idms.menu_calculos()[15]);
		gmkst.setToolTipText(
				idms.ttips_menu_calculos()[14]);
		gmkst.setCursor(
				cursor.mano());
		gmkst.setIcon(icon.redim(icon.iconmk_an, 25, 25));
		gmkst.addActionListener(this);

		gftdcs = new JMenu();
		gftdcs.setText(idms.menu_calculos()[16]);
		gftdcs.setToolTipText(
				idms.ttips_menu_calculos()[15]);
		gftdcs.setCursor(cursor.mano());
		gftdcs.setIcon(icon.redim(icon.icontestmk, 20, 20));
		gftdcs.addActionListener(this);

		ms_v_an = new JMenuItem();
		ms_v_an.setText(idms.menu_calculos()[17]);
		ms_v_an.setToolTipText(
				idms.ttips_menu_calculos()[16]);
		ms_v_an.setCursor(cursor.mano());
		ms_v_an.setIcon(icon.redim(icon.Corre, 25, 25));
		ms_v_an.addActionListener(this);

		idc_an = new JMenuItem();
		idc_an.setText(idms.menu_calculos()[18]);
		idc_an.setToolTipText(
				idms.ttips_menu_calculos()[17]);
		idc_an.setCursor(cursor.mano());
		idc_an.setIcon(icon.redim(icon.iconidc_an, 30, 30));
		idc_an.addActionListener(this);

		
		tendencias.add(vdtsan);
		tendencias.add(mkan);
		tendencias.add(idc_an);
		
		tendencias1.add(mkm);
		tendencias1.add(mkcst);
		tendencias1.add(gmkst);
		tendencias1.add(ms_v_an);
	}

	/**
	 * Creates the monthly, annual and annual drought anomaly items; the annual item reuses the
	 * monthly tooltip index 19, while its label comes from index 27 of the same label array.
	 */
	public void Anomalias() {
		idms.setIdioma(isIdioma());
		anomalias = new JMenu();
		anomalias.setText(idms.menu_calculos()[19]);
		anomalias.setToolTipText(idms.ttips_menu_calculos()[18]);
		anomalias.setCursor(cursor.mano());
		anomalias.setIcon(icon.redim(icon.icondf, 20, 20));
		anomalias.addActionListener(this);

		a_mensuales = new JMenuItem();
		a_mensuales.setText(idms.menu_calculos()[20]);
		a_mensuales.setToolTipText(idms.ttips_menu_calculos()[19]);
		a_mensuales.setCursor(cursor.mano());
		a_mensuales.setIcon(icon.redim(icon.icongraficaC, 20, 20));
		a_mensuales.addActionListener(this);
		
		// Sends the same "Dfvp_a" code as df_an in the review menu, so both items lead to the same
		// analysis.
		a_anuales = new JMenuItem();
		a_anuales.setText(idms.menu_calculos()[27]);
		a_anuales.setToolTipText(idms.ttips_menu_calculos()[19]);
		a_anuales.setCursor(cursor.mano());
		a_anuales.setIcon(icon.redim(icon.icongraficaC, 20, 20));
		a_anuales.addActionListener(this);
		
		a_spi_anuales = new JMenuItem();
		a_spi_anuales.setText("Anomalias anuales sequía");
		a_spi_anuales.setCursor(cursor.mano());
		a_spi_anuales.setIcon(icon.redim(icon.spi_anom, 20, 20));
		a_spi_anuales.addActionListener(this);

	}

	/**
	 * Adds a tests submenu with the normalization and homogeneity items into revision, which
	 * therefore must already be set.
	 */
	public void Homogeneidad() {
		idms.setIdioma( isIdioma() );
		JMenu pruebas = new JMenu();
		pruebas.setIcon(icon.redim(icon.icontest, 25, 25));
		pruebas.setText(!isIdioma()?"Pruebas":"Tests");
		
		

		normalizacion = new JMenuItem();
		normalizacion.setText(!isIdioma()?"Normalización":"Normalization");
		normalizacion.setToolTipText(!isIdioma()?"Normalización":"Normalization");
		normalizacion.setCursor(cursor.mano());
		normalizacion.setIcon(icon.redim(icon.iconnormal, 25, 25));
		normalizacion.addActionListener(this);

		homogeneidad = new JMenuItem();
		homogeneidad.setText(
				idms.menu_calculos()[25]);
		homogeneidad.setToolTipText(
				idms.ttips_menu_calculos()[18]);
		homogeneidad.setCursor(cursor.mano());
		homogeneidad.setIcon(icon.redim(icon.iconhomogeneidad, 25, 25));
		homogeneidad.addActionListener(this);

		pruebas.add(normalizacion);
		pruebas.add(homogeneidad);
		revision.add(pruebas);

	}

	/**
	 * lpc_plus shares the lpc label, with "+" appended, and the same tooltip; actionPerformed
	 * tells the two apart by reference and sends "Lpc" or "Lpc_plus".
	 */
	public void LPC() {
		idms.setIdioma(isIdioma());

		lpc = new JMenuItem();
		lpc.setText(idms.menu_calculos()[21]);
		lpc.setToolTipText(
				idms.ttips_menu_calculos()[20]);
		lpc.setCursor(cursor.mano());
		lpc.setIcon(icon.redim(icon.icongraficaC, 25, 25));
		lpc.addActionListener(this);
		
		lpc_plus = new JMenuItem();
		lpc_plus.setText(idms.menu_calculos()[21] + "+");
		lpc_plus.setToolTipText(
				idms.ttips_menu_calculos()[20]);
		lpc_plus.setCursor(cursor.mano());
		lpc_plus.setIcon(icon.redim(icon.icongraficaC, 25, 25));
		lpc_plus.addActionListener(this);
	}

	public void PBL() {
		idms.setIdioma(isIdioma());
		pblluvia = new JMenuItem();
		pblluvia.setText(
				idms.menu_calculos()[22]);
		pblluvia.setToolTipText(
				idms.ttips_menu_calculos()[21]);
		pblluvia.setCursor(cursor.mano());
		pblluvia.setIcon(icon.redim(icon.icongraficaC, 25, 25));
		pblluvia.addActionListener(this);
	}

	/**
	 * Builds the extreme-event modelling submenu by calling the three distribution builders first,
	 * because they assign gumbel, frechet and weibull, which are added right after.
	 */
	public void MEE() {
		idms.setIdioma(isIdioma());

		MEE = new JMenu();
		// The HTML paragraph tag splits the title over two lines in the menu, for example
		// "Modelación eventos" above " extremos".
		MEE.setText(
				"<html>" + (!isIdioma() ? "Modelación eventos" : "Extreme event") + "<p>"
						+ (!isIdioma() ? " extremos" : " modeling") + "</html>");
		MEE.setCursor(cursor.mano());
		MEE.setIcon(icon.redim(icon.iconMEE, 25, 25));

		Gumbel();
		Frechet();
		Weibull();

		MEE.add(gumbel);
		MEE.add(frechet);
		MEE.add(weibull);
	}

	/**
	 * Gumbel, Frechet and Weibull follow the same pattern; their clicks send the codes "DGB",
	 * "DFC" and "DWB".
	 */
	public void Gumbel() {
		idms.setIdioma(isIdioma());
		gumbel = new JMenuItem();
		gumbel.setText(!isIdioma() ? "Distribución de Gumbel" : "Distribution of Gumbel");
		gumbel.setToolTipText(null);
		gumbel.setCursor(cursor.mano());
		gumbel.setIcon(icon.redim(icon.icongumbel, 30, 30));
		gumbel.addActionListener(this);

	}

	public void Frechet() {
		idms.setIdioma(isIdioma());
		frechet = new JMenuItem();
		frechet.setText(!isIdioma() ? "Distribución de Fréchet" : "Distribution of Fréchet");
		frechet.setToolTipText(null);
		frechet.setCursor(cursor.mano());
		frechet.setIcon(icon.redim(icon.iconfrechet, 30, 30));
		frechet.addActionListener(this);
	}

	public void Weibull() {
		idms.setIdioma(isIdioma());
		weibull = new JMenuItem();
		weibull.setText(!isIdioma() ? "Distribución de Weibull" : "Distribution of Weibull");
		weibull.setToolTipText(null);
		weibull.setCursor(cursor.mano());
		weibull.setIcon(icon.redim(icon.iconweibull, 30, 30));
		weibull.addActionListener(this);
	}

	public void ASyH() {
		idms.setIdioma(isIdioma());
		ASyH = new JMenuItem();
		ASyH.setText(
				idms.menu_calculos()[23]);
		ASyH.setToolTipText(idms.ttips_menu_calculos()[22]);
		ASyH.setCursor(cursor.mano());
		// Scales the image directly instead of through icon.redim; the 25 by 25 size matches the
		// other calculation items.
		ASyH.setIcon(new ImageIcon(icon.iconasyh.getImage().getScaledInstance(25, 25, Image.SCALE_DEFAULT)));
		ASyH.addActionListener(this);
	}

	public void Stds() {
		idms.setIdioma(isIdioma());
		Stdsd = new JMenuItem();
		Stdsd.setText(
				idms.menu_calculos()[24]);
		Stdsd.setToolTipText(
				idms.ttips_menu_calculos()[23]);
		Stdsd.setCursor(
				cursor.mano());
		Stdsd.setIcon(new ImageIcon(icon.iconstds.getImage().getScaledInstance(25, 25, Image.SCALE_DEFAULT)));
		Stdsd.addActionListener(this);
	}
	
	/**
	 * Builds the summary submenu without setting the language on idms, since every label here is
	 * chosen inline from isIdioma(); its two items send "RDC" and "RTC".
	 */
	public void RDT() {
		Rdt = new JMenu();
		Rdt.setText(!isIdioma()?"Resumen":"Summary");
		Rdt.setToolTipText(!isIdioma()?"Muestra un resumen de datos":"Shows a summary of data");
		Rdt.setCursor(
				cursor.mano());
		Rdt.setIcon(new ImageIcon(icon.iconresumen.getImage().getScaledInstance(25, 25, Image.SCALE_DEFAULT)));
		
		RDC = new JMenuItem();
		RDC.setText( !isIdioma()?"Climático y agroclimatico":"Climate and agroclimate");
		RDC.setToolTipText(!isIdioma()?"Muestra un resumen de datos climáticos y agroclimaticos":"Shows a summary of climatic and agroclimatic data");
		RDC.setCursor(cursor.mano());
		RDC.setIcon(new ImageIcon(icon.iconcalendar.getImage().getScaledInstance(25, 25, Image.SCALE_AREA_AVERAGING)));
		RDC.addActionListener(this);
		
		RTC = new JMenuItem();
		RTC.setText( !isIdioma()?"Cambio climático":"Climate change");
		RTC.setToolTipText(!isIdioma()?"Muestra un resumen de las tendencias de cambio climático":"Shows a summary of climate change trends");
		RTC.setCursor(cursor.mano());
		RTC.setIcon(new ImageIcon(icon.iconidc_an.getImage().getScaledInstance(25, 25, Image.SCALE_AREA_AVERAGING)));
		RTC.addActionListener(this);
		
		Rdt.add(RDC);
		Rdt.add(RTC);
		
	}

	/**
	 * Builds the options menu with the language, backup and clear-data items and adds it to the
	 * bar; the language item takes its label and tooltip from the station label arrays.
	 */
	public void Opciones() {
		idms.setIdioma(isIdioma());

		avanzadas = new JMenu();
		avanzadas.setCursor(cursor.mano());
		avanzadas.setText(idms.menu_opciones()[0]);

		idi = new JMenuItem();
		idi.setText(idms.menu_estacion()[2]);
		idi.setToolTipText(idms.ttips_menu_estacion()[1]);
		idi.setIcon(icon.redim(icon.iconidioma, 25, 25));
		idi.setCursor(cursor.mano());
		idi.addActionListener(this);

		respaldo = new JMenuItem();
		respaldo.setText(
				idms.menu_opciones()[1]);
		respaldo.setToolTipText(
				idms.ttips_menu_opciones()[0]);
		respaldo.setCursor(cursor.mano());
		respaldo.setIcon(icon.redim(icon.iconrespaldo, 25, 25));
		respaldo.addActionListener(this);

		limpiar = new JMenuItem();
		limpiar.setText(
				idms.menu_opciones()[2]);
		limpiar.setToolTipText(
				idms.ttips_menu_opciones()[1]);
		limpiar.setCursor(cursor.mano());
		limpiar.setIcon(icon.redim(icon.iconborrar, 25, 25));

		avanzadas.add(idi);
		avanzadas.add(respaldo);
		avanzadas.add(limpiar);

		add(avanzadas);
	}

	/**
	 * Adds the help menu with the about item and the update item.
	 */
	public void Ayuda() {
		idms.setIdioma(isIdioma());
		ayuda = new JMenu();
		ayuda.setText(idms.menu_ayuda()[0]);
		ayuda.setCursor(
				cursor.mano());
		add(ayuda);
		
		acercad = new JMenuItem();
		acercad.setText(idms.menu_ayuda()[1]);
		acercad.setToolTipText(
				idms.ttips_menu_ayuda()[0]);
		acercad.setIcon(new ImageIcon(icon.iconacercad.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)));
		acercad.setCursor(
				cursor.mano());
		acercad.addActionListener(this);
		
		
		updates = new JMenuItem();
		updates.setText(idms.menu_ayuda()[2]);
		updates.setIcon(icon.redim(icon.actualizar, 20, 20));
		updates.setCursor(cursor.mano());
		updates.addActionListener(this);
		ayuda.add(acercad);
		ayuda.add(updates);
	}

	/**
	 * Opens url in the default browser only when the platform supports desktop browsing; otherwise
	 * nothing happens. Any failure, from a malformed URI to a browse error, is printed and
	 * reported with the same no-internet dialog.
	 */
	public void GoURL(String url) {
		try {
			if (Desktop.isDesktopSupported()) {
				Desktop desktop = Desktop.getDesktop();
				if (desktop.isSupported(Desktop.Action.BROWSE)) {
					desktop.browse(new URI(url));
				}
			}
		}
		catch (Exception es) {
			es.printStackTrace();
			JOptionPane.showMessageDialog(null, "Error no tiene acceso a internet", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Opens the monthly capture tab unless one named "Cap_m" is already open, in which case
	 * p.validar returns true and only an alert is shown. The panel is built, added, given a close
	 * button and selected, and toolbar buttons 1 and 6 are enabled; closing the tab disables
	 * buttons 1, 2 and 6.
	 */
	public void capturar_datos() {
		cap = new Ifz_captura();

		// validar checks by this name, so the name has to be set before the check below.
		cap.setName("Cap_m");
		if (!p.validar(cap.getName())) {

			cap.setIdioma(isIdioma());
			cap.setV( v );
			cap.Captura();
			// This local shadows the idms field, so within this block idms supplies the capture
			// tab labels rather than the menu labels.
			idm_ifz_cap idms = new idm_ifz_cap();
			idms.setIdioma(isIdioma());
			
			p.addTab(idms.pestaña()[0], null, cap, idms.pestaña()[1] );
			
			ipb.setIdioma(isIdioma());
			icon.iconestaciones.getImage();
			ipb.integrar_pes_bot(cap, idms.pestaña()[1],
					new ImageIcon(icon.iconestaciones.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)), p);
			p.setSelectedComponent( cap );
			// Hands the new panel to the toolbar so its buttons act on this capture tab.
			h.getBotones()[1].setEnabled(true);
			h.getBotones()[6].setEnabled(true);
			h.setCap(cap);

			// Attached to the button ipb.boton() returns after integrar_pes_bot has run for this
			// tab; it also disables button 2, which this method itself never enables.
			ipb.boton().addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent arg0) {
					h.getBotones()[1].setEnabled(false);
					h.getBotones()[2].setEnabled(false);
					h.getBotones()[6].setEnabled(false);

				}

			});

		} else {
			noti.alerta(v, "captura");
		}

	}

	/**
	 * Opens the station tab unless one named "Est" is already open. The IfzStation is built with
	 * Ifz() before that check, so a panel is created even when the alert path discards it. On
	 * success the tab is added, selected and registered with the toolbar, and buttons 0, 3 and 4
	 * are enabled.
	 */
	public void Estaciones() {
		mes = new IfzStation();
		mes.setIdioma( isIdioma() );
		mes.setH(h);
		mes.Ifz();

		mes.setName("Est");
		if (!p.validar(mes.getName())) {
			mes.setToolest(toolest);
			
			
			idme.setIdioma( isIdioma() );
			
			mes.setP(p);
			
			p.addTab(idme.pestaña()[0], null, mes, idme.pestaña()[1] );
			
			
			ipb.setIdioma(isIdioma());
			
			ipb.integrar_pes_bot(mes, idme.pestaña()[0],
					new ImageIcon(icon.iconres.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)), p);
			
			p.setSelectedComponent( mes );
			
			h.getBotones()[0].setEnabled(true);
			h.setMes(mes);

			h.getBotones()[3].setEnabled(true);
			h.getBotones()[4].setEnabled(true);

			// Closing the station tab disables the three buttons again, clears both status labels
			// and the toolbar's load panel, then revalidates and repaints both so the emptied
			// state shows at once.
			ipb.boton().addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					h.getBotones()[0].setEnabled(false);
					h.getBotones()[3].setEnabled(false);
					h.getBotones()[4].setEnabled(false);
					
					toolest.getRegac().setText("");
					toolest.getRegac().setToolTipText(null);
					
					toolest.getRegt().setText("");
					toolest.getRegt().setToolTipText(null);
					
					toolest.validate();
					toolest.repaint();
					h.getCarga().removeAll();
					h.validate();
					h.repaint();
				}
			});
		} else {
			noti.alerta(v, "estaciones");
		}
	}

	/**
	 * Returns whole calendar days between two dates. Each date is formatted and reparsed with the
	 * MEDIUM date pattern, which drops the time of day, then the millisecond difference is divided
	 * by 86,400,000. For example, day 1 at 10:00 to day 3 at 08:00 becomes midnight to midnight,
	 * 172,800,000 ms, so 2; without the truncation the 46 hours would give 1. If parsing fails,
	 * the date keeps its time. An end before the start gives a negative count.
	 */
	private int Count(Date fechainicial, Date fechafinal) {
		DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);

		String fechainiciostring = df.format(fechainicial);

		try {
			fechainicial = df.parse(fechainiciostring);
		} catch (ParseException ex) {
			ex.printStackTrace();
		}

		String fechafinalstring = df.format(fechafinal);

		try {
			fechafinal = df.parse(fechafinalstring);
		} catch (ParseException ex) {
			ex.printStackTrace();
		}

		long fechainicialms = fechainicial.getTime();
		long fechafinalms = fechafinal.getTime();
		long diferencia = fechafinalms - fechainicialms;

		// The division is on long values, so it already truncates toward zero before Math.floor
		// sees it; a midnight-to-midnight span shortened to 23 hours by a daylight-saving change
		// therefore yields 0.
		double dias = Math.floor(diferencia / (1000 * 60 * 60 * 24));
		return (int) dias;
	}

	// Escucha eventos
	@Override
	public void actionPerformed(ActionEvent e) {
		// Each block below is a separate if rather than else-if, so every comparison runs for each
		// event and only the block whose field is the source acts. The backup item runs the file
		// chooser and then creates a ManagerDatabases.
		if( e.getSource() == respaldo ) {
			idmc.setIdioma( isIdioma() );
			idmc.filechooser();
			new ManagerDatabases();
		}
		// Time.Run must return true before anything opens; when it returns false, the click does
		// nothing further here.
		if (e.getSource() == m_estaciones)
		{
			Time time = new Time( isIdioma(), icon.iconlogo, true );
			if( time.Run(TIEMPO) ) {
				if( !time.getTypeTest() ) {
					Estaciones();
				}else
				if( time.getTypeTest() && TIEMPO == 7 ) {
					Estaciones();
				}else {
					// Reached only when Run succeeds, getTypeTest reports true and TIEMPO is not
					// 7.
					NotisValidTestPeriod();
				}
			}		
		}
		// The confirm dialog returns 0 for yes. On yes the frame is disposed, a new JVM is started
		// with the program's jar and this one exits, since the menus read the language only while
		// being built. A failed launch is only printed, and the process still exits.
		if (e.getSource() == idi) {
		
			idmc.setIdioma(isIdioma());
			idmc.optionp();

			int n = JOptionPane.showConfirmDialog(v,
					!isIdioma() ? "Realmente desea cambiar el idioma" : "Do you really want change the language",
					!isIdioma() ? "Confirma" : "Confirm", JOptionPane.YES_NO_OPTION );

			if (n == 0) {
				
				v.dispose();
				
				String[] run = new String[] {"java", "-jar", "clic-md.jar"};
				try {
					Runtime.getRuntime().exec(run);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				System.exit(0);
			}
		}
		// Same test-period gate as the station item, opening the capture tab instead.
		if (e.getSource() == capturardm) {
			Time time = new Time( isIdioma(), icon.iconlogo, true );
			if( time.Run(TIEMPO) ) {
				if( !time.getTypeTest() ) {
					capturar_datos();
				}else
				if( time.getTypeTest() && TIEMPO == 7 ) {
					capturar_datos();
				}else {
					NotisValidTestPeriod();
				}
			}		
		}
		
		// Opens the edit tab unless one named "Mdf" is already open; the panel receives this menu
		// bar through setM, and the tab is added with a null title, while the label text is passed
		// to integrar_pes_bot.
		if (e.getSource() == modificardm) {

			mdf = new Ifz_modificar();
			mdf.setName("Mdf");

			if (!p.validar(mdf.getName())) {

				mdf.setIdioma(isIdioma());
				mdf.setM(this);
				mdf.Init();
				p.addTab(null, null, mdf,
						!isIdioma() ? "Modifica datos mensuales de la estación seleccionada"
								: "Edit monthly selected station data");
				
				ipb.setIdioma( isIdioma() );
				ipb.integrar_pes_bot(mdf,
						!isIdioma() ? "Modificación de los datos" : "Edit data",
						icon.redim(icon.iconactualizar, 20, 20), p);
				
				p.setSelectedComponent( mdf );

			} else {
				noti.alerta(v, !isIdioma() ? "modificación" : "Editing");
			}
		}
		
		// Every analysis block follows one sequence: set the language, set the code string that
		// distinguishes the analyses here, pass this menu bar and the frame, then call
		// V_estaciones. The code has to be set first because the shared instance keeps the last
		// one.
		if (e.getSource() == eto) {
			
			est.setIdioma(isIdioma());
			est.setValor("Eto");
			est.setM(this);
			est.setV(getV());
			est.V_estaciones();
		}

		if (e.getSource() == idcs) {
			
			est.setIdioma(isIdioma());
			est.setValor("Inc");
			est.setM(this);
			est.setV(getV());
			est.V_estaciones();
		}
		if (e.getSource() == spi) {
			
			est.setIdioma(isIdioma());
			est.setValor("SPI");
			est.setM(this);
			est.setV(getV());
			est.V_estaciones();
		}
		if (e.getSource() == notches) {
			est.setIdioma(isIdioma());
			est.setValor("Notches");
			est.setM(this);
			est.setV(getV());
			est.V_estaciones();
		}
		
		// The climate-hazard items skip setValor and call dedicated Ifz_pre methods, so the code
		// stored by the previous click stays on the shared instance.
		if( e.getSource() == VLcc_PC ) {
			est.setIdioma(isIdioma());
			est.setM( this );
			est.setV(getV());
			est.PC();
		}
		if( e.getSource() == VLcc_VC_MS ) {
			est.setIdioma( isIdioma() );
			est.setM( this );
			est.setV(getV());
			est.VC_M();
		}
		if( e.getSource() == VLcc_VC_Frecuencias ) {
			est.setIdioma( isIdioma() );
			est.setM( this );
			est.setV(getV());
			est.VC_F();
		}
		if( e.getSource() == VLcc_VC_AN ) {
			est.setIdioma( isIdioma() );
			est.setM( this );
			est.setV(getV());
			est.VC_A();
		}
		
		if( e.getSource() == IH ) {
			est.setIdioma( isIdioma() );
			est.setM( this );
			est.setV(getV());
			est.IH();
		}
		if( e.getSource() == RS_AG ) {
			est.setIdioma( isIdioma() );
			est.setM( this );
			est.setV(getV());
			est.RS_AG();
		}

		if( e.getSource() == CS_CM ) {
			est.setIdioma( isIdioma() );
			est.setM( this );
			est.setV(getV());
			est.CS_CM();
		}

		if( e.getSource() == LPC_AN ) {
			est.setIdioma( isIdioma() );
			est.setM( this );
			est.setV(getV());
			est.RS_LPC();
		}

		if (e.getSource() == idc_hui) {
			
			est.setIdioma(isIdioma());
			est.setValor("Hui");
			est.setM(this);
			est.setV(getV());
			est.V_estaciones();
		}
		if (e.getSource() == pm_ms) {
			
			est.setIdioma(isIdioma());
			est.setValor("Pm_ms");
			est.setM(this);
			est.setV(getV());
			est.V_estaciones();
		}
		if (e.getSource() == ms_v_an) {
			
			est.setIdioma(isIdioma());
			est.setValor("Ms_v_ans");
			est.setM(this);
			est.setV(getV());
			est.V_estaciones();
		}
		if (e.getSource() == idc_an) {
			
			est.setIdioma(isIdioma());
			est.setValor("Id_an");
			est.setM(this);
			est.setV(getV());
			est.V_estaciones();
		}
		// Matched by action command because the "Lineas" and "Calor" items are locals; an item
		// without an explicit command reports its text, so any other item labelled exactly
		// "Lineas" or "Calor" would also trigger these blocks.
		if (e.getActionCommand().equals("Lineas") ) {
			
			est.setIdioma(isIdioma());
			est.setValor("Temps_AmpT");
			est.setM(this);
			est.setV(getV());
			est.V_estaciones();
		}
		if (e.getActionCommand().equals("Calor") ) {
			
			est.setIdioma(isIdioma());
			est.setValor("Temps_AmpC");
			est.setM(this);
			est.setV(getV());
			est.V_estaciones();
		}
		// df_an and a_anuales both send "Dfvp_a".
		if (e.getSource() == df_an) {
			
			est.setIdioma(isIdioma());
			est.setValor("Dfvp_a");
			est.setM(this);
			est.setV(getV());
			est.V_estaciones();
		}
		
		if (e.getSource() == clim) {
			
			est.setIdioma(isIdioma());
			est.setValor("Climograma");
			est.setM(this);
			est.setV(getV());
			est.V_estaciones();
		}
		if (e.getSource() == amplitud) {
			
			est.setIdioma(isIdioma());
			est.setValor("AMPT");
			est.setM(this);
			est.setV(getV());
			est.V_estaciones();
		}
		if (e.getSource() == a_mensuales) {
			
			est.setIdioma(isIdioma());
			est.setValor("Dfvp");
			est.setM(this);
			est.setV(getV());
			est.V_estaciones();
		}
		
		if (e.getSource() == a_anuales) {
			
			est.setIdioma(isIdioma());
			est.setValor("Dfvp_a");
			est.setM(this);
			est.setV(getV());
			est.V_estaciones();
		}
		if (e.getSource() == a_spi_anuales) {
			
			est.setIdioma(isIdioma());
			est.setValor("Dfvp_spi_a");
			est.setM(this);
			est.setV(getV());
			est.V_estaciones();
		}
		if (e.getSource() == homogeneidad) {
			
			est.setIdioma(isIdioma());
			est.setValor("HM");
			est.setM(this);
			est.setV(getV());
			est.V_estaciones();
		}
		if (e.getSource() == normalizacion) {
			
			est.setIdioma(isIdioma());
			est.setValor("NM");
			est.setM(this);
			est.setV(getV());
			est.V_estaciones();
		}
		if (e.getSource() == estandarizacion) {
			
			est.setIdioma(isIdioma());
			est.setValor("ED_HM");
			est.setM(this);
			est.setV(getV());
			est.V_estaciones();
		}
		if (e.getSource() == gumbel) {
			
			est.setIdioma(isIdioma());
			est.setValor("DGB");
			est.setM(this);
			est.setV(getV());
			est.V_estaciones();
		}
		if (e.getSource() == frechet) {
			
			est.setIdioma(isIdioma());
			est.setValor("DFC");
			est.setM(this);
			est.setV(getV());
			est.V_estaciones();
		}
		if (e.getSource() == weibull) {
			
			est.setIdioma(isIdioma());
			est.setValor("DWB");
			est.setM(this);
			est.setV(getV());
			est.V_estaciones();
		}
		if (e.getSource() == lpc) {
			
			est.setIdioma(isIdioma());
			est.setValor("Lpc");
			est.setM(this);
			est.setV(getV());
			est.V_estaciones();
		}

		if (e.getSource() == lpc_plus ) {
			
			est.setIdioma(isIdioma());
			est.setValor("Lpc_plus");
			est.setM(this);
			est.setV(getV());
			est.V_estaciones();
		}
		
		if (e.getSource() == pblluvia) {
			
			est.setIdioma(isIdioma());
			est.setValor("PPL");
			est.setM(this);
			est.setV(getV());
			est.V_estaciones();
		}		
		if (e.getSource() == ASyH) {
			
			est.setIdioma(isIdioma());
			est.setValor("Asyh");
			est.setM(this);
			est.setV(getV());
			est.V_estaciones();
		}		
		
		if (e.getSource() == Stdsd) {
			
			est.setIdioma(isIdioma());
			est.setValor("Stds");
			est.setM(this);
			est.setV(getV());
			est.V_estaciones();
		}		
		
		if (e.getSource() == vdtsan) {
			
			est.setIdioma(isIdioma());
			est.setValor("Dts_an");
			est.setM(this);
			est.setV(getV());
			est.V_estaciones();
		}
		if (e.getSource() == gmkst) {
			
			est.setIdioma(isIdioma());
			est.setValor("Gmks");
			est.setM(this);
			est.setV(getV());
			est.V_estaciones();
		}
		if (e.getSource() == mkan) {
			
			est.setIdioma(isIdioma());
			est.setValor("Mk_an");
			est.setM(this);
			est.setV(getV());
			est.V_estaciones();
		}
		if (e.getSource() == mkm) {
			
			est.setIdioma(isIdioma());
			est.setValor("Mk_ms");
			est.setM(this);
			est.setV(getV());
			est.V_estaciones();
		}
		
		if (e.getSource() == mkcst) {
			
			est.setIdioma(isIdioma());
			est.setValor("MKC");
			est.setM(this);
			est.setV(getV());
			est.V_estaciones();
		}

		// The about dialog is built anew on each click and initialised with the main frame.
		if (e.getSource() == acercad) {
			Acercad acd = new Acercad();
			acd.setIdioma(isIdioma());
			acd.Init( v );
		}

		if (e.getSource() == updates) {

			// Deferred onto the event queue so the update check runs after this handler returns;
			// the Timer is created only when Session.control() returns true.
			EventQueue.invokeLater(() -> {
				Session s = new Session("Clic-MD v2.0");
				if (s.control()) {
					new Timer("CMD", true, s);
				}
			});

		}
		// Exit goes through Conf_s with the main frame rather than closing the window directly.
		if (e.getSource() == salir) {
			Conf_s exit = new Conf_s();
			exit.setIdioma(isIdioma());
			exit.definir_ventana(v);
			exit.ejecutar();
		}

		if (e.getSource() == RDC) {
			est.setIdioma(isIdioma());
			est.setValor("RDC");
			est.setM(this);
			est.setV(getV());
			est.V_estaciones();
		} 

		if (e.getSource() == RTC) {
			est.setIdioma(isIdioma());
			est.setValor("RTC");
			est.setM(this);
			est.setV(getV());
			est.V_estaciones();
		} 
	}
	
	/**
	 * Shows the test-period notice in an error dialog. The HTML text comes from idm, so setIdioma
	 * must have run first; links in the text open in the browser when activated, and any browse
	 * failure is only printed.
	 */
	private void NotisValidTestPeriod() {
		JTextPane tp = new JTextPane();
		tp.setContentType("text/html");
		tp.setEditable(false);
		tp.setCaretPosition(0);
		// An alpha of 0 makes the pane background fully transparent, so the dialog's own
		// background shows through behind the text.
		tp.setBackground(new Color(0, 0, 0, 0));
		tp.setFont(getFont());
		tp.setText( idm.etiqueta("LicenceTest") );
		tp.addHyperlinkListener(e -> {
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				if (Desktop.isDesktopSupported()) {
					try {
						Desktop.getDesktop().browse(e.getURL().toURI());
					} catch ( IOException | URISyntaxException e1) {
						e1.printStackTrace();
					}
				}
			}
		});
		// createDialog returns a modal dialog, so setVisible below blocks until the user closes
		// it; always-on-top keeps it above the main frame.
		final JDialog dp = new JOptionPane( tp, JOptionPane.ERROR_MESSAGE ).createDialog("Licence");
		dp.setAlwaysOnTop( true );
		dp.setIconImage( icon.iconlogo.getImage() );
		dp.setVisible(true);
	}

	public boolean isIdioma() {
		return idioma;
	}

	/**
	 * Besides storing the flag, this rebuilds idm with the inverted flag, so Idm_Control receives
	 * true for Spanish and false for English.
	 */
	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
		idm = new Idm_Control( !isIdioma(), "LicenceTestExpiredWrite" );
	}

	public Herramientas getH() {
		return h;
	}

	public void setH(Herramientas h) {
		this.h = h;
	}

	public Pestañas getP() {
		return p;
	}

	public void setP(Pestañas p) {
		this.p = p;
	}

	public JFrame getV() {
		return v;
	}

	public void setV(JFrame v) {
		this.v = v;
	}

	public Estado getToolest() {
		return toolest;
	}

	public void setToolest(Estado toolest) {
		this.toolest = toolest;
	}

	/**
	 * Exposes the shared Close_Tab that this class uses for every tab it opens.
	 */
	public Close_Tab getIpb() {
		return ipb;
	}

	/**
	 * @return the bases
	 */
	public Bases getBases() {
		return bases;
	}

	/**
	 * @param bases the bases to set
	 */
	public void setBases(Bases bases) {
		this.bases = bases;
	}

}
