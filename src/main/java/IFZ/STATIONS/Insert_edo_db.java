package IFZ.STATIONS;

import DB.Conexion_derby;
import DB.FUNCTIONS.Consultar_valor_db;
import DB.FUNCTIONS.Eliminar_db;
import DB.FUNCTIONS.Update_db;

import FUCTIONS.Clean_tb;
import FUCTIONS.TABLE.JTooltips;

import GUI.ICON.Iconos;
import GUI.LANGUAGE.idm_ifz_cmp;
import GUI.LANGUAGE.idm_ifz_est;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Dialog for adding, renaming and deleting the states of the country selected in pais. setPais,
 * setV and setIdioma must be called before Crea_v, because building the window reads all three.
 * The instance itself listens to the save button.
 */
public class Insert_edo_db extends JDialog implements ActionListener{

	private static final long serialVersionUID = 4210570052444574165L;
	private JDialog ne; //ventana para nuevo estado
	private JDialog mdf; //ventana para modificacion
	private JTextField nb; //input nombre del estado
	private JLabel lnb; //label
	private JButton gua; //boton para guardar
	private Iconos icon = new Iconos(); //instancia de iconos
	private Conexion_derby conn = new Conexion_derby(); //instancia de conexion derby
	private JFrame v; //ventana principal
	private JComboBox<String> pais; //lista desplegable de paises
	private JComboBox<String> estado; //lista desplegable de estados
	private DefaultTableModel md; //modelo de la tabla de estados
	private JTable tb; //tabla
	private JScrollPane scroll;//scroll de la tabla de estados
	/**
	 * inicializador de los combobox de paises y estados
	 * @param p lista de paises
	 * @param e lista de estados
	 */
	public void setPais(JComboBox<String> p, JComboBox<String> e){ 
		pais = p;
		estado = e;
	}
	
	public void setV(JFrame v){//inicializador de la ventana
		this.v = v;
	}
	
