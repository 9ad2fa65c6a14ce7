package IFZ.STATIONS;

import FUCTIONS.AgrP;
import FUCTIONS.Cursores;
import FUCTIONS.JTextFieldValidate;
import FUCTIONS.ToolTip;

import GUI.Bases;
import GUI.ICON.Iconos;
import GUI.LANGUAGE.idm_ifz_est;

import IFZ.GEO.ConvCoords;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.table.TableModel;
import javax.swing.text.MaskFormatter;

//clase para ingresar nuevos datos de estacion
public class addStation extends JDialog implements ItemListener, ActionListener
{
	private static final long serialVersionUID = -93992132372982510L;
	/**
	 * True inserts a new station, false updates the one selected in the table.
	 */
	private boolean dcd = false;//define si se pueden modificar o insertar estaciones
	private Insert_edo_db es = new Insert_edo_db();//clase para crear estados
	private StationValid fc = new StationValid();//clase para definir la accion al obtener el foco de los componentes
	private Iconos icon = new Iconos();//clase  de iconos
	private Cursores cursor = new Cursores();//clase de cursores
	private JTextField ref;//referencia para la estacion
	private JTextField nb;//nombre de la estacion
	private JTextField latitud;//latitud de la estacion
	private JTextField longitud;//longitud de la estacion
	private JTextField altitud;//altitud de la estacion
	private JComboBox<String> paises;//combo para seleccionar el pais de la estacion
	private JComboBox<String> estados;//combo para seleccionar el estado de la estacion
	private JButton cancelar;//boton para salir del panel para agregar estaciones
	private JButton nuevo;//boton para crear una nueva estacion
	private JButton guardar;//boton para guardar la estacion
	/**
	 * p[0] holds the station data and p[1] the location fields.
	 */
	private AgrP[] p = new AgrP[2];//panel con los componentes
	private IfzStation mes;//objeto para la clase que contiene el panel de la tabla con las estaciones
	private boolean idioma;//define el idioma de los mensajes
	private idm_ifz_est idms = new idm_ifz_est();//clase de idiomas
	private String tit;//titulo para el panel
	private JButton conv_lat;//boton para convertir coordenadas de decimal a sexagesimal
	private JButton conv_log;//boton para convertir coordenadas de decimal a sexagesimal
	private JTextField ltO;//valor original para la latitud
	private JTextField ltC;//valor convertido en sexagesimal para la latitud
	private Bases bases;//clase que da acceso a la ventana principal
		
	//=========================== METODO PARA ESTABLECER O QUITAR PERMISOS PARA HACER CAMBIOS EN LAS ESTACIONES =============================
	public String titulo(boolean dcd)
	{
		idms.setIdioma(isIdioma());
		this.dcd = dcd;
		if(dcd) return tit = idms.alta_estacion()[0];//panel para insertar estaciones
		return tit = idms.modificar_estacion()[0];//panel para modificar los datos de las estaciones
	}
		
	public addStation(Bases bases)
	{		
		//se define la ventana principal como padre
		super(bases.getP());		
		this.bases = bases;
		setIdioma(bases.isIdi());
	}
		
