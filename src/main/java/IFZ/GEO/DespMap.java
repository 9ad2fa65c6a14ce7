/*
 * Adds the map and export actions behind a right-click on a station table. The popup handler
 * builds a menu according to the selection size. actionPerformed then either opens a single-point
 * tab (an embedded browser showing one station), opens a multipoint tab (a map image of several
 * stations with zoom buttons), opens an agroclimatic summary tab, or exports the pressed tab's map
 * to PDF, PNG or e-mail. Every new tab reassigns the shared button, panel and map fields, so
 * actionPerformed first calls bindTab to point them back at the tab whose button was pressed.
 * Coordinates come from table columns 3 and 4 and are turned into decimal degrees by getPrm and
 * getPrm_M.
 */
package IFZ.GEO;

import EXPORT.Export_mail;
import EXPORT.Export_pdf;

import FUCTIONS.ALERTS.Notificacion;
import FUCTIONS.Browser.BrowserInternet;
import FUCTIONS.Close_Tab;
import FUCTIONS.Cursores;

import GUI.Herramientas;
import GUI.ICON.Iconos;
import GUI.LANGUAGE.idm_ifz_cmp;
import GUI.Pestañas;

import IFZ.CLIMATE.RS_AGC.IFz_RS_AG;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;

/**
 * Being both a MouseAdapter and an ActionListener, one instance opens the menu and also receives
 * the actions of every menu item and button it creates.
 */
public class DespMap extends MouseAdapter implements ActionListener
{
	private JTable tb;
	private Pestañas p;
	private Herramientas h;
	private JMenuItem mp;
	private JMenuItem mlp;
	private JLabel lbs,lblat,lblong,map;
	private JTextField tfs,tflat,tflog;
	private JButton zm,zmn,pdf,img,mail;
	private JPanel contmp,contmlp;
	/**
	 * Zoom level passed to the multipoint map. A single counter serves all tabs: multipunto resets
	 * it to 8, and each zoom press moves it by one with no bound.
	 */
	private int zoom = 8;
	private Iconos icon = new Iconos();
	/**
	 * Produces both the single-point map URL (FindStation) and the labels that hold map images
	 * (localizar_M, localizar_Mn, retornar).
	 */
	private getMapsGoogleMaps mapa = new getMapsGoogleMaps();
	private ConvCoords cvcds = new ConvCoords();
	private Close_Tab ipb = new Close_Tab();
	private Export_mail exm = new Export_mail();
	private Cursores cursor = new Cursores();
	private idm_ifz_cmp idmc = new idm_ifz_cmp();
	private IFz_RS_AG expors;
	/**
	 * When true the English strings are used, otherwise the Spanish ones. Every label, tooltip and
	 * dialog below picks its text with !isIdioma().
	 */
	private boolean idioma;

	static
	{
		// SWT (browser, file dialog) runs on GTK 3. A GTK 2 that AWT loads first (Desktop, Robot)
		// stops SWT from starting, and a Robot reading the screen through GTK locks against SWT,
		// so AWT is held to GTK 3 and the screen capture to plain X11. Both count only if set
		// before AWT first loads GTK.
		System.setProperty("jdk.gtk.version", "3");
		System.setProperty("awt.robot.gtk", "false");
	}
	
