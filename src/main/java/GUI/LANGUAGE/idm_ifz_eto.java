/*
 * Provides the Spanish and English text for the evapotranspiration screens: the constants panel
 * and its tooltips, month names, the results table headers and tooltips, and the messages shown
 * after calculating. Every text method checks isIdioma when called and returns the English array
 * when the flag is true, otherwise the Spanish one. The flag therefore decides the language of
 * whatever is fetched next.
 */
package GUI.LANGUAGE;

/**
 * Contiene la accesibilidad de todas las subsubpestañas de etos
 */
public class idm_ifz_eto
{
     /**
      * False, the default, gives Spanish text; true gives English.
      */
     private boolean idioma;

    public boolean isIdioma() {
        return idioma;
    }

    public void setIdioma(boolean idioma) {
        this.idioma = idioma;
    }

    //***********PANEL DE CONSTANTES*************
    public String[] constantes()
    {
        // Index 0 labels the station and 1 the constants. Indexes 2 and 3 are the calculate and
        // export actions, and 4 and 5 the two export formats.
        String[] me = {"Estación", "Constantes","Calcular", "Exportar", "Excel", "TxT"};
        String[] mi = {"Station", "Constants", "Calculate", "Export", "Excel", "TxT"};

        if(isIdioma())
            return mi;

        return me;
    }

    public String[] ttips_contastes()
    {
        // Four tips for the station, the calculation, the digit count and the export. This array
        // is shorter than constantes, so its indexes do not line up with it.
        String[] ttips_me = {"Indica la estación seleccionada", "Realiza el calculos de los indices seleccionados",
                             "Indica la cantidad de digitos a contabilizar en los calculos", "Exportar los datos a excel o txt"};
        String[] ttips_mi = {"Indicates the selected station", "It calculates of selected indices",
                             "Indicates the number of digits to count in the calculations", "Export data to excel or txt"};
        
        if(isIdioma())
            return ttips_mi;

        return ttips_me;
    }

    public String[] meses()
    {
        // Index 0 is January, so month number m maps to index m - 1.
        String[] me = {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"};
        String[] mi = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};

        if(isIdioma())
            return mi;

        return me;
    }

    public String[] tb_eto()
    {
        // Headers that start with "<html>" are rendered as HTML by Swing components, so each <p>
        // opens a new line in the header cell. For example, "Hargreaves" sits above "(mm/día)".
        String[] me = {"#", "Año", "Mes", "Temp max", "Temp med", "Temp min", "Prec", "Ra", "Horas sol",
            "<html><p>Hargreaves<p>(mm/día)</p></html>", "<html><p>Thorthwaite<p>(mm/día)</p></html>",
            "<html><p>Hargreaves<p>(mm/mes)</p></html>", "<html><p>Thorthwaite<p>(mm/mes)</p></html>", "<html><p>Dias<p>del<p>Mes</p></html>"};
        String[] mi = {"#", "Year", "Month", "Max Temp", "Avg Temp", "Min Temp", "Prec", "Ra", "Sun hours",
            "<html><p>Hargreaves<p>(mm/day)</p></html>", "<html><p>Thorthwaite<p>(mm/day)</p></html>",
            "<html><p>Hargreaves<p>(mm/month)</p></html>", "<html><p>Thorthwaite<p>(mm/month)</p></html>", "<html><p>Days<p>of the<p>Month</p></html>"};

        if(isIdioma())
            return mi;

        return me;
    }

    public String[] ttips_tb_eto()
    {
        // Fourteen tooltips aligned with tb_eto by index; the year and month columns at indexes 1
        // and 2 have null.
        String[] ttips_me = {"Número de registro", null, null, "Temperatura máxima", "Temperatura media", "Temperatura mínima",
            "Precipitación", "Radiación solar", "Horas sol", "Cálculo de Hargreaves para mm/dia",
            "Cálculo de Thornthwaite para mm/dia", "Cálculo de Hargreaves para mm/mes", "Thornthwaite para mm/mes", "Número de días"};
        String[] ttips_mi = {"Record number", null, null, "Maximum temperature", "Average temperature", "Minimum temperature",
            "Precipitation", "Solar radiation", "Sunshine hours", "Hargreaves for calculating mm/day",
            "Thornthwaite calculation for mm/day", "Hargreaves for calculating mm/month", "Thornthwaite to mm/month", "Number of days"};

        if(isIdioma())
            return ttips_mi;

        return ttips_me;
    }

    public String[] mensajes()
    {
        // Index 0 is the recalculation question and 1 its title; 2 and 3 are the completion
        // message and its title. Index 0 uses HTML so the question appears on its own line.
        String[] me = {"<html>Los datos han sido calculados<p>¿Deseas recalcularlos?</p></html>", "Alerta!",
                        "Se ha calculado y guardado con éxito los datos", "Terminado"};
        String[] mi = {"<html>Data have been calculated<p>Do you want to recalculate them\u200b\u200b?</p></html>", "Warning!",
                        "Have been calculated and the data successfully saved", "Done"};

        if(isIdioma())
            return mi;

        return me;
    }
}
