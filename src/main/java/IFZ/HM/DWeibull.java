/*
 * Swing panel that plots a Weibull distribution for one station and redraws it whenever the user
 * changes the years, the two comparison periods, the variable, the function type or the month. The
 * constructor builds titled sections, puts the chart area on the left and a scrollable control
 * column on the right, creates the controls, fills the year lists from the database, and then
 * builds the chart. A single Graps_Bases object is shared state: listeners write the new control
 * values into it and call Repintar on the chart. The panel can also show the data behind the
 * chart, open a chart editor and export the chart to PDF, SVG, JPG or TIF.
 */
package IFZ.HM;

import DB.FUNCTIONS.Consultar_db_pz_arry;

import EXPORT.Export_jpg;
import EXPORT.Export_pdf;
import EXPORT.Export_svg;
import EXPORT.Export_tiff;

import GUI.ICON.Iconos;

import IFZ.HM.IFZ.DG_P;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Both listener interfaces are served by this panel itself, and each handler works out which
 * control fired by comparing the event source.
 */
public class DWeibull extends JPanel implements DG_P, ActionListener, ItemListener{
	private static final long serialVersionUID = 8603979174790940498L;
	
	//variables//
	
	private JTextField ref;
	private JComboBox<String> ai;
	private JComboBox<String> af;
	private JComboBox<String> var;
	private JComboBox<String> func;
	private JComboBox<String> ai1;
	private JComboBox<String> af1;
	private JComboBox<String> ai2;
	private JComboBox<String> af2;
	private JComboBox<String> exp;
	/**
	 * Index i is the month passed to the chart through setMes, with 0 for the first month.
	 */
	private JRadioButton[] m;   // meses//
	private JCheckBox p1;
	private JCheckBox p2;
	
	//panels//
	
	private AgrP[] p=new AgrP[9];
	/**
	 * Holds the control sections and is wrapped in the scroll pane on the right.
	 */
	private AgrP C=new AgrP();
	private Cursores c=new Cursores();
	private Consultar_db_pz_arry cs=new Consultar_db_pz_arry();
	private Iconos icon=new Iconos();
	/**
	 * Stays null until Grafica runs, and every listener dereferences it together with dwb.
	 */
	private Graps_Bases bases=null;
	private Grap_Distribution_Weibull dwb=null;
	private Graps_Color color=new Graps_Color();
	
	//entry//
	private String sref;
	private String snb;
	private String sai;
	private String saf;
	/**
	 * False selects Spanish texts and true selects English.
	 */
	private boolean idm;
	
	/**
	 * sai and saf are the start and end years preselected in all six year lists.
	 */
	public DWeibull(boolean idm,String sref,String snb,String sai,String saf) {
		
		setLayout(null);
		setName("DWB");
		this.idm=idm;
		this.sref=sref;
		this.snb=snb;
		this.sai=sai;
		this.saf=saf;
		Functions();
		
	}
	
