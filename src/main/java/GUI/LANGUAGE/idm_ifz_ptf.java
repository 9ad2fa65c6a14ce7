/*
 * Supplies the Spanish or English text for a menu bar. Each menu has one method returning its
 * labels and a second returning tooltip texts for its items. A single boolean flag chooses the
 * language for every method: it starts false, so all methods return Spanish until setIdioma(true)
 * switches them to English. Each call builds fresh arrays from literals, so a caller may change
 * what it receives without affecting later calls, and a language change only reaches text fetched
 * after it. In each menu_ array the first entry is the menu title and the entries after it are its
 * items.
 */
package GUI.LANGUAGE;

public class idm_ifz_ptf {
    /**
     * Language switch read by every method below: false selects the Spanish arrays and true the
     * English ones. As an unset boolean field it begins false.
     */
    private boolean idioma;

    public boolean isIdioma() {
        return idioma;
    }

    public void setIdioma(boolean idioma) {
        this.idioma = idioma;
    }
    
    public String[] menu_estacion() {
        String me[] = {"Estaciones","Mostrar estaciones", "Idioma","Salir"};
        String mi[] = {"Stations","Shows stations", "Language","Exit"};
        // Both arrays are built on every call, and the ternary hands back mi only when the flag is
        // true; the other array is simply dropped.
        return (isIdioma())?mi:me;
    }
    
    public String[] ttips_menu_estacion(){
        // Tooltips start with the first item rather than the menu title, so index 0 here describes
        // index 1 of menu_estacion and index 1 describes the language item. The trailing null
        // stands for the exit item, which gets no tooltip text.
        String[] ttips_me = {"Muestra las estaciones almacenadas dentro de la base de datos","Cambia el idioma",null};
        String[] ttips_mi = {"Shows stations stored in database","Change language",null};
        return (isIdioma())?ttips_mi:ttips_me;
    }
    
    public String[] menu_captura(){
        String me[] = {"Captura","Ingresar datos mensuales"};
        String mi[] = {"Capture","Monthly data entry"};
        return (isIdioma())?mi:me;
    }
    
    public String[] ttips_menu_captura(){
        // A single tooltip, for the one item that follows the title in menu_captura.
        String[] ttips_me = {"Agregar valores en la base de datos mensual"};
        String[] ttips_mi = {"Add data into monthly database"};
        return (isIdioma())?ttips_mi:ttips_me;
    }
    
    public String[] menu_revision(){
        String me[] = {"Revisión","Temperaturas", "Anomalías anuales"};
        String mi[] = {"Review","Temperatures", "Annual anomalies"};
        return (isIdioma())?mi:me;
    }
    
    public String[] ttips_menu_revision(){
        String[] ttips_me = {"Crea las graficas de temperaturas y amplitud térmica"};
        String[] ttips_mi = {"Create graphs of temperatures and thermal amplitude"};
        return (isIdioma())?ttips_mi:ttips_me;
    }
    
    public String[] menu_modificar(){
        String me[] = {"Modificar","Modificar datos mensuales"};
        String mi[] = {"Edit","Edit monthly data"};
        return (isIdioma())?mi:me;
    }
    
    public String[] ttips_menu_modificar(){
        String[] ttips_me = {"Modifica los datos correspondientes a la estación seleccionada"};
        String[] ttips_mi = {"Modifies the data by selected station"};
        return (isIdioma())?ttips_mi:ttips_me;
    }
    
    public String[] menu_calculos(){
        // Titles and item labels share one flat array of 28 entries, and a caller can only tell
        // them apart by fixed position. Inserting or removing an entry shifts every later index,
        // so both language arrays must change together. The ET0 label is the same in both
        // languages and is wrapped in html tags so that a component rendering HTML text draws the
        // 0 as a subscript.
        String me[] ={
            "Cálculos",
            "Mensuales",
            "<html>ET<sub>0</sub></html>",
            "Índice",
            "Agroclimáticos",
            "Cálculo",
            "Gráfica",
            "Climogramas",
            "Promedios mensuales",
            "Climograma",
            "Tendencias",
            "Datos anuales",
            "Mann Kendall anual",
            "Mann Kendall mensual",
            "Mann Kendall conjunto",
            "Mann Kendall estación",
            "Correlaciones",
            "Correlación mensual",
            "Correlación anual",
            "Anomalías",
            "Anomalías mensuales",
            "LPC",
            "PB Lluvia",
            "Desviaciones a la media",
            "Estadística",
            "Homogeneización",
            "Estandarización",
            "Anomalías anuales"
        };
        
        String mi[] ={
            "Calculations",
            "Monthly",
            "<html>ET<sub>0</sub></html>",
            "Indexes",
            "Agroclimatic",
            "Calculation",
            "Graph",
            "Climograms",
            "Monthly averages",
            "Climogram",
            "Trends",
            "Annual data",
            "Mann Kendall annual",
            "Mann Kendall monthly",
            "Mann Kendall set",
            "Mann Kendall station",
            "Correlations",
            "Monthly correlation",
            "Annual correlation",
            "Anomalies",
            "Monthly anomalies",
            "LPC",
            "PB rain",
            "Deviations to the mean",
            "Statistic",
            "Homogenization",
            "Standardization",
            "Annual anomalies"
        };
        return (isIdioma())?mi:me;
    }
    