	//=============================== PANEL PARA IFZSTATION ==========================================================
	public void Datos(String title)
	{
		// Each call builds and adds a new set of components and another closing listener.
		setIconImage(icon.iconlogo.getImage());
		setTitle(title);
		setSize(360,390);
		setLocationRelativeTo(bases.getP());
		setModalityType(ModalityType.APPLICATION_MODAL);
		setModal(true);
		setResizable(false);
		// With a null layout, every component uses the absolute bounds set below, sized for the
		// 360x390 window.
		setLayout(null);
		Functions();
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// Closing with the window button clears the fields, so the next showing of this
				// dialog starts empty.
				Limpiar_comp();
			}
		});
	}
		
	//=================== AGREGAR COMPONENTES =================================================
	public void Functions()
	{
		pDatos();//panel para los datos de la estacion
		pUbicacion();//panel para la ubicacion de la estacion
		// pBotones runs after the two panels because it passes their fields and panels to fc.
		pBotones();//panel para los botones
		Fill_Paises();//combo para los paises
		// Filled after paises because the states query reads the selected country.
		Fill_Estados();//combo para los estados
	}
		
	//============================= PANEL PARA LOS DATOS DE LAS ESTACIONES ===========================================
	private void pDatos()
	{
		p[0] = new AgrP();
		p[0].agregar(idms.alta_estacion()[1],Color.BLUE);
		p[0].getPanel().setLayout(null);
		p[0].getPanel().setBounds(10, 10, 330, 150);
		add(p[0].getPanel());
		//======================= LABEL Y CAMPO PARA LA REFERENCIA ================================
		ref = new JTextFieldValidate("[a-zA-Z0-9]{0,10}");
		ref.setToolTipText(idms.ttips_alta_estacion()[0]);
		ref.setBounds(60,25,200,25);
		ref.addFocusListener(fc);
		p[0].getPanel().add(ref);
		JLabel lbr = new JLabel()
		{
			private static final long serialVersionUID = -2114159180386646410L;
			public JToolTip createToolTip()
			{
				JToolTip tip = new ToolTip();
				tip.setComponent(this);
				return tip;
			}
		};
		lbr.setText(idms.alta_estacion()[2]);
		lbr.setToolTipText(idms.ttips_alta_estacion()[1]);
		lbr.setBounds(10, 25, 80, 25);
		p[0].getPanel().add(lbr);
		//======================= LABEL Y CAMPO PARA EL NOMBRE ===================================
		nb = new JTextFieldValidate("[a-zA-Z0-9\\s()]{0,100}");
		nb.setToolTipText(idms.ttips_alta_estacion()[2]);
		nb.setBounds(60, 55, 200, 25);
		nb.addFocusListener(fc);
		p[0].getPanel().add(nb);
		JLabel lbnb = new JLabel();
		lbnb.setText(idms.alta_estacion()[3]);
		lbnb.setToolTipText(idms.ttips_alta_estacion()[3]);
		lbnb.setBounds(10, 55, 80, 25);
		p[0].getPanel().add(lbnb);
		//==================== COMBO PARA LOS PAISES ==============================================
		JLabel lbpais = new JLabel();
		lbpais.setText(idms.alta_estacion()[4]);
		lbpais.setToolTipText(idms.ttips_alta_estacion()[4]);
		lbpais.setBounds(10, 85, 50, 25);
		p[0].getPanel().add(lbpais);
		paises = new JComboBox<String>();
		paises.setBounds(60, 85, 200, 25);
		paises.addItemListener(this);
		paises.addFocusListener(fc);
		paises.setCursor(cursor.mano());
		p[0].getPanel().add(paises);
		//==================== COMBO PARA LOS ESTADOS =============================================
		JLabel lbest = new JLabel();
		lbest.setText(idms.alta_estacion()[5]);
		lbest.setToolTipText(idms.ttips_alta_estacion()[5]);
		lbest.setBounds(10, 115, 50, 25);
		p[0].getPanel().add(lbest);
		estados = new JComboBox<String>();
		estados.setBounds(60, 115, 200, 25);
		estados.addItemListener(this);
		estados.addFocusListener(fc);
		estados.setCursor(cursor.mano());
		p[0].getPanel().add(estados);
	}//FIN PANEL PARA DATOS DE LAS ESTACIONES
		
	//================================ PANEL PARA LA UBICACION DE LAS ESTACIONES ============================================
	private void pUbicacion()
	{
		p[1] = new AgrP();
		p[1].agregar(idms.alta_estacion()[6],Color.BLUE);
		p[1].getPanel().setLayout(null);
		p[1].getPanel().setBounds(10,175,330,130);
		add(p[1].getPanel());
		//============================= LABEL Y CAMPO PARA LA LATITUD ================================================
		//boton para calcular las unidades de la latitud
		conv_lat = new JButton();
		conv_lat.setToolTipText("Convertir a notación sexagesimal");
		conv_lat.setIcon(icon.redim(icon.iconcalculadora, 23, 23));
		conv_lat.setRolloverIcon(icon.redim(icon.iconcalculadora, 25, 25));
		conv_lat.setCursor(cursor.mano());
		// Not focusable, so a click does not take focus from the text fields or trigger their
		// focus listeners.
		conv_lat.setFocusable(false);
		conv_lat.setBorder(null);
		conv_lat.setContentAreaFilled(false);
		conv_lat.addActionListener(this);
		conv_lat.setBounds(295, 30, 30, 25);
		//boton para convertir las unidades de la latitud
		JButton cv0 = new JButton();
		cv0.setIcon(icon.redim(icon.convert, 20, 20));
		cv0.setRolloverIcon(icon.redim(icon.convert, 25, 25));
		cv0.setCursor(cursor.mano());
		cv0.setFocusable(false);
		cv0.setBorder(null);
		cv0.setContentAreaFilled(false);
		cv0.addActionListener(this);
		cv0.setActionCommand("Lat");
		cv0.setBounds(290, 25, 30, 30);
		p[1].getPanel().add(cv0);
		//campo para la latitud
		latitud = new JTextFieldValidate("[N|S]+[0-9]{0,6}");
		latitud.setToolTipText(idms.ttips_alta_estacion()[6]);
		latitud.setBounds(60, 30, 200, 25);
		latitud.addFocusListener(fc);
		p[1].getPanel().add(latitud);
		JLabel lblat = new JLabel();
		lblat.setText(idms.alta_estacion()[7]);
		lblat.setToolTipText(idms.ttips_alta_estacion()[7]);
		lblat.setBounds(10, 30, 80, 25);
		p[1].getPanel().add(lblat);
		//========================= LABEL Y CAMPO PARA LA LONGITUD ======================================
		//boton para calcular las unidades de la longitud
		conv_log = new JButton();
		conv_log.setToolTipText("Convertir a notación sexagesimal");
		conv_log.setIcon(icon.redim(icon.iconcalculadora, 23, 23));
		conv_log.setRolloverIcon(icon.redim(icon.iconcalculadora, 25, 25));
		conv_log.setCursor(cursor.mano());
		conv_log.setFocusable(false);
		conv_log.setBorder(null);
		conv_log.setContentAreaFilled(false);
		conv_log.addActionListener(this);
		conv_log.setBounds(295, 60, 30, 25);
		//boton para convertir las unidades de la longitud
		JButton cv1 = new JButton();
		cv1.setIcon(icon.redim(icon.convert, 20, 20));
		cv1.setRolloverIcon(icon.redim(icon.convert, 25, 25));
		cv1.setCursor(cursor.mano());
		cv1.setFocusable(false);
		cv1.setBorder(null);
		cv1.setContentAreaFilled(false);
		cv1.addActionListener(this);
		cv1.setActionCommand("Long");
		cv1.setBounds(290, 55, 30, 30);
		p[1].getPanel().add(cv1);
		//campo para la longitud
		longitud = new JTextFieldValidate("[W|E]+[0-9]{0,7}");
		longitud.setToolTipText(idms.ttips_alta_estacion()[8]);
		longitud.setBounds(60, 60, 200, 25);
		longitud.addFocusListener(fc);
		p[1].getPanel().add(longitud);
		JLabel lblogt = new JLabel();
		lblogt.setText(idms.alta_estacion()[8]);
		lblogt.setToolTipText(idms.ttips_alta_estacion()[9]);
		lblogt.setBounds(10, 60, 80, 25);
		p[1].getPanel().add(lblogt);
		//===================== LABEL Y CAMPO PARA LA ALTITUD ===================================================
		altitud = new JTextFieldValidate("[0-9]{1,4}");
		altitud.setToolTipText(idms.ttips_alta_estacion()[10]);
		altitud.setBounds(60, 90, 200, 25);
		altitud.addFocusListener(fc);
		p[1].getPanel().add(altitud);
		JLabel lbalt = new JLabel();
		lbalt.setText(idms.alta_estacion()[9]);
		lbalt.setToolTipText(idms.ttips_alta_estacion()[11]);
		lbalt.setBounds(10, 90, 80, 25);
		p[1].getPanel().add(lbalt);
	}//FIN PANEL PARA LA UBICACION DE LAS ESTACIONES
		
	//============================ BOTONES PARA LA VENTANA =====================================
	private void pBotones()
	{
		//boton para cancelar
		cancelar = new JButton();
		cancelar.setText(idms.alta_estacion()[10]);
		cancelar.setIcon(new ImageIcon(icon.iconcancelar.getImage().getScaledInstance(20,20,1)));
		cancelar.setToolTipText(idms.ttips_alta_estacion()[12]);
		cancelar.setBounds(10, 320, 110, 25);
		cancelar.setCursor(cursor.mano());
		cancelar.addActionListener(this);
		add(cancelar);
		//boton para guardar
		guardar = new JButton();
		guardar.setText(idms.alta_estacion()[11]);
		guardar.setIcon(new ImageIcon(icon.iconguardar.getImage().getScaledInstance(20,20,1)));
		guardar.setToolTipText(idms.ttips_alta_estacion()[13]);
		guardar.setBounds(130, 320, 110, 25);
		guardar.setCursor(cursor.mano());
		guardar.addActionListener(this);
		add(guardar);
		//boton para nueva estacion
		nuevo = new JButton();
		nuevo.setText(idms.alta_estacion()[12]);
		nuevo.setIcon(new ImageIcon(icon.iconnuevor.getImage().getScaledInstance(20,20,1)));
		nuevo.setToolTipText(idms.ttips_alta_estacion()[14]);
		nuevo.setBounds(250, 320, 100, 25);
		nuevo.setCursor(cursor.mano());
		nuevo.addActionListener(this);
		add(nuevo);
		fc.setIdioma(isIdioma());
		//manda todos los datos a la clase
		fc.datos(ref,nb,latitud,longitud,altitud,paises,estados,p[0].getPanel(),p[1].getPanel());
	}
		
	//================== METODO PARA INTERACTUAR CON LA ENTRADA DE LOS CAMPOS ===========================
	public KeyAdapter limitar_caracteres(final JTextField text, final int cuantos)
	{
		KeyAdapter evt = new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				// Letters are uppercased before the checks below. So when text is the latitude or
				// longitude field, a typed "n" or "e" already counts as N or E.
				Character c = e.getKeyChar();
				if(e.getSource() == text)
				{
					//si se escribe una letra se convierte al valor unicode en mayusculas
					if(Character.isLetter(c))
						e.setKeyChar(Character.toUpperCase(c));
					// keyTyped fires before the character is inserted, so this is the old length:
					// a key is rejected once the field already holds cuantos characters.
					if(text.getText().length() == cuantos)
					{
						JOptionPane.showMessageDialog(bases.getP(), idms.KeyEvt()[0], idms.KeyEvt()[1], JOptionPane.ERROR_MESSAGE);
						e.consume();
					}
				}
				if(e.getSource() == latitud)
				{
					// The first character must be N or S and every later one a digit; rejected
					// keys beep and are consumed. Longitude below works the same way with W or E.
					if(latitud.getText().length() == 0) {if(!String.valueOf(e.getKeyChar()).matches("^N|S+")) {bases.getP().getToolkit().beep();e.consume();}}
					else {if(!String.valueOf(e.getKeyChar()).matches("[0-9]*")) {bases.getP().getToolkit().beep();e.consume();}}
				}
				if(e.getSource() == longitud)
				{
					if(longitud.getText().length() == 0) {if(!String.valueOf(e.getKeyChar()).matches("^W|E+")) {bases.getP().getToolkit().beep();e.consume();}}
					else {if(!String.valueOf(e.getKeyChar()).matches("[0-9]*")) {bases.getP().getToolkit().beep();e.consume();}}
				}
				if(e.getSource() == altitud) {if(!String.valueOf(e.getKeyChar()).matches("[0-9]*")) {bases.getP().getToolkit().beep();e.consume();}}
			}
		};
			return evt;
	}
		
	//================================= METODO PARA CREAR UNA MASCARA DE FORMATO =================================
	public MaskFormatter Mask(String pm)
	{
		// If the pattern is invalid, the ParseException is printed and the empty formatter created
		// above is returned instead.
		MaskFormatter mascara = new MaskFormatter();
		try
		{
			mascara = new MaskFormatter(pm);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return mascara;
	}
		
	//====================== METODO PARA INTERACTUAR CON LOS BOTONES DEL PANEL PARA CREAR ESTACIONES =======================
	public void actionPerformed(ActionEvent e) 
	{
		if(e.getSource() == nuevo)
		{
			Guardar();
			Limpiar_comp();
		}
		if(e.getSource() == guardar) Guardar();
		if(e.getSource() == cancelar)
		{
			Limpiar_comp();
			dispose();
		}
		if(e.getSource() == conv_lat) Convertir("Latitud");
		if(e.getSource() == conv_log) Convertir("Longitud");
		// This runs for every button, not only when the source checks above fail. Only cv0 and cv1
		// set a command; every other button reports its text as the command, which is empty for
		// the icon-only ones.
		if(e.getActionCommand().equals("Lat"))
		{
			JLabel lb = new JLabel("Decimal a grados, minutos y segundos");
			// Latitude input accepts only unsigned decimals; the longitude dialog below also
			// allows a leading minus.
			JTextFieldValidate txf = new JTextFieldValidate("^[0-9]+[.]?([0-9]+)?$");
			// createDialog returns a modal dialog, so setVisible blocks until it is closed and txf
			// is read afterwards. An empty field leaves latitud unchanged.
			JDialog dp = new JOptionPane(new Object[]{lb,txf}).createDialog("Convertir unidades");
			dp.setAlwaysOnTop(true);
			dp.setIconImage(icon.iconlogo.getImage());
			dp.setVisible(true);
			if(!txf.getText().isEmpty())
			{
				ConvCoords cv = new ConvCoords();
				Object value [] = cv.DecToLat(Double.parseDouble(txf.getText()));
				// The four parts returned by DecToLat are concatenated without separators into the
				// latitude field.
				latitud.setText(value[0].toString()+value[1].toString()+value[2].toString()+value[3].toString());
			}
		}
		else
		if(e.getActionCommand().equals("Long"))
		{
			JLabel lb = new JLabel("Decimal a grados, minutos y segundos");
			JTextFieldValidate txf = new JTextFieldValidate("^[-]?([0-9]+)?[.]?([0-9]+)?$");
			JDialog dp = new JOptionPane(new Object[]{lb,txf}).createDialog("Convertir unidades");
			dp.setAlwaysOnTop(true);
			dp.setIconImage(icon.iconlogo.getImage());
			dp.setVisible(true);
			if(!txf.getText().isEmpty())
			{
				ConvCoords cv = new ConvCoords();
				Object value [] = cv.DecToLog(Double.parseDouble(txf.getText()));
				longitud.setText(value[0].toString()+value[1].toString()+value[2].toString()+value[3].toString());
			}
		}
	}
	//===================================CONVERTIR LATITUD Y LONGITUD ======================================================
	private void Convertir(String lat)
	{
		// Application-modal, so setVisible at the end blocks until Aceptar hides the dialog.
		final JDialog conv = new JDialog(bases.getP(), ModalityType.APPLICATION_MODAL);
		conv.setTitle("Convertir");
		conv.setLayout(null);
		conv.setSize(new Dimension(300,150));
		//Label latitud
		JLabel lbltO = new JLabel(lat+" decimal");
		lbltO.setBounds(10, 10, 150, 25);
		conv.add(lbltO);
		JLabel lbltC = new JLabel(lat+" sexagesimal");
		lbltC.setBounds(10, 40, 150, 25);
		conv.add(lbltC);
		// ltO and ltC are replaced on every call, so these fields always refer to the latest
		// dialog.
		ltO = new JTextField();
		ltO.setBounds(135,10,145,25);
		conv.add(ltO);
		ltC = new JTextField();
		ltC.setEditable(false);
		ltC.setBounds(135, 40, 145, 25);
		conv.add(ltC);
		//boton para la convertir
		JButton convertir = new JButton();
		convertir.setText("Convertir");
		convertir.setBounds(10, 80, 120, 25);
		convertir.setCursor(cursor.mano());
		convertir.setIcon(new ImageIcon(icon.iconcalculadora.getImage().getScaledInstance(23,23, Image.SCALE_AREA_AVERAGING)));
		convertir.addActionListener(new ActionListener()
		{			
			public void actionPerformed(ActionEvent e)
			{
				// Worked example for input "19.5": grados is 19, (19.5-19)*60 gives 30.0 so
				// minutos[0] is "30", the seconds are (30.0-30)*60 = 0.0 so segundos[0] is "0",
				// and ltC shows "19300". Input without a dot still works because numero[0] is then
				// the whole text. Text that is not a number makes parseDouble throw
				// NumberFormatException.
				String numero[] = ltO.getText().split("[.]");//se separa el numero original en 2 partes
				double num = Double.parseDouble(ltO.getText().toString());//se convierte a double para hacer las operaciones
				int grados = Integer.parseInt(numero[0]);//se toma la parte antes del punto
				String minutos[] = String.valueOf((long)((num-grados)*60)).split("[.]");//se calculan los minutos y se separan
				double seg;//variable para almacenar los segundos
				seg=((num-grados)*60-Integer.parseInt(minutos[0]))*60;//calculo de los segundos
				String segundos[] = String.valueOf((long)seg).split("[.]");//se separan en 2 partes para omitir la parte decimal
				// Degrees, minutes and seconds are joined with no separator or zero padding, and
				// the decimal part of the seconds is dropped.
				ltC.setText(String.valueOf(grados)+minutos[0]+segundos[0]);
			}
		});
		conv.add(convertir);
		//boton para aceptar y ocultar el dialog
		JButton aceptar = new JButton();
		aceptar.setText("Aceptar");
		aceptar.setBounds(180, 80, 100, 25);
		aceptar.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e){conv.setVisible(false);}
		});
		conv.add(aceptar);
		conv.setLocationRelativeTo(p[1].getPanel());
		conv.setVisible(true);
	}
		
	//=========================================== LIMPIAR LOS COMPONENTES DEL PANEL DE ESTACION ================================================
	public void Limpiar_comp()
	{
		ref.setText("");
		nb.setText("");
		latitud.setText("");
		longitud.setText("");
		altitud.setText("");
		// Index 0 is always the empty entry added by Fill_Paises and Fill_Estados, which Validar
		// treats as not selected. Resetting paises first can fire itemStateChanged, which rebuilds
		// estados before it is set to 0.
		paises.setSelectedIndex(0);
		estados.setSelectedIndex(0);
	}
		
	//================================== METODO PARA GUARDAR EL REGISTRO =========================================================
	public void Guardar()
	{
		//si se habilita se pueden insertar estaciones
		if(dcd) Insertar();
		else Modificar();
	}

	//================================== METODO PARA INSERTAR LOS DATOS DE LAS ESTACIONES ========================================
	public void Insertar()
	{
		if(Validar())
		{
			addState i = new addState();
			i.datos(ref,nb,latitud,longitud,altitud,estados, bases.getP());
			i.insertar();
			// The table is cleared and reloaded so the new station appears in it.
			mes.Clean();
			mes.Fill();
			// The dialog is hidden rather than disposed, so the same instance can be shown again.
			setVisible(false);
			Limpiar_comp();
		}
	}

	//=============================== METODO PARA MODIFICAR LOS DATOS DE LAS ESTACIONES =========================================
	public void Modificar()
	{
		if(Validar())
		{
			updateStation mf = new updateStation();
			mf.Datos(ref,nb, latitud, longitud, altitud, estados);
			mf.modificar();
			//fuerza a actuializar los datos de la tabla que se modifican
			((TableModel) mes.getTb().getRowSorter().getModel()).setValueAt(nb.getText(),mes.getTb().convertRowIndexToModel(mes.getTb().getSelectedRow()), 2);
			((TableModel) mes.getTb().getRowSorter().getModel()).setValueAt(latitud.getText(),mes.getTb().convertRowIndexToModel(mes.getTb().getSelectedRow()), 3);
			((TableModel) mes.getTb().getRowSorter().getModel()).setValueAt(longitud.getText(),mes.getTb().convertRowIndexToModel(mes.getTb().getSelectedRow()), 4);
			((TableModel) mes.getTb().getRowSorter().getModel()).setValueAt(altitud.getText(),mes.getTb().convertRowIndexToModel(mes.getTb().getSelectedRow()), 5);
			((TableModel) mes.getTb().getRowSorter().getModel()).setValueAt(paises.getSelectedItem().toString(),mes.getTb().convertRowIndexToModel(mes.getTb().getSelectedRow()), 6);
			((TableModel) mes.getTb().getRowSorter().getModel()).setValueAt(estados.getSelectedItem().toString(),mes.getTb().convertRowIndexToModel(mes.getTb().getSelectedRow()), 7);
			setVisible(false);
			Limpiar_comp();
		}
	}

	//================================ METODO DE VALIDAR LOS DATOS DEL FORMULARIO =====================================================
	public boolean Validar()
	{
		idms.setIdioma(isIdioma());
		// A form with every field empty and both combos on index 0 gets one general message.
		// Otherwise the first empty field is reported, in the order reference, name, country,
		// state, latitude, longitude, altitude. Only emptiness is checked here; character rules
		// come from the field patterns.
		if(ref.getText().isEmpty() && nb.getText().isEmpty() && paises.getSelectedIndex() == 0 && estados.getSelectedIndex() == 0 && latitud.getText().isEmpty() && longitud.getText().isEmpty() && altitud.getText().isEmpty())
		{
			Alerta(idms.validar()[0]);
			return false;
		}
		else 
		if(ref.getText().isEmpty())
		{
			Alerta(idms.validar()[1]);
			return false;
		}
		else
		if(nb.getText().isEmpty())
		{
			Alerta(idms.validar()[2]);
			return false;
		}
		else
		if(paises.getSelectedIndex() == 0)
		{
			Alerta(idms.validar()[3]);
			return false;
		}
		else
		if(estados.getSelectedIndex() == 0)
		{
			Alerta(idms.validar()[4]);
			return false;
		}
		else
		if(latitud.getText().isEmpty())
		{
			Alerta(idms.validar()[5]);
			return false;
		}
		else
		if(longitud.getText().isEmpty())
		{
			Alerta(idms.validar()[6]);
			return false;
		}
		else
		if(altitud.getText().isEmpty())
		{
			Alerta(idms.validar()[7]);
			return false;
		}
		return true;
	}
		
	//==================================== METODO DE ALERTA =============================================================
	public void Alerta(String alerta)
	{
		bases.getP().getToolkit().beep();
		JOptionPane.showMessageDialog(bases.getP(),alerta,"Error", JOptionPane.ERROR_MESSAGE);
	}
		
	//==================================== METODO PARA LLENAR LOS PAISES =======================================================================
	public void Fill_Paises()
	{
		idms.setIdioma(isIdioma());
		// Every refill keeps this combo layout: "" at index 0, then the queried entries, then the
		// add-new option from KeyEvt()[2] as the last item.
		paises.addItem("");
		Consultar_paises();
		paises.addItem(idms.KeyEvt()[2]);
	}
		
	//==================================== METODO PARA LLENAR LOS ESTADOS ========================================================================
	public void Fill_Estados()
	{
		idms.setIdioma(isIdioma());
		estados.removeAllItems();
		estados.addItem("");
		Consultar_estados();
		estados.addItem(idms.KeyEvt()[2]);
	}

	public void Consultar_estados()
	{
		QueryStates c = new QueryStates();
		c.datos(paises, estados);
		c.consultar();
	}
		
	public void Consultar_paises()
	{
		QueryContrys c = new QueryContrys();
		c.datos(paises);
		c.consultar();
	}
		
	//========================= METODO PARA INTERACTUAR CON LOS COMBOS ================================================================
	public void itemStateChanged(ItemEvent e)
	{
		if(e.getStateChange() == ItemEvent.SELECTED)
		{
			//aqui se define el idioma de una clase a otra
			idms.setIdioma(isIdioma());
			//========================= INTERACCION CON EL COMBOBOX DE LOS PAISES =====================================================
			if(e.getSource() == paises)
			{
				if(paises.getSelectedIndex() > 0)
				{
					//si se pueden seleccionar estados
					estados.setEnabled(true);
					//elimina los items que contiene el combo
					estados.removeAllItems();
					estados.addItem("");
					Consultar_estados();
					estados.addItem(idms.KeyEvt()[2]);
				}
				else
				{
					//si no se selecciono un pais solo se dejan el item vacio y la opcion de alta
					estados.removeAllItems();
					estados.addItem("");
					estados.addItem(idms.KeyEvt()[2]);
				}
				//SI SE SELECCIONA LA OPCION DE ALTA LLAMA AL METODO ALTA PAISES
				if(paises.getSelectedItem() == idms.KeyEvt()[2])
				{
					addContry p = new addContry();
					p.setIdioma(isIdioma());
					p.setV(bases.getP());
					p.Crea_v();
					//elimina todos los items del combo
					paises.removeAllItems();
					paises.addItem("");
					Consultar_paises();
					//agrega la opcion de alta al combo
					paises.addItem(idms.KeyEvt()[2]);
				}
			}
			//========================= INTERACCION CON EL COMBOBOX DE LOS ESTADOS ===============================================
			if(e.getSource() == estados)
			{
				//SI SE SELECCIONA LA OPCION DE ALTA LLAMA AL METODO ALTA ESTADOS
				if(estados.getSelectedItem() == idms.KeyEvt()[2])
				{
					es.setIdioma(isIdioma());
					es.setV(bases.getP());
					es.setPais(paises, estados);
					es.Crea_v();
					//elimina todos los items del combo
					estados.removeAllItems();
					estados.addItem("");
					Consultar_estados();
					//agrega la opcion de alta al combo
					estados.addItem(idms.KeyEvt()[2]);
				}
			}
		}
	}
		
	//================================ REGRESA LOS VALORES DE LOS BOTONES GUARDAR Y NUEVO para saber a cual ha dado clic en IFZESTACION ======================
	public JButton getNuevo() 
	{
		return nuevo;
	}

	public JButton getGuardar() 
	{
		return guardar;
	}
		
	//==================================== DEVUELVEN LOS VALORES INGRESADOS EN LOS CAMPOS DE TEXTO AL HACER UNA MODIFICACION =================================
	public JTextField getRef() 
	{
		return ref;
	}

	public JTextField getNb() 
	{
		return nb;
	}

	public JTextField getLatitud() 
	{
		return latitud;
	}

	public JTextField getAltitud() 
	{
		return altitud;
	}

	public JTextField getLongitud() 
	{
		return longitud;
	}
		
	//================================================= DEFINE SI SE PUEDEN MODIFICAR O AGREGAR ESTACIONES =============================================
	public void setDcd(boolean dcd) 
	{
		this.dcd = dcd;
	}

	public JComboBox<String> getEstados() 
	{
		return estados;
	}

	public JComboBox<String> getPaises() 
	{
		return paises;
	}
		
	//==================================== OBJETO PARA LLAMAR A LA CLASE IFZ ESTATION ===================================================
	public void setMes(IfzStation mes) 
	{
		this.mes = mes;
	}

	public boolean isIdioma() 
	{
		return idioma;
	}

	public void setIdioma(boolean idioma) 
	{
		this.idioma = idioma;
	}
}//FIN CLASE ADDSTATION
