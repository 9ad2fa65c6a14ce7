/*
 * Holds the Spanish and English texts of a rain probability chart screen that compares two periods
 * of years. Each getter builds one array per language with the same length and order. It returns
 * the English one when idioma is true and the Spanish one otherwise. meses and ttips_meses line up
 * by index, so the short and the full name of a month share a position.
 */
package GUI.LANGUAGE;

public class idm_ifz_pll {

    /**
     * False by default, which makes every getter return Spanish until setIdioma(true) is called.
     */
    private boolean idioma;

    public idm_ifz_pll() {
    }

    public boolean isIdioma() {
        return idioma;
    }

    public void setIdioma(boolean idioma) {
        this.idioma = idioma;
    }
    
    public String[] titulos(){
        String[] me = {"Gráfica de probabilidad de lluvia",
                        "Datos",
                        "Períodos",
                        "Mes",
                        "Opciones",
                        "Exportar"};
        String[] mi = {"Graph of probability of rain",
                        "Data",
                        "Periods",
                        "Month",
                        "Options",
                        "Export"};
        return isIdioma() ? mi : me;
    }
    
    /**
     * Only two entries, the station label and its description, unlike the six-entry datos arrays
     * of the other chart screens in this package.
     */
    public String[] datos(){
        String[] me = {"Ref",
                        "Referencia de la estación seleccionada"};
        String[] mi = {"Ref",
                        "Reference of the selected station"};
        return isIdioma() ? mi : me;
    }
    
    /**
     * Four entries per period: a label, its show-on-screen description, then the start and end
     * year descriptions. P1 uses 0 to 3 and P2 uses 4 to 7, so entry k of period p (1 or 2) is at
     * 4·(p − 1) + k; for example, the second period's start year is at 4 + 2 = 6.
     */
    public String[] periodos(){
        String[] me = {"P1",
                        "Muestra el período 1 en pantalla",
                        "Año inicial del primer período",
                        "Año final del primer período",
                        "P2",
                        "Muestra el período 2 en pantalla",
                        "Año inicial del segundo período",
                        "Año final del segundo período"};
        String[] mi = {"P1",
                        "Shows period 1 onscreen",
                        "Starting year of the first period",
                        "End year of first period",
                        "P2",
                        "Shows period 2 onscreen",
                        "Starting year of the second period",
                        "End year of the second period"};
        return isIdioma() ? mi : me;
    }
    
    public String[] meses(){
        String[] me = {"Ene","Feb","Mar","Abr","May","Jun","Jul","Ago","Sep","Oct","Nov","Dic"};
        String[] mi = {"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
        return isIdioma() ? mi : me;
    }
    
    public String[] ttips_meses(){
        String[] me = {"Enero","Febrero","Marzo","Abril","Mayo","Junio","Julio","Agosto","Septiembre","Octubre","Noviembre","Diciembre"};
        String[] mi = {"January","February","March","April","May","June","July","August","September","October","November","December"};
        return isIdioma() ? mi : me;
    }
    
    public String[] opciones(){
        String[] me = {"Mostrar",
                        "Muestra los datos trazados en pantalla"};
        String[] mi = {"Show",
                        "Shows onscreen data tracings"};
        return isIdioma() ? mi : me;
    }
    
    /**
     * Three entries, for the record number, the precipitation value and the gamma probability, in
     * that order.
     */
    public String[] tb_datos(){
        String[] me = {"Número de registro",
                        "Valor de precipitación",
                        "Valor de probabilidad de gamma"};
        String[] mi = {"Number of record",
                        "Value of precipitation",
                        "Probability of gamma"};
        return isIdioma() ? mi : me;
    }
    
    /**
     * Heading at index 0, then label/description pairs: P1 1/2, P2 3/4, Excel 5/6, TxT 7/8 and
     * Export 9/10.
     */
    public String[] vdatos(){
        String[] me = {"Datos",
                        "P1",
                        "Primer período",
                        "P2",
                        "Segundo período",
                        "Excel",
                        "Exportar el contenido a excel",
                        "TxT",
                        "Exportar el contenido a txt",
                        "Exportar",
                        "Exporta el contenido de la tabla a excel o txt"};
        String[] mi = {"Data",
                        "P1",
                        "First period",
                        "P2",
                        "Second period",
                        "Excel",
                        "Export content to excel",
                        "TxT",
                        "Export content txt",
                        "Export",
                        "Export the contents of the table to excel or txt"};
        return isIdioma() ? mi : me;
    }
    
}