	//Methods//
	
	
private void Functions(){
		
		// Must come first, because pGrafica and pContenedor read the entries of p.
		BuilPanels();
		pGrafica();
		pContenedor();
		
		Funcionalidades();
	}

private void pContenedor(){
	
	C.agregar(null,Color.BLUE);
	C.getPanel().setLayout(null);
	// The sections stack down to y=655 (595+60), which is taller than the 550-pixel scroll
	// viewport, so the column scrolls.
	C.getPanel().setPreferredSize(new Dimension(220, 700));
	C.getPanel().setDoubleBuffered(true);
	
			pEstacion();
			pPeriodos();
			pVariable();
			pFunciones();
			pMeses();
			pDatos();
			pOpciones();
			pExportar();
			
	JScrollPane scroll=new JScrollPane(C.getPanel());
	scroll.setBounds(760,5,250,550);
	add(scroll);
}

private void BuilPanels(){
// The order of these titles fixes which index of p each section gets.
String sp[]={!isIdm()?"Gráfica de distribución Weibull":"Weibull distribution graph",
		     !isIdm()?"Estación":"Station",
		     !isIdm()?"Períodos":"Periods",
		     !isIdm()?"Variable":"Variable",
		     !isIdm()?"Funciones":"Functions",
		     !isIdm()?"Meses":"Months",
		     !isIdm()?"Datos":"Data",
		     !isIdm()?"Opciones":"Options",
		     !isIdm()?"Exportación":"Export"};
for(int i=0;i<p.length;i++){
	p[i]=new AgrP();
	p[i].agregar(sp[i],Color.BLUE);
}
}

private void pGrafica(){
	
	p[0].getPanel().setLayout(null);
	p[0].getPanel().setBounds(5,5,750,555);
	add(p[0].getPanel());
}

private void pEstacion(){
	
	p[1].getPanel().setLayout(null);
	p[1].getPanel().setBounds(5,5,220,150);
	C.getPanel().add(p[1].getPanel());
	
}

private void pPeriodos(){
	
	p[2].getPanel().setLayout(null);
	p[2].getPanel().setBounds(5,155,220,100);
	C.getPanel().add(p[2].getPanel());
}

private void pVariable() {
	p[3].getPanel().setLayout(null);
	p[3].getPanel().setBounds(5, 255, 220, 60);
	C.getPanel().add(p[3].getPanel());
}

private void pFunciones() {
	p[4].getPanel().setLayout(null);
	p[4].getPanel().setBounds(5, 315, 220, 60);
	C.getPanel().add(p[4].getPanel());
}

private void pMeses(){
	
	p[5].getPanel().setLayout(null);
	p[5].getPanel().setBounds(5,375,220,100);
	C.getPanel().add(p[5].getPanel());
}

private void pDatos() {
	p[6].getPanel().setLayout(null);
	p[6].getPanel().setBounds(5, 475, 220, 60);
	C.getPanel().add(p[6].getPanel());
}

private void pOpciones() {
	p[7].getPanel().setLayout(null);
	p[7].getPanel().setBounds(5, 535, 220, 60);
	C.getPanel().add(p[7].getPanel());
}

private void pExportar() {
	p[8].getPanel().setLayout(null);
	p[8].getPanel().setBounds(5, 595, 220, 60);
	C.getPanel().add(p[8].getPanel());
}

private void Funcionalidades(){
	
	Estacion();
	Periodo();
	Variable();
	Funciones();
	Meses();
	Datos();
	Opciones();
	Exportar();
	
	// Fill must run before Grafica, because Grafica reads the selected year of each list. If the
	// query returns no years, getSelectedItem gives null and the toString call throws.
	Fill();
	Grafica();
}

/**
 * Builds a fresh Graps_Bases from the current state of every control, sending variable and
 * function as indices and the month through getMes.
 */
private void Grafica() {
	bases=new Graps_Bases();
	bases.setRef(ref.getText());
	bases.setAi(ai.getSelectedItem().toString());
	bases.setAf(af.getSelectedItem().toString());
	bases.setAi1(ai1.getSelectedItem().toString());
	bases.setAf1(af1.getSelectedItem().toString());
	bases.setAi2(ai2.getSelectedItem().toString());
	bases.setAf2(af2.getSelectedItem().toString());
	bases.setP1(p1.isSelected());
	bases.setP2(p2.isSelected());
	bases.setVar(var.getSelectedIndex());
	bases.setFunc(func.getSelectedIndex());
	bases.setMes(getMes());
	bases.setBase(p[0].getPanel());
	
	color=new Graps_Color();
	color.setTitulo((!isIdm() ? "Distribución Weibull" : "Weibull Distribution"));
	color.setAxis_y((!isIdm() ? "Probabilidad" : "Probability"));
	color.setColor_titulo(Color.BLACK);
	color.setColor_axis_x(Color.BLACK);
	color.setColor_axis_y(Color.BLACK);
	color.setColor_base(Color.RED);
	color.setColor_p1(Color.BLUE);
	color.setColor_p2(Color.GREEN);
	color.setColor_fondo(Color.LIGHT_GRAY);
	color.setColor_regilla(Color.WHITE);
	
	// The chart keeps the same bases and color objects, so later setter calls on bases followed by
	// Repintar redraw it with the new values.
	dwb=new Grap_Distribution_Weibull(isIdm(), bases,color);
	dwb.Show();
	
}

private void Estacion() {
	
JLabel lb_ref=new JLabel();
lb_ref.setText("Ref");
lb_ref.setBounds(10,20,30,25);
p[1].getPanel().add(lb_ref);

// The read-only station reference, whose text Fill uses as the query parameter.
ref=new JTextField(sref);
ref.setEditable(false);
ref.setBounds(65,20,150,25);
p[1].getPanel().add(ref);

JLabel lb_est=new JLabel();
lb_est.setText(!isIdm()?"Estación":"Station");
lb_est.setBounds(10,50,50,25);
p[1].getPanel().add(lb_est);

JTextField est=new JTextField(snb);
est.setEditable(false);
est.setBounds(65,50,150,25);
p[1].getPanel().add(est);

JLabel lb_ai=new JLabel();
lb_ai.setText(!isIdm()?"Año inicial":"Start year");
lb_ai.setBounds(10,80,80,25);
p[1].getPanel().add(lb_ai);

ai=new JComboBox();
ai.setBounds(80,80,135,25);
ai.setCursor(c.mano());
p[1].getPanel().add(ai);

JLabel lb_af=new JLabel();
lb_af.setText(!isIdm()?"Año final":"End year");
lb_af.setBounds(10,110,80,25);
p[1].getPanel().add(lb_af);

af=new JComboBox();
af.setBounds(80,110,135,25);
af.setCursor(c.mano());
p[1].getPanel().add(af);
}
private void Periodo() {
	// The P1 and P2 checkboxes switch the two comparison periods on and off, and their action
	// events go to actionPerformed.
	p1=new JCheckBox();
	p1.setText("P1");
	p1.setBounds(10,20,40,25);
	p1.setCursor(c.mano());
	p1.addActionListener(this);
	p[2].getPanel().add(p1);
	
	ai1=new JComboBox();
	ai1.setCursor(c.mano());
	ai1.setBounds(50,20,80,25);
	p[2].getPanel().add(ai1);
	
	af1=new JComboBox();
	af1.setCursor(c.mano());
	af1.setBounds(135,20,80,25);
	p[2].getPanel().add(af1);
	
	p2=new JCheckBox();
	p2.setText("P2");
	p2.setBounds(10,60,40,25);
	p2.setCursor(c.mano());
	p2.addActionListener(this);
	p[2].getPanel().add(p2);
	
	ai2=new JComboBox();
	ai2.setCursor(c.mano());
	ai2.setBounds(50,60,80,25);
	p[2].getPanel().add(ai2);
	
	af2=new JComboBox();
	af2.setCursor(c.mano());
	af2.setBounds(135,60,80,25);
	p[2].getPanel().add(af2);
	
}

private void Variable() {
	var = new JComboBox<String>();
	var.addItem(!isIdm() ? "Temperatura máxima" : "Maximum temperature");
	var.addItem(!isIdm() ? "Temperatura media" : "Average temperature");
	var.addItem(!isIdm() ? "Temperatura mínima" : "Minimum temperature");
	var.addItem(!isIdm() ? "Precipitación" : "Precipitation");
	var.setCursor(c.mano());
	var.addItemListener(this);
	var.setBounds(10,20,205,25);
	p[3].getPanel().add(var);

}

private void Funciones() {
	func = new JComboBox<String>();
	// The html and p tags split each entry over two lines. Index 0 is CDF and index 1 is PDF, as
	// passed to setFunc.
	func.addItem(
			"<html>" + (!isIdm() ? "Función de distribución" : "Distribution function") + "<p>"
			+ (!isIdm() ? " acomulativa(CDF)" : " cumulative(CDF)") + "</html>");
	func.addItem("<html>" + (!isIdm() ? "Función de densidad" : "Probability density") + "<p>"
			+ (!isIdm() ? " de probabilidad(PDF)" : " function(PDF)") + "</html>");
	func.setCursor(c.mano());
	func.addItemListener(this);
	func.setBounds(10,20,205,35);
	p[4].getPanel().add(func);
}
private void Meses() {
	m= new JRadioButton[12];
	// The group keeps at most one month selected at a time.
	ButtonGroup g= new ButtonGroup();
	String[] sm={"Ene","Feb","Mar","Abr","May","Jun","Jul","Ago","Sep","Oct","Nov","Dic"}; // meses//
	String[] sm1={"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"}; // meses//
    String[] tm={"Enero","Febrero","Marzo","Abril","Mayo","Junio","Julio","Agosto","Septiembre","Octubre","Noviembre","Diciembre"}; // meses//
    String[] tm1={"January","Febrauary","March","April","May","June","July","August","September","October","November","December"}; // meses//
    
    for(int i=0;i<m.length;i++){
    	m[i]=new JRadioButton();
    	m[i].setCursor(c.mano());
    	m[i].setText((!isIdm()?sm[i]:sm1[i]));
    	m[i].setToolTipText((!isIdm()?tm[i]:tm1[i]));
    	m[i].addActionListener(this);
    	g.add(m[i]);
    }
    
    // The buttons form a grid of four columns by three rows, with x at 10, 60, 110 or 160 and y at
    // 20, 40 or 60. For example, m[4] is placed at x=60, y=40.
    for(int i=0;i<3;i++){
       	m[i].setBounds(10,20+(20*i),50,25);
       	p[5].getPanel().add(m[i]);
       }
    for(int i=0;i<3;i++){
       	m[i+3].setBounds(60,20+(20*i),50,25);
       	p[5].getPanel().add(m[i+3]);
       }
    for(int i=0;i<3;i++){
       	m[i+6].setBounds(110,20+(20*i),50,25);
       	p[5].getPanel().add(m[i+6]);
       }
    for(int i=0;i<3;i++){
       	m[i+9].setBounds(160,20+(20*i),50,25);
       	p[5].getPanel().add(m[i+9]);
       }
    // The first month starts selected, so getMes returns 0 before any click.
    m[0].setSelected(true);
}

private void Datos() {
	JButton mostrar = new JButton();
	mostrar.setText(!isIdm() ? "Mostrar" : "Show");
	// A fixed action command lets actionPerformed recognise the button whatever the label
	// language.
	mostrar.setActionCommand("Mostrar");
	mostrar.setIcon(icon.redim(icon.iconestaciones, 25, 25));
	mostrar.setCursor(c.mano());
	mostrar.addActionListener(this);
	mostrar.setBounds(60, 20, 120, 25);
	p[6].getPanel().add(mostrar);
}

private void Opciones(){
	JButton m =new JButton();
	m.setText(!isIdm()?"Editar":"Edit");
	m.setActionCommand("Editar");
	m.setCursor(c.mano());
	m.setBounds(60,20,120,25);
	m.addActionListener(this);
	p[7].getPanel().add(m);
}

private void Exportar() {
	exp=new JComboBox();
	// Index 0 is a placeholder. Each export resets the list to it, so picking the same format
	// again fires a new SELECTED event.
	exp.addItem(!isIdm()?"Seleccione una opción":"Select an option");
	exp.addItem("PDF");
	exp.addItem("SVG");
	exp.addItem("JPG");
	exp.addItem("TIF");
	exp.setCursor(c.mano());
	exp.setBounds(10,20,200,25);
	exp.addItemListener(this);
	p[8].getPanel().add(exp);
}

private void Fill(){
	
ai.removeAllItems();
af.removeAllItems();
ai1.removeAllItems();
af1.removeAllItems();
ai2.removeAllItems();
af2.removeAllItems();

// Fetches the distinct years stored for this station, and each year is added to all six lists.
cs.consultar("Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=?",new String[]{ref.getText()});
Object[] datos=cs.getdatos();
for(int i=0;i<datos.length;i++){
	ai.addItem(datos[i].toString());
	af.addItem(datos[i].toString());
	ai1.addItem(datos[i].toString());
	af1.addItem(datos[i].toString());
	ai2.addItem(datos[i].toString());
	af2.addItem(datos[i].toString());
	
}

// For a non-editable combo, setSelectedItem ignores a value that is not in the list, so that list
// keeps its first year.
ai.setSelectedItem(sai);
af.setSelectedItem(saf);
ai1.setSelectedItem(sai);
af1.setSelectedItem(saf);
ai2.setSelectedItem(sai);
af2.setSelectedItem(saf);

// listeners are attached only after filling so the initial selections don't trigger repaints
ai.addItemListener(this);
af.addItemListener(this);
ai1.addItemListener(this);
af1.addItemListener(this);
ai2.addItemListener(this);
af2.addItemListener(this);
}






///get and set///////
private int getMes(){
	// Returns the index of the selected month, for example 2 for the third button. It falls back
	// to 0 if none is selected.
	for(int i=0;i<m.length;i++){
		if(m[i].isSelected()){
			return i;
		}
	}
	return 0;
}

/**
 * Always returns the Spanish label whatever idm is, and returns an empty string for any index
 * outside 0 to 3. It is used as the label in the data window.
 */
private String getVariable() {
	String var = "";
	switch (this.var.getSelectedIndex()) {
	case 0:
		var = "<html><center>Temperatura <p>máxima</center></html>";
		break;
	case 1:
		var = "<html><center>Temperatura <p>media</center></html>";
		break;
	case 2:
		var = "<html><center>Temperatura <p>mínima</center></html>";
		break;
	case 3:
		var = "Precipitación";
		break;
	default:
		break;
	}
	return var;
}



