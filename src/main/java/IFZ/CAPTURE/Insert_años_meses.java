/*
 * Fills the años and meses lookup tables that data rows refer to by id. datos supplies the table
 * model. insertar_años_meses_vs_db takes every year from column 0 of the model.
 * insertar_años_meses_an_db takes one year from the capture form and one month per model row. Each
 * value is selected first and inserted only when no row comes back. A month's day count comes from
 * determinar_dias_m through m_act, which must be set just before that call.
 */
package IFZ.CAPTURE;

import DB.Conexion_derby;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.table.DefaultTableModel;

/**
 * Makes sure each year in the table model and each of the twelve month names has a row in the años
 * and meses tables, inserting only the ones not found.
 */
public class Insert_años_meses {
	private DefaultTableModel md;
	/**
	 * A single Conexion_derby serves the whole object, and conectar is called again for every
	 * statement.
	 */
	private Conexion_derby conn=new Conexion_derby();
	// Index of the month whose day count determinar_dias_m returns.
	private int m_act=0;
	
	/**
	 * Must be called before either insert method, since both read their row counts from this
	 * model.
	 */
	public void datos(DefaultTableModel md) {
		this.md=md;
	}
	
	/**
	 * These names are the values stored in meses.nombre. Other classes look months up by the same
	 * strings, so spelling and order must match theirs.
	 */
	private String[] ms=new String[]{"Ene","Feb","Mar","Abr","May","Jun","Jul","Ago","Sep","Oct","Nov","Dic"};
	
	/**
	 * Column 0 of each row holds the year. The year and month checks repeat for every data column,
	 * but a value that is found is never inserted twice.
	 */
	public void insertar_años_meses_vs_db() {
		// For a 3-row, 13-column model the inner loop runs 12 times per row, covering month
		// indexes 0 to 11.
		for (int i = 0; i < md.getRowCount(); i++) {
			for (int j = 0; j < md.getColumnCount()-1; j++) {
				try {
					PreparedStatement stmt,stmt1=null;
					ResultSet rs=null;
					stmt1=conn.conectar().prepareStatement("Select num_an from años where num_an=?");
					// A year cell that is not a whole number throws NumberFormatException. The
					// SQLException catch does not take it, so it leaves the method.
					stmt1.setInt(1, Integer.parseInt(md.getValueAt(i,0).toString()));
					rs=stmt1.executeQuery();
					// Stays 0 when the query returns no row, which triggers the insert below.
					int exreg=0;
					while(rs.next()) {
						exreg=rs.getInt(1);
					}
					if(exreg==0) {
						stmt=conn.conectar().prepareStatement("Insert into años (num_an) values (?)");
						stmt.setInt(1, Integer.parseInt(md.getValueAt(i,0).toString()));
						stmt.executeUpdate();
					}
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
				try {
					PreparedStatement stmt,stmt1=null;
					ResultSet rs=null;
					stmt1=conn.conectar().prepareStatement("Select id_ms from meses where nombre=?");
					// Only the first twelve data columns map to a month name.
					if(j<12) {
						stmt1.setString(1, ms[j]);
					}
					rs=stmt1.executeQuery();
					int exreg=0;
					while(rs.next()) {
						exreg=rs.getInt(1);
					}
					if(exreg==0) {
						stmt=conn.conectar().prepareStatement("Insert into meses (nombre,dias) values (?,?)");
						if(j<12) {
							stmt.setString(1, ms[j]);
						}
						// determinar_dias_m reads m_act instead of taking a parameter, so m_act is
						// set first. For example, j = 1 gives 28.
						m_act=j;
						stmt.setInt(2, determinar_dias_m());
						stmt.executeUpdate();
					}
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
		}
		
	}
	
	/**
	 * The year comes from the form's year combo box. Months are taken by row index, so the model
	 * must have at most twelve rows or ms[i] throws ArrayIndexOutOfBoundsException.
	 */
	public void insertar_años_meses_an_db(Ifz_captura cap) {
		try {
			PreparedStatement stmt,stmt1=null;
			ResultSet rs=null;
			stmt1=conn.conectar().prepareStatement("Select num_an from años where num_an=?");
			// The combo box must have a selected item that holds a whole number.
			stmt1.setInt(1, Integer.parseInt(cap.getEs_año().getSelectedItem().toString()));
			rs=stmt1.executeQuery();
			int exreg=0;
			while(rs.next()) {
				exreg=rs.getInt(1);
			}
			if(exreg==0) {
				stmt=conn.conectar().prepareStatement("Insert into años (num_an) values (?)");
				stmt.setInt(1, Integer.parseInt(cap.getEs_año().getSelectedItem().toString()));
				stmt.executeUpdate();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < md.getRowCount(); i++) {
			try {
				PreparedStatement stmt,stmt1=null;
				ResultSet rs=null;
				stmt1=conn.conectar().prepareStatement("Select id_ms from meses where nombre=?");
				// Row i is stored as ms[i], so a 12-row model covers Ene to Dic.
				stmt1.setString(1, ms[i]);
				rs=stmt1.executeQuery();
				int exreg=0;
				while(rs.next()) {
					exreg=rs.getInt(1);
				}
				if(exreg==0) {
					stmt=conn.conectar().prepareStatement("Insert into meses (nombre,dias) values (?,?)");
					stmt.setString(1, ms[i]);
					m_act=i;
					stmt.setInt(2, determinar_dias_m());
					stmt.executeUpdate();
				}
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * Feb always gets 28 because leap years are not considered. An m_act of 12 or more returns 0.
	 */
	public int determinar_dias_m() {
		int []nds=new int []{31,28,31,30,31,30,31,31,30,31,30,31};
		int i=m_act;
		if(i<nds.length) {
			return nds[i];
		}else {
			return 0;
		}
	}
}