	private boolean idioma;
	public boolean isIdioma() {
		return idioma;
	}

	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}
	
	private idm_ifz_est idms = new idm_ifz_est();
	private idm_ifz_cmp idmc = new idm_ifz_cmp();
	/**
	 * The language is set on idms first because every text below is read from it. The dialog is
	 * modal, so setVisible at the end blocks until insertar_edos hides it.
	 */
	public void Crea_v(){//metodo para crear la ventana
		idms.setIdioma(isIdioma());
		ne = new JDialog(v, ModalityType.APPLICATION_MODAL);//dialogo aplicacion modal
		ne.setIconImage(icon.iconlogo.getImage());//agregar logo del programa
		ne.setTitle(idms.alta_estado()[0]);//titulo de la ventana
		ne.setSize(350, 350);//tamaño de la ventada
		ne.setLocationRelativeTo(v);//al centro de la ventana principal
		ne.setResizable(false);//evita redimencionar la ventana
		ne.setLayout(null);//no usar un layout
		componentes();//inicializar componentes
		TbEdo(ne);
		ne.setVisible(true);//hacer visible la ventana
	}
	
	public void componentes(){//metodo para crear componentes
		
		lnb = new JLabel();//label
		lnb.setText(idms.alta_estado()[1]); //titulo del label
		lnb.setBounds(20, 200, 80, 25);//posicion
		ne.add(lnb);//agregar label
		
		nb = new JTextField();//input nombre de estado
		nb.setToolTipText(idms.ttips_alta_estado()[0]);//tooltip
		nb.setBounds(80, 200, 250, 25);//posicion en ventana
		// Typed letters are uppercased as they arrive. Pasted text is not, which is why the name
		// is uppercased again when stored.
		nb.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				Character c = evt.getKeyChar(); //obtener el caracter de la tecla presionada
				if (Character.isLetter(c)){ //si es una letra
					evt.setKeyChar(Character.toUpperCase(c)); //convertir la letra a mayuscula
				}
			}
		});
		ne.add(nb);//agregar en la ventana
		
		gua = new JButton();//boton guardar
		gua.setText(idms.alta_estado()[2]);//titulo del boton
		gua.setToolTipText(idms.ttips_alta_estado()[1]);//tooltip
		gua.setCursor(Cursor.getPredefinedCursor(12));//cursor de mano
		icon.iconguardar.getImage();//obtener imagen icono guardar
		gua.setIcon(new ImageIcon(icon.iconguardar.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)));//cambiar tamaño de imagen
		gua.setBounds(120, 250, 120, 25);//posicion en ventana
		gua.addActionListener(this);//agregar evento a los botones
		ne.add(gua);//agregar en la ventana
	}
	
	public void TbEdo(JDialog donde){
		//creacion de tabla de estados
		md = new DefaultTableModel(){//modelo 
			private static final long serialVersionUID = 110863625616075731L;
			@Override
		    public boolean isCellEditable(int rowIndex, int columnIndex) { //evento
		      return false; //bloquear edicion de la tabla
		    }
		};
		tb = new JTooltips(idms.ttips_tb_alta_estado()); //tabla
		tb.setModel(md); //agregar modelo
		// Column order is fixed because the state name is always read from column 1 by index.
		tb.getTableHeader().setReorderingAllowed(false); //evitar reordenar las culmnas de la tabla
		tb.getTableHeader().setPreferredSize(new Dimension(tb.getTableHeader().getWidth(), 30)); //tamaño preferido de las columnas
		tb.setRowHeight(25); //altura de las filas
		tb.addMouseListener(EvTb());//metodo con evento de mouse
		String[] columnas = {"#", idms.alta_estado()[3]}; //nombres de columnas
		for( int i = 0; i<columnas.length; i++){ //agregar columnas
			md.addColumn(columnas[i]);
		}
		// The columns must exist before this call, since it appends two-value rows to md.
		consultar_edos(); //consultar lis estados en la base de datos
		tb.getColumnModel().getColumn(0).setMaxWidth(40); //tamaño de la primer columna
		scroll = new JScrollPane(tb); //agregar scroll
		scroll.setBounds(5,5,335,180); //posicion y dimenciones del scroll
		donde.add(scroll); //agregar al panel
	}

	public MouseAdapter EvTb(){//metodo con evento de mouselistener
		MouseAdapter evt = new MouseAdapter() {
			
			@Override
			public void mouseReleased(MouseEvent e) {
				
				// rowAtPoint gives -1 outside any row. The menu is offered only over a row with
				// exactly one row selected, and is shown only when this release is the platform
				// popup trigger or of the right button (X11 triggers popups on press).
				final int fila = tb.rowAtPoint(e.getPoint());
				if(fila>-1 && tb.getSelectedRows().length==1){
					final JPopupMenu menu = new JPopupMenu();
					JMenuItem m = new JMenuItem();
					m.setText(idms.alta_estado()[4]); //titulo
					m.setToolTipText(idms.ttips_alta_estado()[2]); //tooltip
					m.setCursor(Cursor.getPredefinedCursor(12)); //cursor de mano
					m.setIcon(new ImageIcon(icon.iconmodificar.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT))); //icono
					// The row index is captured now and used when the option is chosen later.
					m.addActionListener(evt_vmdf(fila)); //evento
					
					JMenuItem el = new JMenuItem();
					el.setText(idms.alta_estado()[5]); //titulo
					el.setToolTipText(idms.ttips_alta_estado()[3]); //tooltip
					el.setCursor(Cursor.getPredefinedCursor(12)); //cursor de mano
					el.setIcon(new ImageIcon(icon.iconeliminar.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT))); //icono
					el.addActionListener(eliminar(fila)); //evento
					
					menu.add(m); //añadir la opcion al menu
					menu.add(el); //añadir opcion de eliminar
					
					//validar triger
					
					if(e.isPopupTrigger() || javax.swing.SwingUtilities.isRightMouseButton(e))
						menu.show(tb, e.getX(), e.getY());
				}
			}
			
		};
		return evt;
	}
	
	public ActionListener evt_vmdf(final int fila){ //metodo con actionlistener
		ActionListener evt = new ActionListener() { //evento
			@Override
			public void actionPerformed(ActionEvent e) {
				ventana_mdf(fila); //abrir ventana mdf con la fila en funcion
				
			}
		};
		return evt; //regresar evento
	}
	
	public ActionListener eliminar(final int fila){//metodo con actionlistener
		ActionListener evt = new ActionListener(){//evento
			@Override
			public void actionPerformed(ActionEvent  e){
				// The state is identified by its name in column 1. Eliminar_db also removes the
				// selected table row, so this row is selected first.
				tb.setRowSelectionInterval(fila, fila);
				new Eliminar_db(tb, "Delete from estado where nombre=?", tb.getValueAt(fila, 1).toString());
				//eliminar el estado de la base de datos
				
			}
		};
		return evt; //regresar evento
	}
	
	public void ventana_mdf(final int fila){//metodo de la ventana para modificar
		mdf = new JDialog(v, ModalityType.APPLICATION_MODAL); //instancia de dialog de la ventan mdf
		mdf.setTitle(idms.modificar_estado()[0]);//titulo
		mdf.setIconImage(icon.iconlogo.getImage());//logo de la ventana
		mdf.setSize(350,150);//tamaño
		mdf.setLocationRelativeTo(v);//locacion
		mdf.setResizable(false);//evita redimencionar la ventana
		mdf.setLayout(null);//sin layout
		
		JLabel lbn = new JLabel(); //etiqueda para indicar el nombre del estado
		lbn.setText(idms.modificar_estado()[1]);//titulo
		lbn.setBounds(10,20,60,25); //posicion
		mdf.add(lbn);//agregar al panel
		
		// This local field shadows the nb of the new-state dialog, which keeps its own text.
		final JTextField nb = new JTextField(); //input para el nombre del estado
		nb.setText(tb.getValueAt(fila, 1).toString());//tomar el nombre del estado que se obtuvo de la fila
		nb.setBounds(70, 20, 250, 25);//posicion
		nb.addKeyListener(new KeyAdapter(){ //evento
			@Override
			public void keyTyped(KeyEvent e) {
				Character c = e.getKeyChar();
				if (Character.isLetter(c)){
					e.setKeyChar(Character.toUpperCase(c));
				}
			};
		});
		mdf.add(nb); //agregar
		
		JButton guardar = new JButton(); //boton para guardar
		guardar.setText(idms.modificar_estado()[2]); //titulo
		guardar.setBounds(120, 60, 120, 25); //posicion
		guardar.setCursor(Cursor.getPredefinedCursor(12)); //cursor de mano
		icon.iconguardar.getImage(); //icono para el boton
		guardar.setIcon(new ImageIcon(icon.iconguardar.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)));
		guardar.addActionListener(new ActionListener() { //evento
			@Override
			public void actionPerformed(ActionEvent e) {
				// Only an empty field is rejected; text made only of spaces passes.
				if(!nb.getText().isEmpty()){//si no esta vacio
					// The id is looked up by the old name, still in the table row, before the
					// rename.
					Consultar_valor_db c = new Consultar_valor_db
							("Select id_edo from estado where nombre=?", tb.getValueAt(fila, 1).toString()); //buscar en la base de datos el valor del id del estado
					String[] pram = {nb.getText().toUpperCase(), c.dato()};//añadir los datos en un array
					new Update_db("Update estado set nombre=? where id_edo=?", pram); //actualizar
					// The table is emptied first because consultar_edos only appends rows. The #
					// column then restarts at 1.
					limpiar_tb();//limpiar la tabla
					consultar_edos();//consultar de nuevo
					mdf.setVisible(false);//cerrar ventana
				}
				else{
					idmc.setIdioma(isIdioma());
					idmc.optionp();
					JOptionPane.showMessageDialog(v, idms.modificar_estado()[3], idms.modificar_estado()[4], JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		mdf.add(guardar);//agregar boton
		mdf.setVisible(true); //ver ventana
	}
	
	public void limpiar_tb(){//metodo para limpiar la tabla de los estados
		Clean_tb limp = new Clean_tb(); //instancia de la clase para limpiar las tablas
		limp.limpiar(md); //borrar filas
	}
	
	/**
	 * Loads the states of the selected country in two steps: country name to id_pais, then states
	 * by that id. If no country matches, id stays 0; if several match, the last one wins. pais
	 * must have a selected item, or toString throws NullPointerException. The # column is a
	 * display counter from 1, not id_edo.
	 */
	public void consultar_edos(){//metodo para consultar la base de datos y traer los estados
		PreparedStatement stmt=null; //conversacion con la base de datos
		PreparedStatement stmt1=null;
		ResultSet rs=null; //resultados de la consulta
		ResultSet rs1=null;
		try{
			stmt = conn.conectar().prepareStatement("Select nombre from estado where id_pais=?"); //declarar consulta sql
			stmt1=conn.conectar().prepareStatement("Select id_pais from pais where nombre=?");
			stmt1.setString(1, pais.getSelectedItem().toString());
			rs1=stmt1.executeQuery();
			int id = 0;
			while(rs1.next()){//traer la información del resultset
				id=rs1.getInt(1); //obtener el id del pais
			}
			stmt.setInt(1, id);
			rs=stmt.executeQuery();//ejecutar consulta sql
			//añadir los datos con un while
			int rows = 1;//indice de las filas
			while(rs.next()){//traer la información del resultset
				Object[] datos = new Object[2];//objeto con las filas
				datos[0] = rows; //agrega una fila
				datos[1] = rs.getString(1);//agregar la columna
				md.addRow(datos);//añadir en el modelo
				rows++; //rows+1
			}
		}catch(SQLException e){
			e.printStackTrace();//imprimir error en consila
		}
		
	}
	/**
	 * metodo para guardar en la bd los datos del estado
	 */
	public void insertar_edos(){
		
		PreparedStatement stmt=null; //conversacion con la base de datos
		PreparedStatement stmt1=null;
		ResultSet rs=null; //resultados de la consulta
		try{
			//declarar consulta sql
			stmt = conn.conectar().prepareStatement("Insert into estado(nombre,id_pais) values (?,?)");
			stmt.setString(1, nb.getText().toUpperCase());//primer parametro convertrido a mayuscula
			/*
			 * obtener el id del pais a partir de su nombre
			 */
			stmt1=conn.conectar().prepareStatement("Select id_pais from pais where nombre=?");
			stmt1.setString(1, pais.getSelectedItem().toString());
			rs=stmt1.executeQuery();
			int id = 0;
			while(rs.next()){//traer la información del resultset
				id=rs.getInt(1); //añadir el dato el id a la variable
			}
			stmt.setInt(2, id); //segundo parametro con el id del pais
			stmt.executeUpdate();//ejecutar modificacion
		}catch(SQLException e1){
			e1.printStackTrace();
			JOptionPane.showMessageDialog(v, idms.alta_estado()[6], idms.alta_estado()[7], JOptionPane.ERROR_MESSAGE);
		}
		ne.setVisible(false);
	}
	
	/**
	 * Only an empty name is rejected, with a beep and a message; the dialog stays open so it can
	 * be corrected.
	 */
	public boolean validar(){//metodo para validar la entrada
		boolean web;
		if(nb.getText().isEmpty()){ //campo de texto vacio
			v.getToolkit().beep();
			JOptionPane.showMessageDialog(v, idms.alta_estado()[8], idms.alta_estado()[7], JOptionPane.ERROR_MESSAGE);
			web = false;
		}
		else{
			web = true;
		}
		return web;
	}
	
	/**
	 * Only gua is registered with this listener. The insert runs only after validar passes.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {//eventos
		if(e.getSource()==gua){//si el evento es guardar
			//valida los datos
			if(validar()){//si cumple las condiciones
				insertar_edos();
			}
		}
	}
}
