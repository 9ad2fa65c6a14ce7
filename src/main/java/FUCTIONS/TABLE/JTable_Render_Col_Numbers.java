/*
 * Renders cells so they look like centered table header cells, and draws the cell in bold blue 18
 * point text when its row is selected.
 */
package FUCTIONS.TABLE;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class JTable_Render_Col_Numbers implements TableCellRenderer {
@Override
public Component getTableCellRendererComponent(
  JTable tb, Object value, boolean isSelected,
  boolean hasFocus, int row, int column)
 {
 boolean selected = tb.getSelectionModel().isSelectedIndex(row);    
  // The header renderer is always called with selection and focus off, so the selected look comes
  // only from the selection model check.
  Component component = tb.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(
  tb, value, false, false, -1, -2);
  ((JLabel)component).setHorizontalAlignment(JLabel.CENTER);
  if(selected)
   {    
    component.setFont(new Font(component.getFont().getName(), Font.BOLD, 18));
    component.setForeground(Color.BLUE);
   }
   else
    {    
    component.setFont(component.getFont().deriveFont(Font.PLAIN));   
    }
  return component;
 }
}
