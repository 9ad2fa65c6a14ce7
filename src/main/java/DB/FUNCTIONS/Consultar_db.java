/*
 * Loads a query into a table model while a progress bar shows how many rows have arrived. datos
 * stores the model, the row-count query, the data query, the row width and the owner window, and
 * it must be called before consultar. consultar runs the count on one background thread, sizes and
 * shows the bar, then starts a second thread that reads the rows and hands each one to the Swing
 * event thread. The second consultar overload loads the rows synchronously, without the bar.
 */
package DB.FUNCTIONS;

import DB.Conexion_derby;

import FUCTIONS.UIProgressBar.Barra_prog_df;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public class Consultar_db {
	
	private Barra_prog_df bp = new Barra_prog_df();
	private Conexion_derby conn = new Conexion_derby();
	private Object[] datos;
	private Statement stmt = null;
	private Statement stmt1 = null;
	private ResultSet rs = null;
	private ResultSet rs1 = null;
	private int contar = 0;
	private JFrame v ;
	private DefaultTableModel md;
	private String consulta;
	private String cuenta;
	private int cantdd=0;
	private Runnable mi;
	private Thread h;
	public void datos(DefaultTableModel md, String cuenta,String consulta,int cantdd, JFrame v) {
		this.md=md;
		this.consulta=consulta;
		this.cuenta=cuenta;
		this.cantdd = cantdd;
		this.v = v;	
	}
	public void consultar() {
		mi = new Runnable(){
			@Override
			public void run() {
				try {	
					stmt = conn.conectar().createStatement();								
					rs = stmt.executeQuery(consulta);			
					int rows=1;
					while (rs.next()) {
							// Slot 0 holds the row number, and result columns 1 to cantdd-1 fill
							// the remaining slots.
							datos = new Object[cantdd];
							datos[0] = rows;
							for (int i = 0; i < datos.length; i++) {
								if (i<cantdd-1) {
									datos[i+1] = rs.getString(i+1);
								}
							}
							Thread.sleep(1);
							// Copies the values into finals because the runnable executes later,
							// after rows and the datos field have moved on to the next row.
							final int fila = rows;
							final Object[] filaDatos = datos;
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									bp.getB().setValue(fila);
									md.addRow(filaDatos);
								}
							});
							rows++;
					}
					bp.getPb().dispose();
				} catch (SQLException | InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		Runnable pcdb = new Runnable(){
			@Override
			public void run() {	
				try {
					stmt1 = conn.conectar().createStatement();
					rs1 = stmt1.executeQuery(cuenta);
					while (rs1.next()) {
						// The first column of the count query's last row becomes the bar's
						// maximum.
						contar = rs1.getInt(1);
					}	
					bp.datos(0,contar, v );
					bp.ventana();
					bp.getB().setToolTipText("Cargando...");
					new Thread(mi).start();
					bp.getPb().setVisible(true);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		};
		h = new Thread(pcdb);
		h.start();

	}
	public void consultar(DefaultTableModel md, String consulta,int catdd) {
		try {			
			stmt1 = conn.conectar().createStatement();
			rs1 = stmt1.executeQuery(consulta);
			while (rs1.next()) {
				contar += 1;
			}			
			stmt = conn.conectar().createStatement();								
			// Runs the same query a second time to fill the model.
			rs = stmt.executeQuery(consulta);			
			int rows=1;
			while (rs.next()) {
					datos = new Object[catdd];
					datos[0] = rows;
					for (int i = 0; i < datos.length; i++) {
						if (i<catdd-1) {
							datos[i+1] = rs.getString(i+1);
						}
					}
					md.addRow(datos);
					rows++;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
}
