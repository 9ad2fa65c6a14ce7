/*
 * Holds the Spanish and English texts of a screen that plots months against years, including
 * headers and tooltips for its monthly table and its straight-line equation table. Every getter
 * builds two arrays of equal length and returns the English one when the idioma flag is true and
 * the Spanish one otherwise. Several getters form pairs that line up by index: meses with
 * ttips_meses, tb_datos with ttips_tb_datos, and tb_ecr with ttips_tb_ecr. Adding or reordering an
 * entry in one member of a pair needs the same change in the other.
 */
package GUI.LANGUAGE;

public class idm_ifz_msvsan {
    
    /**
     * Defaults to false, so the Spanish arrays are returned until setIdioma(true) is called.
     */
    private boolean idioma;

    public idm_ifz_msvsan() {
    }

    public boolean isIdioma() {
        return idioma;
    }

    public void setIdioma(boolean idioma) {
        this.idioma = idioma;
    }
    
    /**
     * Eight headings: the chart title at index 0, then the data, month, parameter, correlation,
     * atypical-values, options and export groups at 1 to 7.
     */
    public String[] titulos(){
        String[] me = {"Gráfica de los meses contra años",
                        "Datos",
                        "Mes",
                        "Parámetro",
                        "Correlación",
                        "Atípicos",
                        "Opciones",
                        "Exportar"};
        String[] mi = {"Graph of months versus years",
                        "Data",
                        "Month",
                        "Parameter",
                        "Correlation",
                        "Atypical",
                        "Options",
                        "Export"};
        return isIdioma() ? mi : me;
    }
    
     public String[] datos(){
        String[] me = {"Ref",
                        "Referencia de la estación seleccionada",
                        "Año inicial",
                        "Año inicial del período seleccionado",
                        "Año final",
                        "Año final del período seleccionado"};
        String[] mi = {"Ref",
                        "Reference of the selected station",
                        "Start year",
                        "Start year of selected perid",
                        "End year",
                        "End year of selected perid"};
        return isIdioma() ? mi : me;
    }
    
    public String[] meses(){
        String[] me = {"Ene","Feb","Mar","Abr","May","Jun","Jul","Ago","Sep","Oct","Nov","Dic"};
        String[] mi = {"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
        return isIdioma() ? mi : me;
    }
    
    /**
     * Full month names at the same index as the short names from meses(); for example, index 8 is
     * Sep in meses() and Septiembre or September here.
     */
    public String[] ttips_meses(){
        String[] me = {"Enero","Febrero","Marzo","Abril","Mayo","Junio","Julio","Agosto","Septiembre","Octubre","Noviembre","Diciembre"};
        String[] mi = {"January","February","March","April","May","June","July","August","September","October","November","December"};
        return isIdioma() ? mi : me;
    }
    
    /**
     * The last two entries are method names and read the same in both languages; only indexes 0 to
     * 3 differ.
     */
    public String[] parametros(){
        String[] me = {"Temperatura máxima",
                        "Temperatura media",
                        "Temperatura mínima",
                        "Precipitación",
                        "Hargreaves",
                        "Thorthwaite"};
        String[] mi = {"Maximum temperature",
                        "Average temperature",
                        "Minimum temperature",
                        "Precipitation",
                        "Hargreaves",
                        "Thorthwaite"};
        return isIdioma() ? mi : me;
    }
    
    /**
     * Label at index 0 and its description at index 1, for the control that shows or hides the
     * linear regression line.
     */
    public String[] regresion(){
        String[] me = {"Mostrar/Ocultar",
                        "Muestra o oculta la regresión lineal en la gráfica"};
                String[] mi = {"Show/Hide",
                        "Shows or hides the linear regression on the graph"};
                return isIdioma() ? mi : me;
    }
    
    public String[] opciones(){
        String[] me = {"Mostrar",
                        "Muestra los datos graficados en pantalla"};
        String[] mi = {"Show",
                        "Shows the onscreen data graphed"};
        return isIdioma() ? mi : me;
    }
    
    public String[] exportar(){
        String[] me = {"Exportar el contenido a pdf",
                        "Exportar un correo con la gráfica adjunta"};
                String[] mi = {"Export content to pdf",
                        "Export an email with the attached graph"};
                return isIdioma() ? mi : me;
    }
    
    /**
     * After the heading at index 0, five items follow as label/description pairs: Excel 1/2, TxT
     * 3/4, DTM 5/6, ECR 7/8 and Export 9/10.
     */
    public String[] vdatos(){
        String[] me = {"Datos",
                        "Excel",
                        "Exportar el contenido a excel",
                        "TxT",
                        "Exportar el contenido a txt",
                        "DTM",
                        "Muestra los datos mensuales",
                        "ECR",
                        "Muestra las ecuaciónes de la recta",
                        "Exportar",
                        "Exportar el contenido de la tabla a excel o txt"};
                String[] mi = {"Data",
                        "Excel",
                        "Export content to excel",
                        "TxT",
                        "Export content to txt",
                        "DTM",
                        "Shows monthly data",
                        "ECR",
                        "Shows the equations of the straight",
                        "Export",
                        "Export the contents of the table to excel or txt"};
                return isIdioma() ? mi : me;
    }
    
    /**
     * Fourteen columns: record number, year, then the twelve months, so month m of meses() (0 =
     * January) heads column m + 2; March, with m = 2, is column 4.
     */
    public String[] tb_datos(){
        String[] me = {"#","Año","Ene","Feb","Mar","Abr","May","Jun","Jul","Ago","Sep","Oct","Nov","Dic"};
        String[] mi = {"#","Year","Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
        return isIdioma() ? mi : me;
    }
    
    /**
     * One tooltip per tb_datos column at the same index; the year column at index 1 has null
     * instead of text, so any code reading this array gets null there.
     */
    public String[] ttips_tb_datos(){
        String[] me = {"Número de registro",
                       null,
                       "Enero",
                       "Febrero",
                       "Marzo",
                       "Abril",
                       "Mayo",
                       "Junio",
                       "Julio",
                       "Agosto",
                       "Septiembre",
                       "Octubre",
                       "Noviembre",
                       "Diciembre"};
        String[] mi = {"Number of record",
                       null,
                       "January",
                       "February",
                       "March",
                       "April",
                       "May",
                       "June",
                       "July",
                       "August",
                       "September",
                       "October",
                       "November",
                       "December"};
        return isIdioma() ? mi : me;
    }
    
    /**
     * The last three headers, for the equation and the r and r² values, are identical in both
     * languages.
     */
    public String[] tb_ecr(){
        String[] me = {"#","Año","Mes","Parámetro","Ec.", "r", "r²"};
        String[] mi = {"#","Year","Month","Parameter","Ec.", "r", "r²"};
        return isIdioma() ? mi : me;
    }
    
    /**
     * Matches tb_ecr column by column; indexes 1 and 2, the year and month columns, hold null.
     */
    public String[] ttips_tb_ecr(){
        String[] me = {"Registro",
                       null,
                       null,
                       "Parámetro seleccionado",
                       "Muestra la ecuación de la recta",
                       "Muestra el valor de r",
                       "Muestra el valor de r²"};
        String[] mi = {"Number of record",
                       null,
                       null,
                       "Indicates the selected parameter",
                       "Shows the equation dela straight",
                       "Shows the value of r",
                       "Shows the value of r ²"};
        return isIdioma() ? mi : me;
    }
    
}