	@Override
	public void actionPerformed(ActionEvent e) {
		
		// Any month button stores the current month in bases and redraws the chart.
		for(int i=0;i<m.length;i++){
		if(e.getSource()==m[i]){
			bases.setMes(getMes());
		dwb.Repintar();
			
		}
		}
		
		if(e.getSource()==p1){
			bases.setP1(p1.isSelected());
		    dwb.Repintar();
		}
		
        if(e.getSource()==p2){
        	bases.setP2(p2.isSelected());
		    dwb.Repintar();
		}
        
		// The checkboxes and radio buttons also carry action commands (their own texts), which
		// never match these two.
		if (e.getActionCommand().equals("Mostrar")) {
			// Passes the three Weibull results held by the chart: the base range, period 1 and
			// period 2.
			new Graps_Datos(isIdm(), null, getVariable(), "Weibull",
					new Object[]{dwb.getWeibull(), dwb.getWeibull1(), dwb.getWeibull2()});
			
		}
		
		if (e.getActionCommand().equals("Editar")) {
			// The editor gets the shared color object and the live chart.
			new Graps_Edit(isIdm(), null,color,dwb.getChart());

		}
	}
	///////PDF////////
		private void PDF(){
			Export_pdf pdf=new Export_pdf();
			pdf.setIdioma(false);
			pdf.setV(null);
			pdf.setNameFile("DWeibull_Temps");
		  // The chart is exported at the current pixel size of the chart's panel.
		  pdf.Run(dwb.getChart(),dwb.getP().getWidth(),dwb.getP().getHeight());
			exp.setSelectedIndex(0);
		}
		
