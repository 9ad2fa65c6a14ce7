/*
 * Supplies Spanish or English texts for a screen that graphs a station's monthly average
 * temperatures and precipitation over a selected period. A boolean flag chooses the language,
 * false (the default) for Spanish and true for English, and it is checked on every call. Captions
 * and tooltips come back as arrays in one order for both languages. The table tooltips line up
 * index by index with the table headers.
 */
package GUI.LANGUAGE;

public class idm_ifz_clim {

    private boolean idioma;

    public boolean isIdioma() {
        return idioma;
    }

    public void setIdioma(boolean idioma) {
        this.idioma = idioma;
    }

    /**
     * Title at index 0, followed by the data, parameter, options and export headings.
     */
    public String[] titulos() {

        String[] me = {
            "Gráfica de temperaturas y precipitación", "Datos",
            "Párametro", "Opciones", "Exportar"};
        String[] mi = {
            "Graph of temperatures and precipitation", "Data",
            "Parameter", "Options", "Export"};
        return (isIdioma()) ? mi : me;
    }

    /**
     * Pairs of a label and its tooltip for the reference, start year and end year, at 0-1, 2-3 and
     * 4-5.
     */
    public String[] opciones() {
        String[] me = {
            "Ref", "Referencia de la estación seleccionada",
            "Año inicial", "Año incial del período seleccionado",
            "Año final", "Año final del período seleccionado"};
        String[] mi = {
            "Ref", "Reference of the selected station",
            "Start year", "Start year of selected perid",
            "End year", "End year of selected perid"};
        return (isIdioma()) ? mi : me;
    }

    /**
     * Only the three temperature series, maximum, mean and minimum, at indexes 0 to 2.
     */
    public String[] parametros() {
        String[] me = {
            "Temperatura máxima",
            "Temperatura media",
            "Temperatura mínima"};
        String[] mi = {
            "Maximum temperature",
            "Average temperature",
            "Minimum temperature"};
        return (isIdioma()) ? mi : me;
    }

    /**
     * Index 0 is the show option and index 1 its tooltip.
     */
    public String[] avanzadas() {
        String[] me = {
            "Mostrar", "Muestra los datos gráficados"};
        String[] mi = {
            "Show", "Shows the graphed data"};
        return (isIdioma()) ? mi : me;
    }

    /**
     * Tooltip texts for the pdf export at 0 and for the email with the attached chart at 1.
     */
    public String[] exportar() {
        String[] me = {
            "Exportar el contenido a pdf",
            "Envia un correo con la gráfica adjunta"};
        String[] mi = {
            "Export content to pdf",
            "Send an email with the attached chart"};
        return (isIdioma()) ? mi : me;
    }

    /**
     * Data window title at 0, followed by label and tooltip pairs for export, Excel and txt.
     */
    public String[] datos() {

        String[] me = {
            "Datos", "Exportar", "Exporta el contenido a excel o txt",
            "Excel", "Exportar el contenido a excel",
            "TxT", "Exportar el contenido a txt"};
        String[] mi = {
            "Data", "Export", "Export content to excel or txt",
            "Excel", "Export content to excel",
            "TxT", "Export content to txt"};
        return (isIdioma()) ? mi : me;
    }

    /**
     * Six column headers. The html-wrapped entries centre a two-line heading where HTML text is
     * rendered. The trailing comma in the Spanish literal adds no element, so both arrays hold six
     * items.
     */
    public String[] tb_datos() {

        String[] me = {
            "#", "Mes",
            "<html><center>Temp max<p>prom</center></html>",
            "<html><center>Temp med<p>prom</center></html>",
            "<html><center>Temp min<p>prom</center></html>",
        "Prec prom",};
        String[] mi = {
            "#", "Month",
            "<html><center>Avg<p>Max Temp</center></html>",
            "<html><center>Avg<p>Mean Temp</center></html>",
            "<html><center>Avg<p>Min Temp</center></html>",
        "Avg Prec"};
        return (isIdioma()) ? mi : me;
    }

    /**
     * Uses the same six positions as tb_datos, and the month column at 1 has a null tooltip.
     */
    public String[] ttips_tb_datos() {

        String[] me = {
            "Número de registro", null, "Temperatura máxima promedio",
            "Temperatura media promedio", "Temperatura mínima promedio",
        "Precipitación promedio"};
        String[] mi = {
            "Number of record", null, "Average maximum temperature",
            "Average mean temperature", "Average minimum temperature",
        "Average precipitation"};
        return (isIdioma()) ? mi : me;
    }
}
