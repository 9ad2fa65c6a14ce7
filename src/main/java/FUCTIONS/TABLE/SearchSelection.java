/*
 * Finds the first row whose cell text equals the search field's text, ignoring case, and selects
 * that cell. The column is the combo box's selected index, or column 1 in the second form.
 */
package FUCTIONS.TABLE;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

public class SearchSelection
{

public void busca_teclado_selecion(JTable tb, JTextField busca, JComboBox<String> it)
{
for (int i = 0; i < tb.getRowCount(); i++)
   {
   if(String.valueOf(tb.getValueAt(i,it.getSelectedIndex())).equalsIgnoreCase(busca.getText()))
   {
   tb.changeSelection(i,it.getSelectedIndex(), false, false);
   break;
   }
   }
}
public void busca_teclado_selecion(JTable tb, JTextField busca)
{
for (int i = 0; i < tb.getRowCount(); i++)
   {
   if(String.valueOf(tb.getValueAt(i,1)).equalsIgnoreCase(busca.getText()))
   {
   tb.changeSelection(i,1, false, false);
   break;
   }
   }
}
}