    public String[] ttips_menu_calculos(){
        // Unlike menu_calculos, this array has 24 entries, so a tooltip is not paired with a label
        // of the same index. The nulls at indices 6 and 9 are positions with no tooltip text.
        String[] ttips_me ={
            "Muestra los diferentes cálculos que ofrece Moclic-M",
            "Cálculos de la evapotranspiración",
            "Muestra los diferentes tipos de índices",
            "Índices agroclimaticos",
            "Cálculo de los índices agroclimaticos",
            "Muestra el índice de humedad en una gráfica",
            null,
            "Muestra la gráfica de los promedios mensuales de la estación seleccionada",
            "Muestra el climograma de precipitación y temperaturas de la estación seleccionada",
            null,
            "Muestra los datos anuales para la estación seleccionada",
            "Calcula la prueba de tendencia de Mann Kendall de manera anual",
            "Calcula la prueba de tendencia de Mann Kendall de manera mensual",
            "Calcula la prueba de tendencia de Mann Kendall de manera mensual para un conjunto de estaciones",
            "Muestra una gráfica de la prueba de tendencia de Mann Kendall de manera anual",
            "Muestra la gráficas de tendencia de cambio climático",
            "Muestra las graficas de tendencia de manera mensual",
            "Muestra las graficas de tendencias de manera anual",
            "Anomalías y eventos extremos",
            "Muestra la gráfica de distribución de frecuencias de dos períodos",
            "Muestra la gráfica de longitud de período de crecimiento",
            "Muestra la gráfica de probabilidad de lluvia",
            "Muestra la gráfica de años secos y húmedos",
            "Muestra la tabla de la estadística descriptiva para la estación seleccionada"
        };
        // Mirrors ttips_me entry for entry, with nulls at the same indices 6 and 9, so switching
        // language never changes which positions have a tooltip.
        String[] ttips_mi ={
            "Shows the different options that Moclic-M offers",
            "Evapotranspiration calculations",
            "Shows the different types of indices",
            "Agroclimatic indices",
            "Calculation of agroclimatic indices",
            "Shows humidity index in a graph",
            null,
            "Shows the graph of the monthly averages by selected station",
            "Shows precipitation and temperatures climograms by selected station ",
            null,
            "Shows annual data by selected station",
            "Calculate annual trend by Mann Kendall method",
            "Calculate monthly trend by Mann Kendall method",
            "Calculate a set of stations trend by Mann Kendall method",
            "Shows graph of annual trend Mann Kendall method",
            "Shows a graph of climate change trends",
            "Shows a graph of monthly trends",
            "Shows a graph of annual trends",
            "Anomalies and extreme events",
            "Shows the distribution frequency of two periods",
            "Shows the graph of length of growth period",
            "Graph shows the chance of rain",
            "Shows the graph of wet and dry years",
            "Show table of descriptive statistics for the selected station"
        };
        return (isIdioma())?ttips_mi:ttips_me;
    }
    
    /**
     * Not tied to a menu: a one-entry array holding a description of thermal-amplitude data in the
     * chosen language.
     */
    public String[] ampt(){
        String me[] ={"Muestra los datos de la amplitud térmica"};
        String mi[] ={"Shows thermal amplitude data"};
        return (isIdioma())?mi:me;
    }
    
    public String[] menu_opciones(){
        // Title first, then two items; ttips_menu_opciones gives their tooltips at indices 0 and
        // 1, in the same order.
        String me[] = {"Opciones","Respaldo","Limpiar"};
        String mi[] = {"Options","Backup","Clean"};
        return (isIdioma())?mi:me;
    }
    
    public String[] ttips_menu_opciones(){
        String[] ttips_me = {"Respalda el contenido de la base de datos","Borra el contenido de la base de datos"};
        String[] ttips_mi = {"Backup content database","Clears the contents of the database"};
        return (isIdioma())?ttips_mi:ttips_me;
    }
    
    public String[] menu_ayuda(){
        // ttips_menu_ayuda supplies text only for the entry right after the title.
        String me[] ={"Ayuda","Acerca de...", "Actualizaciones"};
        String mi[] ={"Help","About...", "Updates"};
        return (isIdioma())?mi:me;
    }
    
    public String[] ttips_menu_ayuda(){
        String[] ttips_me = {"Muestra la información acerca del software y los desarrolladores del mismo"};
        String[] ttips_mi ={"Shows information about the software and the developers of the same"};
        return (isIdioma())?ttips_mi:ttips_me;
    }
}
