/*
 * Supplies the visible strings of the monthly Mann Kendall screen in two languages. Each method
 * builds a Spanish and an English array on every call and returns one of them according to idioma.
 * The panel reads each array by fixed index, so a string is tied to its control by position, not
 * by text. Reordering one array without the other, or changing a length, shifts every label after
 * that point.
 */
package GUI.LANGUAGE;

/**
 * Spanish and English texts for the monthly Mann Kendall panel. False, the default, selects
 * Spanish and true selects English. Both arrays of each method keep the same length and order.
 */
public class idm_ifz_mkm {
    private boolean idioma;

    public boolean isIdioma() {
        return idioma;
    }

    public void setIdioma(boolean idioma) {
        this.idioma = idioma;
    }

    /**
     * 0 results table, 1 data, 2 months, 3 parameters, 4 export.
     */
    public String[] titulos() {
        // Both arrays are new on every call, so a caller that edits the returned array does not
        // change what the next call returns.
        String[] me = {"Prueba de Mann Kendall mensual", "Datos", "Meses", "Parámetros", "Exportar"};
        String[] mi = {"Monthly Mann Kendall test", "Data", "Months", "Parameters", "Export"};
        return isIdioma() ? mi : me;
    }

    /**
     * Label and description pairs: Ref, start year, end year and the Clean button.
     */
    public String[] datos() {
        // An even index holds a label and the odd index after it holds that control's description.
        // For example, index 2 "Start year" goes with index 3.
        String[] me = {"Ref", "Referencia de la estación seleccionada",
                        "Año inicial", "Año inicial del período seleccionado",
                        "Año final", "Año final del período seleccionado",
                        "Limpiar", "Limpia la tabla y quita la selección de meses"};
        String[] mi = {"Ref", "Reference of the selected station",
                        "Start year", "Start year of selected period",
                        "End year", "End year of selected period",
                        "Clean", "Clears the table and unticks the months"};
        return isIdioma() ? mi : me;
    }

    /**
     * Fourteen columns: number, statistic, then the twelve months at 2 to 13.
     */
    public String[] tb_datos() {
        // Month k (1 to 12) sits at index k + 1, so June is at 7. ttips_tb_datos must keep exactly
        // these 14 positions.
        String[] me = {"#", "Estadístico", "Ene", "Feb", "Mar", "Abr", "May", "Jun",
                        "Jul", "Ago", "Sep", "Oct", "Nov", "Dic"};
        String[] mi = {"#", "Statistic", "Jan", "Feb", "Mar", "Apr", "May", "Jun",
                        "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        return isIdioma() ? mi : me;
    }

    /**
     * One header tooltip for each column of tb_datos.
     */
    public String[] ttips_tb_datos() {
        String[] me = {"Indica el número de registro", "S, Var, N y Zstd de la prueba",
                        "Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto",
                        "Septiembre", "Octubre", "Noviembre", "Diciembre"};
        String[] mi = {"Indicates the number of record", "S, Var, N and Zstd of the test",
                        "January", "February", "March", "April", "May", "June", "July", "August",
                        "September", "October", "November", "December"};
        return isIdioma() ? mi : me;
    }

    /**
     * Thirteen boxes: the months at 0 to 11 and the tick-all box at 12.
     */
    public String[] meses() {
        // meses()[k] matches tb_datos()[k + 2] in both languages. For example, index 0 "Jan" lines
        // up with column 2.
        String[] me = {"Ene", "Feb", "Mar", "Abr", "May", "Jun", "Jul", "Ago", "Sep", "Oct", "Nov", "Dic", "Todos"};
        String[] mi = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec", "All"};
        return isIdioma() ? mi : me;
    }

    /**
     * Tooltips for the boxes of meses, index for index. Index 12 describes the tick-all box.
     */
    public String[] ttips_meses() {
        String[] me = {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto",
                        "Septiembre", "Octubre", "Noviembre", "Diciembre", "Selecciona todos los meses"};
        String[] mi = {"January", "February", "March", "April", "May", "June", "July", "August",
                        "September", "October", "November", "December", "Select all months"};
        return isIdioma() ? mi : me;
    }

    /**
     * Label and description pairs: maximum, mean and minimum temperature, then precipitation.
     */
    public String[] parametros() {
        // The precipitation label and description are the same text, at indexes 6 and 7.
        String[] me = {"Temp. máxima", "Temperatura máxima",
                        "Temp. media", "Temperatura media",
                        "Temp. mínima", "Temperatura mínima",
                        "Precipitación", "Precipitación"};
        String[] mi = {"Max. temp.", "Maximum temperature",
                        "Average temp.", "Average temperature",
                        "Min. temp.", "Minimum temperature",
                        "Precipitation", "Precipitation"};
        return isIdioma() ? mi : me;
    }

    /**
     * 0 the button and 1 its description, 2 Excel and 3 TxT.
     */
    public String[] exportar() {
        // Indexes 2 and 3 are identical in both languages, so only the button text and its
        // description change.
        String[] me = {"Exportar", "Exportar el contenido a excel o txt", "Excel", "TxT"};
        String[] mi = {"Export", "Export content to excel or txt", "Excel", "TxT"};
        return isIdioma() ? mi : me;
    }
}
