/*
 * Builds a fixed-layout Swing panel that shows a reference's code and name, a start and end year
 * range, and combo boxes for variable, methodology and export format. The constructor stores the
 * passed values, then Functions creates five titled sub-panels, places them with absolute bounds
 * and fills each with its controls. Finally it queries the database for the distinct years
 * recorded for the reference, so the year boxes can preselect the given start and end years. The
 * panel itself listens to three of the combo boxes.
 */
package IFZ.HM;

import DB.FUNCTIONS.Consultar_db_pz_arry;

import GUI.ICON.Iconos;

import IFZ.HM.IFZ.ED_P;

import java.awt.Color;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

public class ED_HM extends JPanel implements ED_P, ItemListener{
	private static final long serialVersionUID = 613290046182222589L;
	/**
	 * Indices 0 to 4 match the labels array in BuilPaneles, so both must keep the same length or
	 * the loop there goes out of bounds.
	 */
	private AgrP[]p=new AgrP[5];
	private Iconos icon = new Iconos();
	private Cursores cursor=new Cursores();
	private JTextField ref;
	private JTextField nombre;
	private JComboBox <String>ainc;
	private JComboBox <String>anf;
	private JComboBox<String>var;
	private JComboBox<String>metd;
	private JComboBox<String>export;
	private JLabel lbrf;
	private JLabel lbanic;
	private JLabel lbanf;
	private boolean idioma;
	/**
	 * These hold the constructor arguments until Datos and Fill_Combox read them, so they must be
	 * assigned before Functions runs.
	 */
	private String sref;
	private String snb;
	private String sainc;
	private String safn;
	public ED_HM(boolean idioma,String ref,String nb,String ai,String af) {
		// With a null layout every child appears only where setBounds puts it; the sub-panels get
		// the same treatment in BuilPaneles.
		this.setLayout(null);
		this.setName("EDH");
		this.idioma = idioma;
		this.sref=ref;
		this.snb=nb;
		this.sainc=ai;
		this.safn=af;
		Functions();
	}
	/**
	 * Order matters: p must be filled before any placement or population step uses it, and
	 * Fill_Combox must follow Datos because it reads ref's text and fills ainc and anf created
	 * there.
	 */
	private void Functions(){
		BuilPaneles();
		pEstad();
		pDatos();
		pVariables();
		pMeto();
		pExport();
		Estandarizacion();
		Datos();
		Variable();
		Metodologia();
		Exportar();
		Funcionalidad();
	}
	private void BuilPaneles(){
		String[] sp = {"Informaci\u00f3n clim\u00e1tica",
				 		"Datos",
				 		"Variables",
				 		"Metodolog\u00eda",
				 		"Exportar",
				 };
		
		for(int i=0;i<p.length;i++){
			p[i]= new AgrP();
			p[i].agregar(sp[i], Color.BLUE);
			p[i].getPanel().setLayout(null);
		}
	}
	private void pEstad(){
		p[0].getPanel().setBounds(5, 5, 770, 555);
		this.add(p[0].getPanel());		
	}
	private void pDatos(){
		// The right-hand column stacks without gaps at x=780: 5+150=155, 155+70=225, 225+70=295,
		// each panel starting where the previous one ends.
		p[1].getPanel().setBounds(780, 5, 220, 150);
		this.add(p[1].getPanel());		
	}
	private void pVariables(){
		p[2].getPanel().setBounds(780, 155, 220, 70);
		this.add(p[2].getPanel());		
	}
	private void pMeto(){
		p[3].getPanel().setBounds(780, 225, 220, 70);
		this.add(p[3].getPanel());		
	}
	private void pExport(){
		p[4].getPanel().setBounds(780, 295, 220, 70);
		this.add(p[4].getPanel());		
	}
	
	public boolean isIdioma() {
		return idioma;
	}
	private void Estandarizacion(){
		DefaultTableModel md=new DefaultTableModel();
		JTable tb=new JTable(md);
		new JScrollPane(tb);
	}
	private void Datos(){
		lbrf= new JLabel();
		lbrf.setText("Ref");
		lbrf.setBounds(10,30,30,25);
		p[1].getPanel().add(lbrf);
		
		ref=new JTextField();
		ref.setText(sref);
		ref.setEditable(false);
		// A false idioma selects the Spanish text and a true one the English text; the same test
		// is used for every label and tooltip.
		ref.setToolTipText(!isIdioma()?"Muestra el c\u00f3digo de referencia":"Shows the reference code");
		ref.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(icon.iconbloqueo.getImage(), new Point(2,2), "Cursor"));
		ref.setBounds(60, 30, 150, 25);
		p[1].getPanel().add(ref);
		
