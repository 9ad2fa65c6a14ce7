/*
 * Supplies the Spanish or English texts for a screen that charts increases and decreases of
 * temperature and precipitation for a station over a range of years. One boolean flag picks the
 * language: false, the default for an unset field, yields Spanish, and true yields English. Each
 * text method reads the flag through isIdioma when it is called. Callers set the flag first, then
 * fetch arrays and take items by position, because each method's Spanish and English arrays list
 * the same items in the same order.
 */
package GUI.LANGUAGE;

public class idm_ifz_ash {

    /**
     * Language switch. False selects the Spanish arrays and true the English ones. It is read on
     * every call, so changing it affects only texts fetched afterwards.
     */
    private boolean idioma;

    public boolean isIdioma() {
        return idioma;
    }

    public void setIdioma(boolean idioma) {
        this.idioma = idioma;
    }

    /**
     * Index 0 is the window title, and indexes 1 to 5 are section headings for data, parameters,
     * month, options and export.
     */
    public String[] titulos() {

        String[] me = {
            "Incremento y decremento de temperatura, y precipitación",
            "Datos", "Parámetros", "Mes", "Opciones", "Exportar"};
        String[] mi = {
            "Increase and decrease of the temperature and precipitation",
            "Data", "Parameters", "Month", "Options", "Export"};
        return (isIdioma()) ? mi : me;
    }

    /**
     * Pairs of a label and then its tooltip: 0 and 1 for the station reference, 2 and 3 for the
     * start year, and 4 and 5 for the end year.
     */
    public String[] datos() {

        String[] me = {
            "Ref", "Referencia de la estación seleccionada",
            "Año inicial", "Año inicial del período seleccionado",
            "Año final", "Año final del período seleccionado"};
        String[] mi = {
            "Ref", "Reference of the selected station",
            "Start year", "Start year of selected perid",
            "End year", "End year of selected perid"};
        return (isIdioma()) ? mi : me;
    }

    /**
     * Four parameter names, with precipitation at index 3 after the three temperatures.
     */
    public String[] parametros() {

        String[] me = {
            "Temperatura máxima",
            "Temperatura media",
            "Temperatura mínima",
        "Precipitación"};
        String[] mi = {
            "Maximum temperature",
            "Average temperature",
            "Minimum temperature",
        "Precipitation"};
        return (isIdioma()) ? mi : me;
    }

    /**
     * Twelve month abbreviations with January at index 0, so month number m maps to index m - 1;
     * March, month 3, is index 2.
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
     * Full month names at the same indexes as meses, for use as their tooltips.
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
     * Index 0 is the label of the show option and index 1 its tooltip.
     */
    public String[] opciones() {

        String[] me = {"Mostrar", "Mostrar los datos trazados en pantalla"};
        String[] mi = {"Show", "Show the plotted data on screen"};
        return (isIdioma()) ? mi : me;
    }

    public String[] exportar() {

        String[] me = {
            "Exportar el contenido a pdf", "Enviar un correo con la gráfica adjunta"};
        String[] mi = {
            "Export content to pdf", "Send an email with the attached graph"};
        return (isIdioma()) ? mi : me;
    }

    /**
     * Nine column headers. Entries wrapped in html tags use p to split a header over several lines
     * where the component renders HTML text.
     */
    public String[] tb_datos() {

        String[] me = {
            "#", "Año", "Mes", "<html>Temp<p>max<p>prom</html>",
            "<html>Temp<p>med<p>prom</html>", "<html>Temp<p>min<p>prom</html>",
            "<html>Prec<p>prom</html>","<html>Promedio<p>anual</html>",
            "Diferencia"};
        String[] mi = {
            "#", "Year", "Month", "<html>Max<p>Temp<p>prom</html>",
            "<html>Avg<p>Temp<p>prom</html>", "<html>Min<p>Temp<p>prom</html>",
            "<html>Prec<p>prom</html>", "<html>Average<p>annual</html>",
            "Difference"};
        return (isIdioma()) ? mi : me;
    }

    /**
     * Tooltips aligned with tb_datos by index. The year and month columns at 1 and 2 are null, so
     * callers must accept a null tooltip.
     */
    public String[] ttips_tb_datos() {

        String[] me = {
            "Número de registro", null, null, "Temperatura máxima",
            "Temperatura media", "Temperatura mínima",
            "Precipitación","Promedio anual", "Diferencia de los valores trazados"};
        String[] mi = {
            "Number of record", null, null, "Maximum temperature",
            "Average temperature", "Minimum temperature",
            "Precipitation","Average annual", "Difference in the plotted values"};
        return (isIdioma()) ? mi : me;
    }

    /**
     * After the data title at 0, labels alternate with tooltips: the export menu at 1 and 2, Excel
     * at 3 and 4, and txt at 5 and 6.
     */
    public String[] vdatos() {

        String[] me = {
            "Datos", "Exportar", "Exportar el contenido a excel o txt",
            "Excel", "Exportar el contenido a excel",
            "txt", "Exportar el contenido a txt"};
        String[] mi = {
            "Data", "Export", "Export content to excel or txt",
            "Excel", "Export content to excel",
            "txt", "Export content to txt"};
        return (isIdioma()) ? mi : me;
    }
}
