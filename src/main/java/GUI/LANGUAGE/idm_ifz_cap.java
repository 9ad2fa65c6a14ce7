/*
 * Provides the Spanish or English texts of a tab for entering monthly climate data per station,
 * covering station fields, capture mode, year range and a month grid. A boolean flag picks the
 * language, false (the default) for Spanish and true for English, and each method checks it when
 * called. Each method returns a newly built array whose Spanish and English versions share order
 * and length, so the screen can index the captions by position.
 */
package GUI.LANGUAGE;

public class idm_ifz_cap {

    private boolean idioma;

    public boolean isIdioma() {
        return idioma;
    }

    public void setIdioma(boolean idioma) {
        this.idioma = idioma;
    }

    /**
     * Index 0 is the tab title and index 1 its tooltip.
     */
    public String[] pestaña() {

        String[] me = {
            "Captura","Captura de datos climáticos"};
        String[] mi = {
            "Capture","Enter climatic data per station by month"};
        return (isIdioma()) ? mi : me;
    }

    /**
     * Index 0 heads the group, and 1 to 7 label the reference, the station name, the select and
     * clear buttons, latitude, longitude and altitude.
     */
    public String[] datos_estacion() {

        String[] me = {
            "Datos estación", "Ref", "Estación", "Seleccionar",
            "Limpiar", "Latitud", "Longitud", "Altitud"};
        String[] mi = {
            "Station data", "Ref", "Station", "Select",
            "Clean", "Latitude", "Longitude", "Altitude"};
        return (isIdioma()) ? mi : me;
    }

    /**
     * Twelve entries. Reference, name, latitude, longitude and altitude each get a short tooltip
     * followed by a longer one, at 0-1, 2-3, 6-7, 8-9 and 10-11, while select and clear at 4 and 5
     * get one each.
     */
    public String[] ttips_datos_estacion() {
        String[] ttips_me = {
            "Código de referencia de la estación", "Indica el número de referencia de la estación a la cual se ingresaran los datos",
            "Nombre de la estación seleccionada", "Indica el nombre de la estación seleccionada",
            "Selecciona la estación deseada de la base de datos",
            "Limpia el contenido de los componentes",
            "Latitud de la estación", "Indica la latitud de la estación seleccionada",
            "Longitud de la estación", "Indica la longitud de la estación seleccionada",
            "Altitud de la estación", "Indica la altitud de la estación seleccionada"};
        String[] ttips_mi = {
            "Code reference station", "Indicate the reference number of the station to which the data is entered",
            "Name of the selected station", "Indicates the name of the selected station",
            "Select the desired station database",
            "Clear the content of the components",
            "Latitude Station", "Indicates the latitude of the selected station",
            "Longitude of station", "Indicates the longitude of the selected station",
            "Altitude Station", "Indicates the altitude of the selected station"};
        return (isIdioma()) ? ttips_mi : ttips_me;
    }

    /**
     * Index 0 heads the group, 1 is single-year entry and 2 is multi-year entry;
     * ttips_modo_captura describes these two at its indexes 0 and 1.
     */
    public String[] modo_captura() {

        String[] me = {
            "Modo captura", "Por año", "Varios años"};
        String[] mi = {
            "Capture mode", "By year", "Set of years"};
        return (isIdioma()) ? mi : me;
    }

    public String[] ttips_modo_captura() {
        String[] ttips_me = {
            "Captura de datos de un año",
            "Captura de datos de varios años"};
        String[] ttips_mi = {
            "Enter data by one year",
            "Enter data by set of years"};

        return (isIdioma()) ? ttips_mi : ttips_me;
    }

    /**
     * Index 0 is the group title, and 1 to 4 name the four series in the order maximum, mean and
     * minimum temperature, then precipitation. ttips_modo_varios_años keeps that same order at its
     * indexes 0 to 3.
     */
    public String[] captura_varios_años() {

        String[] me = {
            "Captura varios años",
            "Temperatura máxima", "Temperatura media",
            "Temperatura mínima", "Precipitación"};
        String[] mi = {
            "Enter set of years",
            "Maximum temperature", "Average temperature",
            "Minimum temperature", "Precipitation"};
        return (isIdioma()) ? mi : me;
    }

    public String[] ttips_modo_varios_años() {
        String[] ttips_me = {
            "Muestra los datos de temperatura máxima de la estación seleccionada",
            "Muestra los datos de temperatura media de la estación seleccionada",
            "Muestra los datos de temperatura mínima de la estación seleccionada",
            "Muestra los datos de precipitación de la estación seleccionada"};
        String[] ttips_mi = {
            "Shows maximum temperature data of selected station",
            "Show average temperature data of selected station",
            "Show minimum temperature data of selected station",
            "Show precipitation data of selected station"};
        return (isIdioma()) ? ttips_mi : ttips_me;
    }

    /**
     * Index 0 heads the group, followed by start year, end year, configure, clear, yes,
     * recalculate and no at 1 to 7.
     */
    public String[] seleccionar_años() {

        String[] me = {
            "Seleccionar años", "Año inicial", "Año final", "Configurar",
            "Limpiar", "Si", "Recalcular", "No"};
        String[] mi = {
            "Select years", "Start year", "End year", "Configure",
            "Clean", "Yes", "Recalculate", "No"};
        return (isIdioma()) ? mi : me;
    }

    /**
     * The entries at 1 and 3 are null, leaving those positions without tooltip text.
     */
    public String[] ttips_seleccionar_años() {

        String[] ttips_me = {
            "Año inicial del período de captura", null, "Año final del período de la captura",
            null, "Configura el intervalo de años de captura en el recuadro", "Limpia el recuadro",
            "Calcula los valores faltantes"};
        String[] ttips_mi = {
            "Initial year of the station", null, "Year end station",
            null, "Configures the framework to enter data", "Clean the framework",
            "Calculate the missing values"};
        return (isIdioma()) ? ttips_mi : ttips_me;
    }

    /**
     * Thirteen headers with a year column at 0 followed by the months, so month m sits at index m;
     * March is at index 3.
     */
    public String[] meses() {

        String[] me = {
            "Año","Ene", "Feb", "Mar", "Abr", "May", "Jun",
            "Jul", "Ago", "Sep", "Oct", "Nov", "Dic"};
        String[] mi = {
            "Year","Jan", "Feb", "Mar", "Apr", "May",
            "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        return (isIdioma()) ? mi : me;
    }

    /**
     * Aligned with meses by index. Index 0 is null, so the year column has no tooltip.
     */
    public String[] ttips_meses() {
        String[] me = {
            null, "Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio",
            "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"};
        String[] mi = {
            null, "January", "February", "March", "April", "May",
            "June", "July", "August", "September", "October", "November", "December"};
        return (isIdioma()) ? mi : me;
    }
}
