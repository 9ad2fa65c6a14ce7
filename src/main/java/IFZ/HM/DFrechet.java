/*
 * Swing panel that draws a Fréchet distribution chart for one station and lets the user change its
 * inputs. The constructor lays out a chart panel on the left and a scrolling column of titled
 * control groups on the right. It then fills the six year combos from the database and copies
 * every control's state into a Graps_Bases object, which it hands with a Graps_Color style to
 * Grap_Distribution_Frechet. Later events write the changed value into that same bases object and
 * call Repintar on the chart, while the export combo and the two buttons pass the chart on. The
 * idm flag picks English texts when true and Spanish otherwise.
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

public class DFrechet extends JPanel implements DG_P, ActionListener, ItemListener {

       private static final long serialVersionUID = 63084941369278913L;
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
        * One radio button per month, index 0 for January through 11 for December; they share a
        * ButtonGroup, so getMes finds at most one selected.
        */
       private JRadioButton m[];
       private JCheckBox p1;
       private JCheckBox p2;
       /**
        * Nine titled sub-panels: index 0 holds the chart and 1 to 8 the control groups, in the
        * order of the titles built in BuilPanels.
        */
       private AgrP p[] = new AgrP[9];
       /**
        * Holds the column of control groups that pContenedor wraps in the scroll pane.
        */
       private AgrP C = new AgrP();
       private Cursores c = new Cursores();
       private Consultar_db_pz_arry cs = new Consultar_db_pz_arry();
       private Iconos icon = new Iconos();
       /**
        * Null until Grafica runs at the end of the constructor; every event handler dereferences
        * it and dfc.
        */
       private Graps_Bases bases = null;
       private Grap_Distribution_Frechet dfc = null;
       private Graps_Color color = new Graps_Color();
       /**
        * Constructor inputs: the station reference, which is shown read-only and used as the query
        * parameter, the station name, which is only displayed, and the start and end years
        * preselected in every year combo.
        */
       private String sref;
       private String snb;
       private String sai;
       private String saf;
       /**
        * True selects the English texts, false the Spanish ones.
        */
       private boolean idm;

       public DFrechet(boolean idm, String sref, String snb, String sai, String saf) {
              // With a null layout, every child here and in the sub-panels is placed by explicit
              // setBounds coordinates.
              this.setLayout(null);
              this.setName("DFC");

              this.idm = idm;
              this.sref = sref;
              this.snb = snb;
              this.sai = sai;
              this.saf = saf;
              Functions();
       }

       /**
        * BuilPanels must run first because pGrafica and pContenedor call getPanel on every p
        * entry, which is null before agregar; the widgets are then created inside those panels,
        * and Grafica comes last because it reads their selections.
        */
       private void Functions() {
              BuilPanels();
              pGrafica();
              pContenedor();
              Funcionalidades();
       }

       private void pContenedor() {
              C.agregar(null, Color.BLUE);
              C.getPanel().setLayout(null);
              // A null layout computes no preferred size, so the scroll pane measures this 220 by
              // 700 value; inside a 550-pixel-high viewport that gives a vertical scrollbar.
              C.getPanel().setPreferredSize(new Dimension(220, 700));
              C.getPanel().setDoubleBuffered(true);

              // Groups are stacked so each starts where the one above ends: station 5 to 155,
              // periods 155 to 255, variable 255 to 315, functions 315 to 375, months 375 to 475,
              // data 475 to 535, options 535 to 595, export 595 to 655, all inside the 700-pixel
              // height.
              pEstacion();
              pPeriodos();
              pVariable();
              pFunciones();
              pMeses();
              pDatos();
              pOpciones();
              pExportar();
              JScrollPane scroll = new JScrollPane(C.getPanel());
              // The chart panel spans x 5 to 755, so the scroll pane starts just to its right.
              scroll.setBounds(760, 5, 250, 550);
              this.add(scroll);
       }

       private void BuilPanels() {
              // Titles follow the p indices, from p[0] for the chart through p[8] for export; the
              // array needs at least nine entries or the loop below fails.
              String[] sp = {
                     ((!isIdm()) ? "Gráfica de distribución Fréchet" : "Fréchet distribution graph"),
                     ((!isIdm()) ? "Estación" : "Station"),
                     ((!isIdm()) ? "Períodos" : "Periods"),
                     ((!isIdm()) ? "Variable" : "Variable"),
                     ((!isIdm()) ? "Funciones" : "Functions"),
                     ((!isIdm()) ? "Meses" : "Months"),
                     ((!isIdm()) ? "Datos" : "Data"),
                     ((!isIdm()) ? "Opciones" : "Options"),
                     ((!isIdm()) ? "Exportación" : "Export")};

              for (int i = 0; i < p.length; i++) {
                     p[i] = new AgrP();
                     p[i].agregar(sp[i], Color.BLUE);
              }
       }

       private void pGrafica() {
              this.p[0].getPanel().setLayout(null);
              this.p[0].getPanel().setBounds(5, 5, 750, 555);
              this.add(this.p[0].getPanel());
       }

       private void pEstacion() {
              this.p[1].getPanel().setLayout(null);
              this.p[1].getPanel().setBounds(5, 5, 220, 150);
              this.C.getPanel().add(this.p[1].getPanel());
       }

       private void pPeriodos() {
              this.p[2].getPanel().setLayout(null);
              this.p[2].getPanel().setBounds(5, 155, 220, 100);
              this.C.getPanel().add(this.p[2].getPanel());
       }

       private void pVariable() {
              this.p[3].getPanel().setLayout(null);
              this.p[3].getPanel().setBounds(5, 255, 220, 60);
              this.C.getPanel().add(this.p[3].getPanel());
       }

       private void pFunciones() {
              this.p[4].getPanel().setLayout(null);
              this.p[4].getPanel().setBounds(5, 315, 220, 60);
              this.C.getPanel().add(this.p[4].getPanel());
       }

       private void pMeses() {
              this.p[5].getPanel().setLayout(null);
              this.p[5].getPanel().setBounds(5, 375, 220, 100);
              this.C.getPanel().add(this.p[5].getPanel());
       }

       private void pDatos() {
              this.p[6].getPanel().setLayout(null);
              this.p[6].getPanel().setBounds(5, 475, 220, 60);
              this.C.getPanel().add(this.p[6].getPanel());
       }

       private void pOpciones() {
              this.p[7].getPanel().setLayout(null);
              this.p[7].getPanel().setBounds(5, 535, 220, 60);
              this.C.getPanel().add(this.p[7].getPanel());
       }

       private void pExportar() {
              this.p[8].getPanel().setLayout(null);
              this.p[8].getPanel().setBounds(5, 595, 220, 60);
              this.C.getPanel().add(this.p[8].getPanel());
       }

       private void Funcionalidades() {
              Estacion();
              Periodo();
              Variable();
              Funciones();
              Meses();
              Datos();
              Opciones();
              Exportar();
              Fill();
              Grafica();
       }

       /**
        * Takes a snapshot of every control into a new Graps_Bases: the year ranges as strings, the
        * period flags, and the variable and function as combo indices (Precipitation is 3, PDF is
        * 1). The month goes in as 0 to 11, with p[0]'s panel as the drawing base. When the query
        * returned no years, the selected item is null and toString throws here.
        */
       private void Grafica() {
              bases = new Graps_Bases();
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

              // Chart styling: the title and the y-axis label follow idm, and the base, P1 and P2
              // series get red, blue and green.
              color = new Graps_Color();
              color.setTitulo(((!isIdm()) ? "Distribución Fréchet" : "Fréchet Distribution"));
              color.setAxis_y(((!isIdm()) ? "Probabilidad" : "Probability"));
              color.setColor_titulo(Color.BLACK);
              color.setColor_axis_x(Color.BLACK);
              color.setColor_axis_y(Color.BLACK);
              color.setColor_base(Color.RED);
              color.setColor_p1(Color.BLUE);
              color.setColor_p2(Color.GREEN);
              color.setColor_fondo(Color.LIGHT_GRAY);
              color.setColor_regilla(Color.WHITE);

              // The handlers later change fields of this same bases instance and call dfc.Repintar
              // instead of building a new chart.
              dfc = new Grap_Distribution_Frechet(isIdm(), bases, color);
              dfc.Show();
       }

       private void Estacion() {
              JLabel lb_ref = new JLabel();
              lb_ref.setText("Ref");
              lb_ref.setBounds(10, 20, 30, 25);
              this.p[1].getPanel().add(lb_ref);

              // Kept as a field because Fill uses its text as the query parameter and Grafica
              // passes it on; being read-only, the reference cannot change after construction.
              ref = new JTextField(sref);
              ref.setEditable(false);
              ref.setBounds(65, 20, 150, 25);
              this.p[1].getPanel().add(ref);

              JLabel lb_est = new JLabel();
              lb_est.setText(((!isIdm()) ? "Estación" : "Station"));
              lb_est.setBounds(10, 50, 50, 25);
              this.p[1].getPanel().add(lb_est);

              JTextField est = new JTextField(snb);
              est.setEditable(false);
              est.setBounds(65, 50, 150, 25);
              this.p[1].getPanel().add(est);

              JLabel lb_ai = new JLabel();
              lb_ai.setText(((!isIdm()) ? "Año inicial" : "Start year"));
              lb_ai.setBounds(10, 80, 80, 25);
              this.p[1].getPanel().add(lb_ai);

              // The year combos start empty; Fill loads them and only then attaches their
              // listeners.
              ai = new JComboBox<>();
              ai.setBounds(80, 80, 135, 25);
              ai.setCursor(c.mano());
              this.p[1].getPanel().add(ai);

              JLabel lb_af = new JLabel();
              lb_af.setText(((!isIdm()) ? "Año final" : "End year"));
              lb_af.setBounds(10, 110, 80, 25);
              this.p[1].getPanel().add(lb_af);

              af = new JComboBox<>();
              af.setBounds(80, 110, 135, 25);
              af.setCursor(c.mano());
              this.p[1].getPanel().add(af);
       }

       private void Periodo() {
              // Period checkboxes report through actionPerformed, which sends their new state to
              // bases; the combos beside each one give that period's own start and end years.
              p1 = new JCheckBox();
              p1.setText("P1");
              p1.setBounds(10, 20, 40, 25);
              p1.setCursor(c.mano());
              p1.addActionListener(this);
              this.p[2].getPanel().add(p1);

              ai1 = new JComboBox<>();
              ai1.setCursor(c.mano());
              ai1.setBounds(50, 20, 80, 25);
              this.p[2].getPanel().add(ai1);

              af1 = new JComboBox<>();
              af1.setCursor(c.mano());
              af1.setBounds(135, 20, 80, 25);
              this.p[2].getPanel().add(af1);

              p2 = new JCheckBox();
              p2.setText("P2");
              p2.setBounds(10, 60, 40, 25);
              p2.setCursor(c.mano());
              p2.addActionListener(this);
              this.p[2].getPanel().add(p2);

              ai2 = new JComboBox<>();
              ai2.setCursor(c.mano());
              ai2.setBounds(50, 60, 80, 25);
              this.p[2].getPanel().add(ai2);

              af2 = new JComboBox<>();
              af2.setCursor(c.mano());
              af2.setBounds(135, 60, 80, 25);
              this.p[2].getPanel().add(af2);
       }

       private void Variable() {
              // Item order fixes the index stored by bases.setVar and the cases in getVariable: 0
              // maximum, 1 average, 2 minimum temperature, 3 precipitation.
              var = new JComboBox<>();
              var.addItem(((!isIdm()) ? "Temperatura máxima" : "Maximum temperature"));
              var.addItem(((!isIdm()) ? "Temperatura media" : "Average temperature"));
              var.addItem(((!isIdm()) ? "Temperatura mínima" : "Minimum temperature"));
              var.addItem(((!isIdm()) ? "Precipitación" : "Precipitation"));
              var.setCursor(c.mano());
              var.addItemListener(this);
              var.setBounds(10, 20, 205, 25);
              this.p[3].getPanel().add(var);
       }

       private void Funciones() {
              func = new JComboBox<>();
              // The HTML paragraph break splits each label over two lines, which is why this combo
              // is 35 pixels high; index 0 is the CDF and 1 the PDF.
              func.addItem((new StringBuilder("<html>").append(((!isIdm()) ? "Función de distribución" : "Distribution function")).append("<p>").append(((!isIdm()) ? " acomulativa(CDF)" : " cumulative(CDF)")).append("</html>").toString()));
              func.addItem((new StringBuilder("<html>").append(((!isIdm()) ? "Función de densidad" : "Probability density")).append("<p>").append(((!isIdm()) ? " de probabilidad(PDF)" : " function(PDF)")).append("</html>").toString()));
              func.setCursor(c.mano());
              func.addItemListener(this);
              func.setBounds(10, 20, 205, 35);
              this.p[4].getPanel().add(func);
       }

       private void Meses() {
              m = new JRadioButton[12];
              ButtonGroup g = new ButtonGroup();

              // Short names serve as labels and full names as tooltips, each indexed 0 to 11 like
              // m, in Spanish and in English.
              String[] sm = {"Ene", "Feb", "Mar", "Arb", "May", "Jun", "Jul", "Ago", "Sep", "Oct", "Nov", "Dic"};
              String[] sm1 = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

              String[] tm = {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"};
              String[] tm1 = {"January", "Febrauary", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};

              for (int i = 0; i < m.length; i++) {
                     m[i] = new JRadioButton();
                     m[i].setCursor(c.mano());
                     m[i].setText(((!isIdm()) ? sm[i] : sm1[i]));
                     m[i].setToolTipText(((!isIdm()) ? tm[i] : tm1[i]));
                     m[i].addActionListener(this);
                     g.add(m[i]);
              }

              // Four columns of three: the column x is 10, 60, 110 or 160 and the row y is 20, 40
              // or 60. For example, m[4] (May) is placed by the second loop with i = 1, at x 60
              // and y 40.
              for (int i = 0; i < 3; i++) {
                     m[i].setBounds(10, 20 + (i * 20), 50, 25);
                     this.p[5].getPanel().add(m[i]);
              }

              for (int i = 0; i < 3; i++) {
                     m[i + 3].setBounds(60, 20 + (i * 20), 50, 25);
                     this.p[5].getPanel().add(m[i + 3]);
              }

              for (int i = 0; i < 3; i++) {
                     m[i + 6].setBounds(110, 20 + (i * 20), 50, 25);
                     this.p[5].getPanel().add(m[i + 6]);
              }

              for (int i = 0; i < 3; i++) {
                     m[i + 9].setBounds(160, 20 + (i * 20), 50, 25);
                     this.p[5].getPanel().add(m[i + 9]);
              }
              // Starting with January selected keeps one month chosen from the first drawing on,
              // since a ButtonGroup lets the user switch the choice but not clear it.
              m[0].setSelected(true);
       }

       private void Datos() {
              JButton mostrar = new JButton();
              // actionPerformed tells this button apart by its action command, not by its source.
              mostrar.setActionCommand("Mostrar");
              mostrar.setText(((!isIdm()) ? "Mostrar" : "Show"));
              mostrar.setIcon(icon.redim(icon.iconestaciones, 25, 25));
              mostrar.setCursor(c.mano());
              mostrar.addActionListener(this);
              mostrar.setBounds(60, 20, 120, 25);
              this.p[6].getPanel().add(mostrar);
       }

       private void Opciones() {
              // The local m here is this button, not the month array field.
              JButton m = new JButton();
              m.setActionCommand("Editar");
              m.setText(((!isIdm()) ? "Editar" : "Edit"));
              m.setIcon(icon.redim(icon.iconedi, 24, 24));
              m.setCursor(c.mano());
              m.setBounds(60, 20, 120, 25);
              m.addActionListener(this);
              this.p[7].getPanel().add(m);
       }

       private void Exportar() {
              exp = new JComboBox<>();
              // Index 0 is a prompt that does nothing when chosen; indices 1 to 4 lead to PDF,
              // SVG, JPG and TIFF in itemStateChanged.
              exp.addItem(((!isIdm()) ? "Seleccione una opción" : "Select an option"));
              exp.addItem("PDF");
              exp.addItem("SVG");
              exp.addItem("JPG");
              exp.addItem("TIF");
              exp.setCursor(c.mano());
              exp.setBounds(10, 20, 200, 25);
              exp.addItemListener(this);
              this.p[8].getPanel().add(exp);
       }

       private void Fill() {
              // Clearing first means a refill never duplicates years.
              ai.removeAllItems();
              af.removeAllItems();
              ai1.removeAllItems();
              af1.removeAllItems();
              ai2.removeAllItems();
              af2.removeAllItems();

              // Asks for the distinct years that hold monthly data for this station reference,
              // passed as a bound parameter.
              cs.consultar("Select distinct num_an from datos_m,años where datos_m.id_an=años.id_an and ref=?", new String[]{ref.getText()});

              Object datos[] = cs.getdatos();

              // The same year list goes into all six combos; the first addItem into an empty combo
              // also selects that year.
              for (int i = 0; i < datos.length; i++) {
                     ai.addItem(datos[i].toString());
                     af.addItem(datos[i].toString());
                     ai1.addItem(datos[i].toString());
                     af1.addItem(datos[i].toString());
                     ai2.addItem(datos[i].toString());
                     af2.addItem(datos[i].toString());
              }

              // Preselects the constructor's years; a value missing from the list leaves the first
              // year selected.
              ai.setSelectedItem(sai);
              af.setSelectedItem(saf);
              ai1.setSelectedItem(sai);
              af1.setSelectedItem(saf);
              ai2.setSelectedItem(sai);
              af2.setSelectedItem(saf);

              // Listeners are added only after loading and preselecting, so these selection
              // changes fire no itemStateChanged while bases and dfc are still null.
              ai.addItemListener(this);
              af.addItemListener(this);
              ai1.addItemListener(this);
              af1.addItemListener(this);
              ai2.addItemListener(this);
              af2.addItemListener(this);
       }

       /**
        * Index of the selected month button, 0 for January to 11 for December, with 0 as the
        * fallback when none is selected.
        */
       private int getMes() {
              for (int i = 0; i < m.length; i++) {
                     if (m[i].isSelected()) {
                            return(i);
                     }
              }
              return(0);
       }

       /**
        * Header for the data view: the temperature names are HTML split over two centered lines,
        * precipitation is plain text, and an index outside 0 to 3, such as -1, gives an empty
        * string.
        */
       private String getVariable() {
              String var = "";
              switch (this.var.getSelectedIndex()) {
                     case 0:
                            var = (new StringBuilder("<html><center>").append((( !isIdm()) ? "Temperatura " : "Maximum ")).append("<p>").append((( !isIdm()) ? "máxima" : "temperature")).append("</center></html>").toString());
                            break;
                     case 1:
                            var = (new StringBuilder("<html><center>").append((( !isIdm()) ? "Temperatura " : "Average ")).append("<p>").append((( !isIdm()) ? "media" : "temperature")).append("</center></html>").toString());
                            break;
                     case 2:
                            var = (new StringBuilder("<html><center>").append((( !isIdm()) ? "Temperatura " : "Minimum ")).append("<p>").append((( !isIdm()) ? "mínima" : "temperature")).append("</center></html>").toString());
                            break;
                     case 3:
                            var = ((!isIdm()) ? "Precipitación" : "Precipitation");
                            break;
                     default:
                            break;
              }
              return var;
       }

       /**
        * Each export passes the chart with the current width and height of dfc's panel. It then
        * resets the combo to its prompt so the same format can be chosen again, since reselecting
        * the current item fires no event.
        */
       private void PDF() {
              Export_pdf pdf = new Export_pdf();
              pdf.setIdioma(false);
              pdf.setV(null);
              pdf.setNameFile("DFrechet_Temps");
              pdf.Run(dfc.getChart(), dfc.getP().getWidth(), dfc.getP().getHeight());
              exp.setSelectedIndex(0);
       }

       private void SVG() {
              Export_svg svg = new Export_svg("DFrechet_Temps", null);
              svg.Run(dfc.getChart(), dfc.getP().getWidth(), dfc.getP().getHeight());
              exp.setSelectedIndex(0);
       }

       private void JPG() {
              Export_jpg svg = new Export_jpg("DFrechet_Temps", null);
              svg.Run(dfc.getChart(), dfc.getP().getWidth(), dfc.getP().getHeight());
              exp.setSelectedIndex(0);
       }

       private void TIFF() {
              Export_tiff svg = new Export_tiff("DFrechet_Temps", null);
              svg.ruta(dfc.getChart(), dfc.getP().getWidth(), dfc.getP().getHeight());
              exp.setSelectedIndex(0);
       }

       /**
        * Months and period checkboxes update their single field in bases and call Repintar. The
        * buttons are matched by action command, which for the checkboxes and radios defaults to
        * their text (P1, P2, the month names) and so never equals Mostrar or Editar.
        */
       @Override
       public void actionPerformed(ActionEvent e) {
              for (int i = 0; i < m.length; i++) {
                     if (e.getSource() == m[i]) {
                            bases.setMes(getMes());
                            dfc.Repintar();
                     }
              }

              if (e.getSource() == p1) {
                     bases.setP1(p1.isSelected());
                     dfc.Repintar();
              }

              if (e.getSource() == p2) {
                     bases.setP2(p2.isSelected());
                     dfc.Repintar();
              }

              if (e.getActionCommand().equals("Mostrar")) {
                     // Passes the three objects taken from dfc together with the localized
                     // variable header.
                     new Graps_Datos(isIdm(), null, getVariable(), "Fréchet", new Object[]{dfc.getFrechet(), dfc.getFrechet1(), dfc.getFrechet2()});
              }

              if (e.getActionCommand().equals("Editar")) {
                     // The editor receives the same color object used to build the chart, along
                     // with the chart itself.
                     new Graps_Edit(isIdm(), null, this.color, dfc.getChart());
              }
       }

       @Override
       public void itemStateChanged(ItemEvent e) {
              // Sets the default locale for every JFileChooser created afterwards, Spanish when
              // idm is false and English otherwise; it runs on each item event, before any export
              // branch.
              JFileChooser.setDefaultLocale(((!idm) ? new Locale("es") : Locale.ENGLISH));

              // A combo change fires a DESELECTED event for the old item and a SELECTED one for
              // the new item, so handling only SELECTED does the work once per change.
              if (e.getStateChange() == ItemEvent.SELECTED) {
                     if (e.getSource() == var) {
                            bases.setVar(var.getSelectedIndex());
                            dfc.Repintar();
                     }

                     if (e.getSource() == func) {
                            bases.setFunc(func.getSelectedIndex());
                            dfc.Repintar();
                     }

                     // Changing either end of a range sends both ends, so bases holds the pair
                     // currently shown.
                     if (e.getSource() == ai || e.getSource() == af) {
                            bases.setAi(ai.getSelectedItem().toString());
                            bases.setAf(af.getSelectedItem().toString());

                            dfc.Repintar();
                     }

                     if (e.getSource() == ai1 || e.getSource() == af1) {
                            bases.setAi1(ai1.getSelectedItem().toString());
                            bases.setAf1(af1.getSelectedItem().toString());
                            dfc.Repintar();
                     }

                     if (e.getSource() == ai2 || e.getSource() == af2) {
                            bases.setAi2(ai2.getSelectedItem().toString());
                            bases.setAf2(af2.getSelectedItem().toString());
                            dfc.Repintar();
                     }

                     if (e.getSource() == exp) {
                            switch (exp.getSelectedIndex()) {
                                   case 1:
                                          PDF();
                                          break;
                                   case 2:
                                          SVG();
                                          break;
                                   case 3:
                                          JPG();
                                          break;
                                   case 4:
                                          TIFF();
                                          break;
                                   // Index 0, including the reset made after each export, does
                                   // nothing.
                                   default:
                                          break;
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