		// lbrf is reused for the second label; the first label stays in the panel even though the
		// field no longer points to it.
		lbrf= new JLabel();
		lbrf.setText("Nombre");
		lbrf.setBounds(10,60,50,25);
		p[1].getPanel().add(lbrf);
		
		nombre=new JTextField();
		nombre.setText(snb);
		nombre.setEditable(false);
		nombre.setToolTipText(!isIdioma()?"Muestra el c\u00f3digo de referencia":"Shows the reference code");
		nombre.setBounds(60, 60, 150, 25);
		p[1].getPanel().add(nombre);
		
		lbanic= new JLabel();
		lbanic.setText(!isIdioma()?"A\u00f1o inicial":"First year");
		lbanic.setBounds(10,90,60,25);
		p[1].getPanel().add(lbanic);
		
		ainc = new JComboBox <String>();
		ainc.setBounds(75, 90, 135, 25);
		ainc.setCursor(cursor.mano());
		ainc.setToolTipText(
				!isIdioma()?
				"A\u00f1o inicial del per\u00edodo seleccionado" 
				:"Start year of selected perid"
				);
		p[1].getPanel().add(ainc);
		
		lbanf= new JLabel();
		lbanf.setText(!isIdioma()?"A\u00f1o final":"End year");
		lbanf.setBounds(10,120,60,25);
		p[1].getPanel().add(lbanf);
		
		anf= new JComboBox <String>();
		anf.setBounds(75, 120, 135, 25);
		anf.setCursor(cursor.mano());
		anf.setToolTipText(
				!isIdioma()?
				"A\u00f1o final del per\u00edodo seleccionado" 
				:"End year of selected perid"
				);
		p[1].getPanel().add(anf);
	}
	private void Variable(){
		var= new JComboBox <String>();
		var.setCursor(cursor.mano());
		var.addItem("Temperatura m\u00e1xima");
		var.addItem("Temperatura media");
		var.addItem("Temperatura min\u00edma");
		var.addItem("Precipitaci\u00f3n");
		var.addItemListener(this);
		var.setBounds(20, 30,170,25);
		p[2].getPanel().add(var);
	}
	private void Metodologia(){
		metd= new JComboBox <String>();
		metd.setCursor(cursor.mano());
		metd.addItem("");
		metd.addItemListener(this);
		metd.setBounds(20, 30,170,25);
		p[3].getPanel().add(metd);
	}
	private void Exportar(){
		export= new JComboBox <String>();
		export.setCursor(cursor.mano());
		// Index 0 is a prompt entry rather than a format.
		export.addItem("Seleccione una opci\u00f3n");
		export.addItem("Excel");
		export.addItem("Txt");
		export.addItemListener(this);
		export.setBounds(20, 30,170,25);
		p[4].getPanel().add(export);
	}
	private void Funcionalidad(){
		Fill_Combox();
	}
	private void Fill_Combox(){
		Consultar_db_pz_arry c= new Consultar_db_pz_arry();
		// Clearing first keeps a repeated call from leaving stale or duplicate years.
		ainc.removeAllItems();
		anf.removeAllItems();
		String[] pra1= {ref.getText()};
		c.consultar("Select distinct num_an from datos_m,a\u00f1os where datos_m.id_an=a\u00f1os.id_an and ref=?", pra1);
		// Each returned year goes into both boxes, so start and end offer identical lists; an
		// empty result leaves both boxes empty.
		for(int i=0;i<c.getdatos().length;i++){
			ainc.addItem(c.getdatos()[i].toString());
			anf.addItem(c.getdatos()[i].toString());
		}
		// On a non-editable combo box, a value not in the list leaves the current selection
		// unchanged, usually the first year.
		ainc.setSelectedItem(sainc);
		anf.setSelectedItem(safn);
	}
	public void itemStateChanged(ItemEvent e) {
		// Selections in these combo boxes currently trigger no action
		if(e.getStateChange()==1){
			if(e.getSource()==var){
			}
			else if(e.getSource()==metd){
			}
			else if(e.getSource()==export){
			}
		}
	}
	
	
}