		//////////SVG////////////
		private void SVG () {
		 Export_svg svg=new Export_svg("DWeibull_Temps",null);
		 svg.Run(dwb.getChart(),dwb.getP().getWidth(),dwb.getP().getHeight());
		 exp.setSelectedIndex(0);
		}
		
		//////////JPG//////////
		private void JPG(){
		Export_jpg jpg=new Export_jpg("DWeibull_Temps",null);
		jpg.Run(dwb.getChart(),dwb.getP().getWidth(),dwb.getP().getHeight());
		exp.setSelectedIndex(0);
		}
		
		///////////TIFF
		private void TIFF(){
		Export_tiff tiff=new Export_tiff("DWeibull_Temps",null);
		tiff.ruta(dwb.getChart(),dwb.getP().getWidth(),dwb.getP().getHeight());
		exp.setSelectedIndex(0);
		}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// The locale is set on every item event, so file dialogs opened by the exports below use
		// the interface language.
		JFileChooser.setDefaultLocale((!idm?
				new Locale("es"):Locale.ENGLISH));
		// A combo change fires DESELECTED for the old item as well as SELECTED for the new one.
		// Handling only SELECTED redraws once per change.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			if (e.getSource() == var) {
				bases.setVar(var.getSelectedIndex());
				dwb.Repintar();

			}
			if (e.getSource() == func) {
				bases.setFunc(func.getSelectedIndex());
				dwb.Repintar();
		}
			// Both years are read again together, whichever of the two changed.
			if (e.getSource() == ai || e.getSource() == af) {
				bases.setAi(ai.getSelectedItem().toString());
				bases.setAf(af.getSelectedItem().toString());
				dwb.Repintar();

			}
			if (e.getSource() == ai1 || e.getSource() == af1) {
				bases.setAi1(ai1.getSelectedItem().toString());
				bases.setAf1(af1.getSelectedItem().toString());
				dwb.Repintar();
			}
			if (e.getSource() == ai2 || e.getSource() == af2) {
				bases.setAi2(ai2.getSelectedItem().toString());
				bases.setAf2(af2.getSelectedItem().toString());
				dwb.Repintar();
				
			}
			if(e.getSource()==exp){
				// Indices 1 to 4 match the order of the export formats, and the placeholder at 0
				// does nothing.
				switch(exp.getSelectedIndex()){
				case 1: PDF();break;
				case 2: SVG();break;
				case 3: JPG();break;
				case 4: TIFF();break;
				}
			}
		}
	}

	/**
	 * @return the idm
	 */
	public boolean isIdm() {
		return idm;
	}


}