	/**
	 * tb supplies the rows. Column 0 names a station in error messages, column 1 gives export file
	 * names, column 2 the station name, and columns 3 and 4 the latitude and longitude strings.
	 */
	public DespMap(JTable tb,Pestañas p, Herramientas h,boolean idioma)
	{
		this.tb=tb;
		this.p=p;
		this.h=h;
		this.idioma=idioma;
	}		
	/**
	 * The popup opens on the platform popup trigger, which is the press on Linux and the release
	 * on Windows.
	 */
	public void mousePressed(MouseEvent e)
	{
		mouseReleased(e);
	}
	/**
	 * New menu items are created on every popup, and mp and mlp are replaced each time, so
	 * actionPerformed compares event sources against the items of the latest menu only.
	 */
	public void mouseReleased(MouseEvent e)
	{
		// Only a single-click popup trigger opens the menu; double clicks and ordinary clicks fall
		// through.
		if(e.getClickCount()==1 && e.isPopupTrigger())
		{
			JPopupMenu popup = new JPopupMenu();
			mp = new JMenuItem();
			mp.setText(!isIdioma() ? "Monopunto" : "Single Point");
			mp.setToolTipText(!isIdioma() ? "Localización de una estación en el mapa" : "Locating a station on the map");
			mp.setIcon(icon.redim(icon.iconmp, 20, 20));
			mp.setCursor(cursor.mano());	
			mp.addActionListener(this);
			// Single Point is offered only for exactly one selected row. With zero rows or with
			// two rows it is left out.
			if(tb.getSelectedRows().length==1)
			{
				popup.add(mp);
			}
			mlp = new JMenuItem();
			mlp.setText(!isIdioma() ? "Multipunto" : "Multipoint");
			mlp.setToolTipText(!isIdioma() ? "Localización de dos o más estaciones estación en el mapa" : "Locating two or more stations on the map station");
			mlp.setIcon(icon.redim(icon.iconmulp, 20, 20));
			mlp.setCursor(cursor.mano());	
			mlp.addActionListener(this);
			// Multipoint is offered for 2 to 36 selected rows inclusive. With 37 rows the item is
			// not added.
			if(tb.getSelectedRows().length>=2 && tb.getSelectedRows().length<=36)
			{
				popup.add(mlp);
			}
			// The summary item is always present. actionPerformed recognises it by its "Export"
			// action command, not by its source.
			JMenuItem export = new JMenuItem();
			export.setText(!isIdioma() ? "Resumen agroclimático" : "Agroclimatic summary");
			export.setActionCommand("Export");
			export.setIcon(icon.redim(icon.stats, 25, 25));
			export.setCursor(cursor.mano());
			export.addActionListener(this);
			popup.add(export);
			popup.show(e.getComponent(), e.getX(), e.getY());	
		}
	}
	/**
	 * Builds a tab holding the station data, the export buttons and an embedded browser centred on
	 * the first selected station at zoom 16. It has no zoom panel. With any other selection count
	 * it shows an error dialog instead.
	 */
	private void monopunto()
	{
		if(tb.getSelectedRows().length==1)
		{
			contmp = new JPanel();
			contmp.setName("Mpp");
			contmp.setLayout(null);
			TitledBorder tit1 = new TitledBorder(!isIdioma() ? "Mapa" : "Map");
			tit1.setTitleColor(Color.BLUE);
			tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
			contmp.setBorder(tit1);
			pDatos(contmp);
			pExportar(contmp);
			BrowserInternet brow = new BrowserInternet();
	        // The browser container is built and initialised on a new thread. The tab is added on
	        // the event thread at once, so the map can appear after the tab.
	        new Thread(()->
	        {   
	        	JPanel contentPane = new JPanel();
				contentPane.setLayout(new BorderLayout());
				contentPane.setBorder(new LineBorder(Color.BLACK,2));
				contentPane.setDoubleBuffered(true);
				contentPane.add(brow, BorderLayout.CENTER);
				contentPane.setBounds(20,20,680,535);
				contentPane.setName("MonoPunto");
	            contmp.add(contentPane);
	            contentPane.updateUI();
	            // If initialisation fails, only a console message is printed and the tab stays
	            // open without a map.
	            if( brow.initialise() )
	            {
	              double[] d = getPrm();
	              // The iframe is 665px tall and pulled up by 150px inside a 515px div that hides
	              // overflow, so the top 150px of the page are cut off and 665 - 150 = 515px fill
	              // the box exactly.
	              String s = "<html>"+
		              "<head></head>"+
		              "<body>"+
		              "<div style=\"height:515px; width:100%; border:none solid #eee; display:inline-block; overflow:hidden; \">"+
		              "<iframe style=\"position:relative; top:0px; border:none; margin-top: -150px;\" src=\""+mapa.FindStation(String.valueOf(d[0]), String.valueOf(d[1]), 16).toString()+"\" "+
		              "width=\"100%\" height=\"665px\"></iframe>"+
		              "</div>"+
		              "</body>"+
		              "</html>";
	              brow.setText(s);
	            }
	            else System.out.println("Failed to initialise browser");	
	        }).start();
			// The tab gets no title here; integrar_pes_bot is given the title text, the icon and
			// the tabbed pane p.
			p.addTab(null, null,contmp, !isIdioma() ? "Localiza una sola estación en el mapa" : "Locate a single station on the map");
			ipb.setIdioma(isIdioma());
			ipb.integrar_pes_bot(contmp,!isIdioma() ? "Localización monopunto":"Single Point Location",new ImageIcon(icon.iconmp.getImage().getScaledInstance(25, 25, 16)),p);
			// Closing the tab disposes the browser, asks for garbage collection, then disposes it
			// again.
			ipb.boton().addActionListener(e -> 
			{
				brow.dispose();
				System.gc();
				Runtime.getRuntime().gc();
				brow.dispose();
			});
			// seleciones 
			p.setSelectedComponent(contmp);
	    	
		}else
		{
			idmc.setIdioma(isIdioma());
			idmc.optionp();
			JOptionPane.showMessageDialog(h.getV(), !isIdioma() ? "Debe seleccionar solo una estación" : "You must select only one station","Error",JOptionPane.ERROR_MESSAGE);
		}
	}
	/**
	 * Converts the first selected row's coordinates to decimal degrees and returns them as
	 * {latitude, longitude}.
	 */
	private double[] getPrm()
	{
		double[] d = new double[2];
	    try 
	    {
	    	// The latitude string is a one-character hemisphere or sign at index 0, then two
	    	// digits each of degrees, minutes and seconds at 1-3, 3-5 and 5-7.
	    	String slatitud = tb.getValueAt(tb.getSelectedRow(), 3).toString();
			double latitud = cvcds.LatToDec(Double.parseDouble(slatitud.substring(1, 3)),
					Double.parseDouble(slatitud.substring(3, 5)),
					Double.parseDouble(slatitud.substring(5, 7)),
					slatitud.substring(0, 1));
			
			String slongitud = tb.getValueAt(tb.getSelectedRow(), 4).toString();
			// Longitude degrees have two or three digits depending on length. Up to 7 characters,
			// "X991015" splits into 99, 10 and 15. With 8 characters, "X0991015" splits into 099,
			// 10 and 15.
			double longitud = cvcds.LogToDec(
			/* grados */ Double.parseDouble(slongitud.substring(1, slongitud.length()<=7?3:4)),
			/* minutos */ Double.parseDouble(slongitud.substring(slongitud.length()<=7?3:4, slongitud.length()<=7?5:6)),
			/* segundos */ Double.parseDouble(slongitud.substring(slongitud.length()<=7?5:6, slongitud.length()<=7?7:8)),
					slongitud.substring(0, 1));
			d[0]=latitud;
			d[1]=longitud;
		} catch (Exception e) 
		{
			// Any failure while reading or parsing shows this dialog, and d is still returned with
			// its default values {0.0, 0.0}, so callers get a map of 0,0.
			JOptionPane.showMessageDialog(null, "Coordenada (" + tb.getValueAt(tb.getSelectedRow(), 0) + ") fuera de rango, verifique", "Error", JOptionPane.ERROR_MESSAGE);
		}
	    return d;
	}
	/**
	 * Same parsing as getPrm for every selected row, in selection order. It returns {String[]
	 * latitudes, String[] longitudes} holding decimal values as text, for localizar_M.
	 */
	private Object[] getPrm_M()
	{
		String[] arry_latitud = new String[tb.getSelectedRows().length];
		String[] arry_longitud = new String[tb.getSelectedRows().length];
		for(int i=0;i<arry_longitud.length;i++)
	      {
	    	try 
	    	{
	    		
	    		String slatitud = tb.getValueAt(tb.getSelectedRows()[i], 3).toString();
				double latitud = cvcds.LatToDec(Double.parseDouble(slatitud.substring(1, 3)),
						Double.parseDouble(slatitud.substring(3, 5)),
						Double.parseDouble(slatitud.substring(5, 7)),
						slatitud.substring(0, 1));
				
				String slongitud = tb.getValueAt(tb.getSelectedRows()[i], 4).toString();
				double longitud = cvcds.LogToDec(
				/* grados */ Double.parseDouble(slongitud.substring(1, slongitud.length()<=7?3:4)),
				/* minutos */ Double.parseDouble(slongitud.substring(slongitud.length()<=7?3:4, slongitud.length()<=7?5:6)),
				/* segundos */ Double.parseDouble(slongitud.substring(slongitud.length()<=7?5:6, slongitud.length()<=7?7:8)),
						slongitud.substring(0, 1));
		
				arry_latitud[i] = String.valueOf(latitud);
				arry_longitud[i] = String.valueOf(longitud);
				
			} catch (Exception e) 
			{
				// The loop stops at the first bad row, so that row and every later entry of both
				// arrays stay null.
				JOptionPane.showMessageDialog(null, "Coordenada (" + tb.getValueAt(tb.getSelectedRows()[i], 0) + ") fuera de rango, verifique", "Error", JOptionPane.ERROR_MESSAGE);
				break;
			}
	      }
		Object[] dt = {arry_latitud,arry_longitud};
		return dt;
	}
	/**
	 * Read-only fields show the name and raw coordinate strings of the first selected row, at the
	 * top right of the single-point tab.
	 */
	private void pDatos(JPanel panel)
	{
		// DATOS
		JPanel datos = new JPanel();
		datos.setLayout(null);
		datos.setBounds(710, 20, 290, 115);
		TitledBorder  tit2 = new TitledBorder (!isIdioma() ? "Datos" : "Data");
		tit2.setTitleColor(Color.BLUE);
		tit2.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		datos.setBorder(tit2);
		panel.add(datos);
        lbs = new JLabel();
        lbs.setText(!isIdioma() ? "Estación" : "Station");
        lbs.setBounds(20, 20, 60, 25);
        datos.add(lbs);
     	tfs = new JTextField(tb.getValueAt(tb.getSelectedRow(), 2).toString());
     	tfs.setEditable(false);
     	tfs.setBounds(80, 20, 200, 25);
     	datos.add(tfs);
     	lblat = new JLabel();
     	lblat.setText(!isIdioma() ? "Latitud" : "Latitude");
     	lblat.setBounds(20, 50, 60, 25);
     	datos.add(lblat);
     	tflat = new JTextField(tb.getValueAt(tb.getSelectedRow(), 3).toString());
     	tflat.setEditable(false);
     	tflat.setBounds(80, 50, 200, 25);
     	datos.add(tflat);
     	lblong = new JLabel();
     	lblong.setText(!isIdioma() ? "Longitud" : "Longitude");
     	lblong.setBounds(20, 80, 60, 25);
     	datos.add(lblong);
     	tflog = new JTextField(tb.getValueAt(tb.getSelectedRow(), 4).toString());
     	tflog.setEditable(false);
     	tflog.setBounds(80, 80, 200, 25);
     	datos.add(tflog);
	}
	/**
	 * Lists every selected row in a read-only table numbered from 1, showing name and raw
	 * coordinates for the multipoint tab.
	 */
	private void datos_cojunto(JPanel panel)
	{
		// DATOS ms
		JPanel datos = new JPanel();
		datos.setLayout(null);
		datos.setBounds(700, 20, 300, 150);
		TitledBorder  tit2 = new TitledBorder (!isIdioma() ? "Datos" : "Data");
		tit2.setTitleColor(Color.BLUE);
		tit2.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		datos.setBorder(tit2);
		panel.add(datos);
		// >TABLA DATOS<
		DefaultTableModel md = new DefaultTableModel()
		{
			private static final long serialVersionUID = 1L;
			@Override public boolean isCellEditable(int rowIndex,int columnIndex){return false;}
		};
		JTable tb_dt = new JTable(md);
		// Header height is fixed at 30. The width is copied from the main table's header.
		tb_dt.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(),30));
		tb_dt.setRowHeight(20);
		String[] cols = {"#","Nombre","Latitud","Longitud"};
		for(int i=0;i<cols.length;i++)
		{
			md.addColumn(cols[i]);
		}
		tb_dt.getColumnModel().getColumn(0).setMaxWidth(20);
		// One array is refilled for each row. addRow copies its values into a new row vector, so
		// earlier rows keep their own values.
		Object[] dat = new Object[cols.length];
		// AGR DATA
	    for(int i=0;i<tb.getSelectedRows().length;i++)
	      {
	        dat[0] = i+1;
	        dat[1] = tb.getValueAt(tb.getSelectedRows()[i], 2).toString();
	        dat[2] = tb.getValueAt(tb.getSelectedRows()[i], 3).toString();
	        dat[3] = tb.getValueAt(tb.getSelectedRows()[i], 4).toString();
	        md.addRow(dat);
	      }
		JScrollPane scroll = new JScrollPane(tb_dt);
		scroll.setBounds(10, 20, 285, 120);
		datos.add(scroll);
	}
	/**
	 * Zoom plus and minus buttons. Both start disabled; multipunto enables them once its map shows.
	 */
	private void pOpciones(JPanel panel)
	{
		// OPCIONES
		JPanel zoom = new JPanel();
		// Inside this method the panel named zoom hides the int field zoom.
		zoom.setLayout(null);
		zoom.setBounds(700, 170, 300, 70);
		TitledBorder  tit3 = new TitledBorder  ("Zoom");
		tit3.setTitleColor(Color.BLUE);
		tit3.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		zoom.setBorder(tit3);
		panel.add(zoom);
		// >---------------------< BOTON zoom mas
		zm = new JButton();
		zm.setToolTipText(!isIdioma() ? "Incrementar el zoom del mapa" : "Increase the zoom map");
		zm.setIcon(icon.redim(icon.iconmas, 28, 28));
		zm.setRolloverIcon(icon.redim(icon.iconmas, 33, 33));
		zm.setCursor(cursor.mano());
		zm.addActionListener(this);
		zm.setBorder(null);
		zm.setContentAreaFilled(false);			
		zm.setOpaque(false);
		zm.setFocusPainted(false);
		zm.setBounds(70, 25, 32, 32);
		zm.setEnabled(false);
		zoom.add(zm);
		// >----------- < BOTON DESC. zoom menos 
		zmn = new JButton();
		zmn.setToolTipText(!isIdioma() ? "Decrementar el zoom del mapa" : "Decrease zoom map");
		zmn.setIcon(new ImageIcon(icon.iconmenos.getImage().getScaledInstance(28, 28, java.awt.Image.SCALE_DEFAULT)));
		zmn.setRolloverIcon(new ImageIcon(icon.iconmenos.getImage().getScaledInstance(32, 32, java.awt.Image.SCALE_DEFAULT)));
		zmn.setCursor(cursor.mano());
		zmn.addActionListener(this);
		zmn.setBorder(null);
		zmn.setContentAreaFilled(false);			
		zmn.setOpaque(false);
		zmn.setFocusPainted(false);
		zmn.setBounds(190, 25, 32, 32);
		zmn.setEnabled(false);
		zoom.add(zmn);
	}
	/**
	 * PDF, PNG and e-mail export buttons. actionPerformed handles them by comparing event sources,
	 * after bindTab points these fields at the buttons of the pressed tab.
	 */
	private void pExportar(JPanel panel)
	{
		// >----------------------< EXPORTAR <----------------< 
		JPanel exportar = new JPanel();
		exportar.setLayout(null);
		exportar.setBounds(710, 135, 290, 55);
		TitledBorder  tit4 = new TitledBorder  (!isIdioma() ? "Exportar" : "Export");
		tit4.setTitleColor(Color.BLUE);
		tit4.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
		exportar.setBorder(tit4);
		panel.add(exportar);
		// The order of adding pdf, img and mail sets their indices 0, 1 and 2 in this panel, and
		// bindTab relies on that order and on a count of three.
		pdf = new JButton();
		pdf.setToolTipText(!isIdioma() ? "Exportar contenido a pdf" : "Export to pdf");
		pdf.setBorder(null);
		pdf.setOpaque(false);	
		pdf.setRolloverIcon(new ImageIcon(icon.iconpdf.getImage().getScaledInstance(32, 32, java.awt.Image.SCALE_DEFAULT)));
		pdf.setContentAreaFilled(false);
		pdf.setIcon(new ImageIcon(icon.iconpdf.getImage().getScaledInstance(28, 28, java.awt.Image.SCALE_DEFAULT)));
		pdf.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		pdf.setBounds(30, 15, 40, 35);
		pdf.setFocusPainted(false);
		pdf.addActionListener(this);
		exportar.add(pdf);
		// png
		img = new JButton();
		img.setToolTipText(!isIdioma() ? "Exportar contenido a img" : "Export to img");
		img.setBorder(null);
		img.setOpaque(false);	
		img.setRolloverIcon(icon.redim(icon.png, 28, 28));
		img.setContentAreaFilled(false);
		img.setIcon(icon.redim(icon.png, 23, 23));
		img.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		img.setBounds(140, 15, 40, 35);
		img.setFocusPainted(false);
		img.addActionListener(this);
		exportar.add(img);
		// E-MAIL
		mail = new JButton();
		mail.setToolTipText(!isIdioma() ? "Exportar contenido vía e-mail" : "Export to e-mail");
		mail.setBorder(null);
		mail.setOpaque(false);
		mail.setRolloverIcon(new ImageIcon(icon.iconmail.getImage().getScaledInstance(32, 32, java.awt.Image.SCALE_DEFAULT)));
		mail.setContentAreaFilled(false);
		mail.setIcon(new ImageIcon(icon.iconmail.getImage().getScaledInstance(28, 28, java.awt.Image.SCALE_DEFAULT)));
		mail.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		mail.setBounds(250, 15, 40, 35);
		mail.setFocusPainted(false);
		mail.addActionListener(this);
		exportar.add(mail);
	}
	/**
	 * Builds a tab holding the selection table, the zoom and export panels and one map image of
	 * all selected stations at zoom 8. It needs at least two selected rows; the popup already
	 * limits this to 2 to 36.
	 */
	private void multipunto()
	{
		if(tb.getSelectedRows().length>1)
		{
			contmlp = new JPanel();
			contmlp.setName("Mlpp");
			contmlp.setLayout(null);
			TitledBorder  tit1 = new TitledBorder  (!isIdioma() ? "Mapa" : "Map");
			tit1.setTitleColor(Color.BLUE);
			tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
			contmlp.setBorder(tit1);
			datos_cojunto(contmlp);
			pOpciones(contmlp);
			pExportar(contmlp);
			// Below Zoom: the single-point place of the export panel lies under Data and Zoom here.
			pdf.getParent().setBounds(700, 245, 300, 55);
			// >-----------< criterios
			zoom=8;
			// The shared zoom was just reset to 8 above, matching the level drawn here, so the
			// first press of plus asks for 9.
			Object[] d = getPrm_M();
			mapa.setIdioma(isIdioma());
			mapa.localizar_M((String[])d[0], (String[])d[1],8);
			// map now refers to this tab's label. bindTab later finds it again as the last JLabel
			// added to the tab.
			map = mapa.retornar();
			map.setBorder(new LineBorder(Color.BLACK,2));
			map.setBounds(20,20,600,535);
			contmlp.add(map);
			// The zoom buttons are enabled only after the map label exists, because their handlers
			// use map.
			zm.setEnabled(true);
			zmn.setEnabled(true);
			// No close listener is added here, unlike the single-point tab, since there is no
			// browser to dispose.
			p.addTab(null, null,contmlp, !isIdioma() ? "Localiza un conjunto estaciones en el mapa" : "Locate a set stations on the map");
			ipb.setIdioma(isIdioma());
			ipb.integrar_pes_bot(contmlp,!isIdioma() ? "Localización multipunto" : "Location multipoint",new ImageIcon(icon.iconmp.getImage().getScaledInstance(25, 25, 16)),p);
			// seleciones 
			p.setSelectedComponent(contmlp);
	    	
		}else
		{
			idmc.setIdioma(isIdioma());
			idmc.optionp();
			JOptionPane.showMessageDialog(h.getV(), !isIdioma() ? "Debe seleccionar más de una estación" : "You must select more than one station","Error",JOptionPane.ERROR_MESSAGE);
		}
	}
	/**
	 * Each branch tests one source or command in turn. A menu item is not a JButton, so bindTab
	 * ignores it and the menu branches use the latest mp and mlp.
	 */
	public void actionPerformed(ActionEvent e)
	{	
		// Must run before the comparisons below; otherwise buttons of an older tab would not match
		// fields that the newest tab reassigned.
		bindTab(e.getSource());
		if(e.getSource()==mp)
		{
			monopunto();
		}
		if(e.getSource()==mlp)
		{
			multipunto();
		}
		if(e.getSource()==zm)
		{
			// The branch follows the tab that holds the pressed button.
			if(contmp!=null && SwingUtilities.isDescendingFrom(zm, contmp))
			{
				// Single-point zoom goes through localizar_Mn with the first selected row's
				// coordinates, and the new label is added to contmp.
				map.setIcon(null);
				double[] d = getPrm();
				zoom++;
				mapa.localizar_Mn(String.valueOf(d[0]), String.valueOf(d[1]),zoom);
				map = mapa.retornar();
				map.setBounds(20,20,600,535);
				contmp.add(map);
				map.revalidate();
			}else
			{
				// Multipoint zoom clears the current label's icon, requests the selected stations
				// again at the new level and adds the returned label to contmlp.
				map.setIcon(null);
				Object[] d = getPrm_M();
				zoom++;
				mapa.localizar_M((String[])d[0], (String[])d[1],zoom);
				map = mapa.retornar();
				map.setBounds(20,20,600,535);
				contmlp.add(map);
				map.revalidate();
			}
			
			
		}
		if(e.getSource()==zmn)
		{
			// Same two branches as zoom in, one level lower, with no lower bound on zoom.
			if(contmp!=null && SwingUtilities.isDescendingFrom(zmn, contmp))
			{
				map.setIcon(null);
				double[] d = getPrm();
				zoom--;
				mapa.localizar_Mn(String.valueOf(d[0]), String.valueOf(d[1]),zoom);
				map = mapa.retornar();
				map.setBounds(20,20,600,535);
				contmp.add(map);
				map.revalidate();
			}else
			{
				map.setIcon(null);
				Object[] d = getPrm_M();
				zoom--;
				mapa.localizar_M((String[])d[0], (String[])d[1],zoom);
				map = mapa.retornar();
				map.setBounds(20,20,600,535);
				contmlp.add(map);
				map.revalidate();
			}
		}	
		if(e.getSource()==pdf)
		{
			// Inside this block the local pdf hides the button field of the same name.
			Export_pdf pdf = new Export_pdf();
			pdf.setIdioma(isIdioma());
			pdf.setV(h.getV());
			// The file name comes from column 1 of the first selected row, even on a multipoint
			// tab.
			pdf.setNameFile(tb.getValueAt(tb.getSelectedRow(), 1).toString());
			pdf.ejecuta(new ImageIcon(getCapture()));
		}
		if(e.getSource()==img)
		{
        
        	// The PNG save dialog uses SWT, which allows one Display: it runs on the thread of the
        	// display that is open (the single-point browser's), or else on a display of its own
        	// made on this separate thread and disposed at the end.
        	new Thread(()-> 
        	{
        		// On a thread with no display, getDefault creates one there and getCurrent returns
        		// it, so propio is true. When another thread's display exists, getCurrent here is
        		// null and propio is false.
        		Thread.currentThread().setName("FileDialog");
            	Display display = Display.getDefault();
            	boolean propio = Display.getCurrent() == display;
            	display.syncExec(() -> {
    			Shell shell = new Shell(display);
    			shell.setImage(new Image(display,icon.iconlogo.getDescription()));
    			shell.setLayout(new FillLayout());
    			Monitor primary = display.getPrimaryMonitor();
				Rectangle bounds = primary.getBounds();
				Rectangle rect = shell.getBounds();
				// Centres the shell on the primary monitor. For a monitor at x 0, width 1920 and a
				// shell 400 wide, x = 0 + (1920 - 400) / 2 = 760.
				int x = bounds.x + (bounds.width - rect.width) / 2;
				int y = bounds.y + (bounds.height - rect.height) / 2;
				shell.setLocation(x, y);
    			FileDialog dialog = new FileDialog(shell,SWT.SAVE);
    			dialog.setFilterNames(new String[] { "Portable Network Graphics(PNG)", "All Files (*.*)" });
    			dialog.setFilterExtensions(new String[] { "*.png", "*.*" });
    			dialog.setFilterPath(System.getProperty("user.home"));
    			// Default folder is the user's home; the default name is column 1 of the first
    			// selected row plus ".png".
    			dialog.setFileName(tb.getValueAt(tb.getSelectedRow(), 1).toString()+".png");
    			
    	        // The map is captured before the dialog opens, so the dialog itself is not in the
    	        // image.
    	        BufferedImage captura = getCapture();
    	        String file_path = dialog.open();
    	        if (file_path != null)
    	        {
    	        	File file = new File(file_path);
    	        	// A new path is written directly and then opened. An existing path leads to
    	        	// the overwrite question below.
    	        	if(!file.exists())
    	        	{
    	        		try 
    	        		{
							Thread.sleep(200);
							ImageIO.write(captura, "png", file);
							// On the event thread: Desktop called from an SWT thread can lock against GTK.
	    					SwingUtilities.invokeLater(() -> OpenFile(file));
						} catch (IOException e1) 
    	        		{
							e1.printStackTrace();
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
    	        	}else
    	        	{
    	        		// 200 = SWT.YES | SWT.NO | SWT.ICON_WARNING
    	        		MessageBox mb = new MessageBox(shell, 200);
        				mb.setText("Alerta");
        				mb.setMessage(file_path+" ya existe. ¿Quieres cambiarlo?");
        				// Answering yes does not overwrite; it leads to ChangeName, which asks for
        				// a different name.
        				int op = mb.open();
        				// 64 = SWT.YES
        				if(op==64)
        				{
        					try 
    	    	        	{
    							// ChangeName shows its Swing dialogs from this SWT-side thread.
    							ChangeName(file,captura);
    						} catch (IOException e1) 
    	    	        	{
    							e1.printStackTrace();
    						} 
        				}
    	        	}
    	        }
    	        try 
    	        {
					// Closing the shell and pumping events until it is disposed lets the close
					// finish. Only then is a display of its own disposed, on the same thread that
					// created it.
					shell.close();
					while (!shell.isDisposed()) 
					{
				        if (!display.readAndDispatch()) 
				        {
				          display.sleep();
				        }
				    }
					shell.dispose();
					if (propio) display.dispose();
				} catch (Exception e1)
    	        {
					e1.printStackTrace();
					Thread.interrupted();
				}
            	});
    			
        	}).start();
			// Runs right after the thread starts, not after the save finishes.
			System.gc();
		}
		if(e.getSource() == mail)
		{
			// Only the language and parent window are passed; the mail window gets no capture from
			// here.
			exm.setIdioma(isIdioma());
			exm.setV(h.getV());
			exm.ventana();
		}
		// The menu items mp and mlp have no command set, so theirs falls back to their text; only
		// the summary item reaches this branch.
		if(e.getActionCommand().equals("Export"))
		{
			Exportar();
		}
	}
	/**
	 * Captures, in screen coordinates, the component at (20,20) of the map tab that holds the
	 * export buttons: the browser container (single point) or the map image (multipoint). The tab
	 * must be visible on screen for the capture to show the map. Returns null if Robot cannot be
	 * created.
	 */
	private BufferedImage getCapture()
	{
		// pdf's parent is the export panel and its parent the map tab. The component at (20,20) of
		// that tab is the one captured.
		java.awt.Component pc = pdf.getParent().getParent().getComponentAt(20, 20);
		Point p = new Point(0,0);
		SwingUtilities.convertPointToScreen(p,pc);
		// The region keeps the component's width and height but moves to its screen position.
		java.awt.Rectangle region = pc.getBounds();
		region.x = p.x;
		region.y = p.y;
		BufferedImage captura = null;
		try 
		{
			captura = new Robot().createScreenCapture(region);
		} catch (AWTException e) 
		{
			e.printStackTrace();
		}
		return captura;
	}
	/**
	 * Swing version of the PNG export. The image is captured first, and the file is written only
	 * if the user answers yes in QuestionOpen after approving the save dialog. An existing name
	 * leads to ChangeName when confirmed.
	 */
	private void ExportPNG()
	{
		try 
		{      
	        BufferedImage captura = getCapture();
	        JFileChooser ruta = new JFileChooser();
	        File file  = new File(tb.getValueAt(tb.getSelectedRow(), 1).toString()+".png");
	        ruta.setSelectedFile(file);
	        ruta.setFileFilter(new FileNameExtensionFilter("PNG (.png)","png"));
	        
	        int r = ruta.showSaveDialog(null);
	        if(r==JFileChooser.APPROVE_OPTION) 
	        {
	        	file = ruta.getSelectedFile();
				if(QuestionOpen()==JOptionPane.YES_OPTION)
	        	{
	        		if(!file.exists())
		        	{
		        		ImageIO.write(captura, "png", file);
						OpenFile(file);
		        	}else
		        	{
		        		String message = !isIdioma() ? "¿Desea modificar el nombre del archivo?" : "Do you want to change the file name?";
		        		int n = JOptionPane.showConfirmDialog(SwingUtilities.windowForComponent(tb),message,
		        				!isIdioma() ? "El archivo ya existe" : "The file already exists",
		        				JOptionPane.YES_NO_OPTION,
		        				JOptionPane.QUESTION_MESSAGE);
		        		if(n==JOptionPane.YES_OPTION)
		        		{	
			        		ChangeName(file,captura);
		        		}
		        	}
	        	}
	        }
		} catch (IOException e1)
		{
			e1.printStackTrace();
		}
	}
	/**
	 * Suggests the name base(n), where n starts at CountFiles and skips names already in the
	 * folder. For example, in a folder holding
	 * map.png and map(1).png, saving map.png suggests map(2)… more precisely map(3), since
	 * CountFiles returns 3. A cancelled input becomes the string "null" through String.valueOf, so
	 * typing the name null also counts as cancel. The chosen name always gets ".png".
	 */
	private void ChangeName(File file,BufferedImage captura) throws IOException
	{
		// CountFiles gives the first number to try. The loop moves past any base(n).png already in
		// the folder.
		int n = CountFiles(file);
		while(new File(file.getParentFile(), file.getName().substring(0, file.getName().lastIndexOf('.'))+"("+n+").png").exists())
		{
			n++;
		}
		// The suggestion is the base name before the last dot plus "(n)", with no extension; the
		// user may edit it.
		String nombre = String.valueOf(JOptionPane.showInputDialog(SwingUtilities.windowForComponent(tb),  !isIdioma() ? "Ingresa el nuevo nombre":"Enter the new name", !isIdioma() ? "Nuevo nombre" : "New name",JOptionPane.QUESTION_MESSAGE, null, null, file.getName().substring(0, file.getName().lastIndexOf('.'))+"("+n+")"));
		if(!nombre.equals("null"))
		{
			File dest = new File(file.getParentFile(),nombre+".png");
			// A taken name shows an error and restarts from the original file, so a new suggestion
			// is computed and the user is asked again.
			if(dest.exists())
			{
				JOptionPane.showMessageDialog(SwingUtilities.windowForComponent(tb), !isIdioma() ? "El archivo ya existe" : "The file already exists", "Error", JOptionPane.ERROR_MESSAGE);
				ChangeName(file,captura);
				return;
			}
			ImageIO.write(captura, "png", dest);
			JOptionPane.showMessageDialog(SwingUtilities.windowForComponent(tb),  (!isIdioma() ? "Archivo " : "File ")+dest.getName()+(!isIdioma() ? " guardado con éxito" : " successfully saved"), !isIdioma() ? "Proceso terminado" : "Process terminated",JOptionPane.INFORMATION_MESSAGE);
			if(QuestionOpen()==JOptionPane.YES_OPTION)
			{
				// Opening is deferred to the event thread, as in the SWT save path.
				SwingUtilities.invokeLater(() -> OpenFile(dest));
			}
		}
	}
	/**
	 * A new summary panel is built on each request. A tab is added only when p.validar returns
	 * false for its name; otherwise a Notificacion alert is shown with no new tab.
	 */
	private void Exportar()
	{
		expors = new IFz_RS_AG(tb, isIdioma());
		if(!p.validar(expors.getName()))
		{
			p.addTab(!isIdioma() ? "Resumen agroclimático" : "Agroclimatic summary", null,expors, !isIdioma() ? "Exportar resultados" : "Export results");
			ipb.setIdioma(isIdioma());
			ipb.integrar_pes_bot(expors,!isIdioma() ? "Resumen agroclimático" : "Agroclimatic summary",icon.redim(icon.iconexcel, 20, 20),p);
			p.setSelectedComponent(expors);
		}else
		{
			Notificacion noti = new Notificacion();
			noti.setIdioma(isIdioma());
			noti.alerta(h.getV(),!isIdioma() ? "resumen agroclimático" : "agroclimatic summary");
		}
	}
	/**
	 * Returns the JOptionPane result, so callers compare it with YES_OPTION. Closing the dialog
	 * gives neither yes nor no.
	 */
	public int QuestionOpen()
	{
		idmc.setIdioma(isIdioma());
		idmc.optionp();
		String message = !isIdioma() ? "¿Desea abrir el archivo?": "Do you want to open the file?";
		int n = JOptionPane.showConfirmDialog(SwingUtilities.windowForComponent(tb),message,!isIdioma() ? "Archivo guardado con éxito" : "File saved successfully"  ,	JOptionPane.YES_NO_OPTION,	JOptionPane.QUESTION_MESSAGE);
		return n; 
	}
	/**
	 * Hands the file to the desktop's default application. An IOException is only printed.
	 */
	public void OpenFile(File archivo)
	{
		try
		{
		    File path = new File(archivo.getAbsolutePath());
		    Desktop.getDesktop().open(path);
		}
		catch (IOException ex)
		{
		    ex.printStackTrace();
		}
	}
	/**
	 * Counts files in the same folder whose base matches this file's base before its last dot,
	 * plus one. Names with parentheses are cut at the last "(", others at the first dot, so the
	 * extension is ignored. With map.png, map.jpg, map(2).png and mapa.png present, saving map.png
	 * gives 1 + 3 = 4.
	 */
	public int CountFiles(File file)
	{
		int count = 1;
		String name= file.getName();
		// The folder is taken as the path text before the file name.
		String path = file.getPath().substring(0,file.getPath().indexOf(name));	
		File[] files = new File(path).listFiles();
		
		for(int i=0;i<files.length;i++)
		{
			File f = files[i];
			if(!f.isDirectory())
			{
				String nb = f.getName();
				if(nb.contains("(")==true || nb.contains(")")==true)
				{
					// With base "map", the file "map(7).txt" matches, because only the text before
					// the last "(" is compared.
					if(nb.substring(0,nb.lastIndexOf("("))
					  .equals(name.substring(0, name.lastIndexOf("."))))
					{
						count++;
					}
				}else
				{
					// files without an extension cannot match the base name
					if(nb.indexOf(".")>=0 && nb.substring(0,nb.indexOf(".")).equals(name.substring(0, name.lastIndexOf("."))))
					{
						count++;
					}
				}
			}
		}
		return count;
	}
	/**
	 * Points the button, panel and map fields at the tab that holds the pressed button.
	 */
	private void bindTab(Object src)
	{
		// Menu items and other non-button sources leave every field unchanged.
		if(!(src instanceof JButton)) return;
		java.awt.Container box = ((JButton)src).getParent();
		java.awt.Container tab = box.getParent();
		// An export panel is recognised by its three buttons in the order set by pExportar. A zoom
		// panel has two buttons and lies inside a JPanel tab, which becomes contmlp.
		if(box.getComponentCount()==3)
		{
			pdf=(JButton)box.getComponent(0);
			img=(JButton)box.getComponent(1);
			mail=(JButton)box.getComponent(2);
		}else if(box.getComponentCount()==2 && tab instanceof JPanel)
		{
			zm=(JButton)box.getComponent(0);
			zmn=(JButton)box.getComponent(1);
			contmlp=(JPanel)tab;
			// The search runs from the last component, so the most recently added map label
			// becomes map, not an older one whose icon was cleared.
			for(int i=tab.getComponentCount()-1;i>=0;i--)
			{
				if(tab.getComponent(i) instanceof JLabel)
				{
					map=(JLabel)tab.getComponent(i);
					break;
				}
			}
		}
	}
	/**
	 * Chooses the strings throughout the class: true selects English.
	 */
	public boolean isIdioma() 
	{
		return idioma;
	}
}
