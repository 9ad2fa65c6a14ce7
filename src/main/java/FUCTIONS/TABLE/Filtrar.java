/*
 * A row sorter for a table that runs on every edit of a search field. When the unico radio button
 * is selected, it hides rows whose chosen column does not match the text read as a regular
 * expression. Otherwise it leaves any filter in place and, through SearchSelection, selects the
 * first row whose column equals the text, ignoring case. The combo box's selected index picks the
 * column in both modes.
 */
package FUCTIONS.TABLE;

import java.util.regex.PatternSyntaxException;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class Filtrar extends TableRowSorter<TableModel>
{
private JTextField bq;
private JComboBox<String> camp;
private JRadioButton unico;
private JTable tb;

    public Filtrar(final JTextField bq, final JComboBox<String> camp, final JTable tb, JRadioButton unico)
    {
        this.bq = bq;
        this.camp = camp;
        this.unico = unico;
        this.tb = tb;
        setModel(tb.getModel());

        bq.getDocument().addDocumentListener(new DocumentListener()
        {
            @Override
            public void removeUpdate(DocumentEvent e)
            {
            Filtrador();
            }
            
            @Override
            public void insertUpdate(DocumentEvent e)
            {
            Filtrador();
            }
            
            @Override
            public void changedUpdate(DocumentEvent e)
            {
            Filtrador();
            }
        });
    }

    // Filters rows by regex when "unico" is selected, otherwise just selects the matching row
    private void Filtrador()
    {
    if(unico.isSelected())
    {
        RowFilter<TableModel,Object> filter = null;
            try
            {
                filter = RowFilter.regexFilter(bq.getText(), camp.getSelectedIndex());
                setRowFilter(filter);
            }
            catch (PatternSyntaxException e)
            {
                // An incomplete pattern typed so far, such as an unclosed bracket, leaves the
                // previous filter in force.
                e.printStackTrace();
            }
    }
    else
    {
    new SearchSelection().busca_teclado_selecion(tb,bq,camp);
    }
    }
}
