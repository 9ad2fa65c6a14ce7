/*
 * Gives the Spanish or English texts for a frequency distribution chart that compares two periods
 * of a station's data by parameter and month. A boolean flag holds the language, false (the
 * default) for Spanish and true for English, and each method reads it when called. The screen
 * fetches arrays of captions and tooltips whose order is the same in both languages. tb_datos and
 * ttips_tb_datos align by index, and vdatos carries the labels for the two period views.
 */
package GUI.LANGUAGE;

public class idm_ifz_df {

    private boolean idioma;

    public boolean isIdioma() {
        return idioma;
    }

    public void setIdioma(boolean idioma) {
        this.idioma = idioma;
    }

    /**
     * Title at 0, followed by headings for data, parameters, month, period selection, options and
     * export at 1 to 6.
     */
    public String[] titulos() {
        String[] me = {
            "Gráfica de distribución de frecuencias", "Datos",
            "Parámetros", "Mes", "Seleccionar periodos", "Opciones", "Exportar"};
        String[] mi = {
            "Graph of frequency distribution", "Data",
            "Parameters", "Month", "Select periods", "Options", "Export"};
        return (isIdioma()) ? mi : me;
    }

    /**
     * Station reference label at 0 and its tooltip at 1.
     */
    public String[] datos() {

        String[] me = {
            "Ref", "Referencia de la estación seleccionada"};
        String[] mi = {
            "Ref", "Reference of the selected station"};
        return (isIdioma()) ? mi : me;
    }

    /**
     * Only the three temperature series, with no precipitation, indexed 0 to 2.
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
     * Month m maps to index m - 1; December, month 12, is index 11.
     */
    public String[] meses() {

        String[] me = {
            "Ene", "Feb", "Mar", "Abr", "May", "Jun",
            "Jul", "Ago", "Sep", "Oct", "Nov", "Dic"};
        String[] mi = {
            "Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        return (isIdioma()) ? mi : me;
    }

    /**
     * Full month names at the same indexes as meses.
     */
    public String[] ttips_meses() {
        String[] me = {
            "Enero", "Febrero", "Marzo",
            "Abril", "Mayo", "Junio",
            "Julio", "Agosto", "Septiembre",
            "Octubre", "Noviembre", "Diciembre"};
        String[] mi = {
            "January", "February", "March",
            "April", "May", "June",
            "July", "August", "September",
            "October", "November", "December"};
        return (isIdioma()) ? mi : me;
    }

    /**
     * Indexes 0 and 1 title the first and second periods. Indexes 2 to 5 are the tooltips for the
     * start and end year of the first period, then of the second.
     */
    public String[] periodos() {
        String[] me = {
            "Primer período", "Segundo período", "Año inicial del primer período seleccionado",
            "Año final del primer período seleccionado", "Año inicial del segundo período seleccionado",
            "Año final del segundo período seleccionado"};
        String[] mi = {
            "First period", "Second period", "Initial year of first selected period",
            "Final year of the first selected period", "Initial year of the second selected period",
            "Final year of the second selected period"};
        return (isIdioma()) ? mi : me;
    }

    /**
     * Show option at 0 and its tooltip at 1.
     */
    public String[] opciones() {
        String[] me = {
            "Mostrar", "Mostrar los datos graficados"};
        String[] mi = {
            "Show", "Show the data graphed"};
        return (isIdioma()) ? mi : me;
    }

    /**
     * Seven monthly table headers: record number, year, month, the three temperatures and
     * precipitation.
     */
    public String[] tb_datos() {

        String[] me = {
            "#", "Año", "Mes", "Temp max", "Temp med", "Temp min", "Prec"};
        String[] mi = {
            "#", "Year", "Month", "Max Temp", "Avg Temp", "Min Temp", "Prec"};
        return (isIdioma()) ? mi : me;
    }

    /**
     * Yearly table headers with five columns, leaving month and precipitation out of the tb_datos
     * layout.
     */
    public String[] tb_datos_anual() {

        String[] me = {
            "#", "Año", "Temp max", "Temp med", "Temp min"};
        String[] mi = {
            "#", "Year", "Max Temp", "Avg Temp", "Min Temp"};
        return (isIdioma()) ? mi : me;
    }

    /**
     * Matches tb_datos by index, and the year and month columns at 1 and 2 get null tooltips.
     */
    public String[] ttips_tb_datos() {

        String[] me = {
            "Número de registro", null, null, "Temperatura máxima",
            "Temperatura media", "Temperatura mínima", "Precipitación"};
        String[] mi = {
            "Number of record", null, null, "Maximum temperature",
            "Average temperature", "Minimum temperature", "Precipitation"};
        return (isIdioma()) ? mi : me;
    }

    /**
     * Title at 0, followed by label and tooltip pairs: period 1 at 1-2, period 2 at 3-4, export at
     * 5-6, Excel at 7-8 and txt at 9-10.
     */
    public String[] vdatos() {
        String[] me = {
            "Datos", "Período 1", "Muestra los datos perteneciente al primer período",
            "Período 2", "Muestra los datos perteneciente al segundo período", "Exportar",
            "Exportar el contenido a excel o txt", "Excel", "Exportar el contenido a excel", "txt",
            "Exportar el contenido a txt"};
        String[] mi = {
            "Data", "Period 1", "Shows data the first period",
            "Period 2", "Shows data the second period", "Export",
            "Export content to excel or txt", "Excel", "Export content to excel", "txt",
            "Export content to txt"};
        return (isIdioma()) ? mi : me;
    }
}
