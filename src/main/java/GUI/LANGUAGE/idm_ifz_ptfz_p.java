/*
 * Supplies Spanish or English text for a station-listing screen: labels for a search-and-period
 * panel, a search button's label and description, and the column headers of a station table, each
 * with a parallel tooltip array. The idioma flag picks the language for every method, with false
 * (the default) giving Spanish and true English. Each call returns newly built arrays.
 */
package GUI.LANGUAGE;

public class idm_ifz_ptfz_p {
    private boolean idioma;

    public boolean isIdioma() {
        return idioma;
    }

    public void setIdioma(boolean idioma) {
        this.idioma = idioma;
    }
    
    public String[] estaciones(){
        String me[] = {"Lista de estaciones","Busqueda de estaciones","Mostrar",
            "Mostrar todos", "Período","Año inicial","Año final","Mostrar datos"};
       String mi[] = {"List of stations","Search stations","Show",
            "Show all", "Period","Start year","End year","Show data"};
       return (isIdioma())?mi:me;
    }
    
    public String[] buscar(){
        // A pair rather than a list: index 0 is the button label and index 1 its longer
        // description.
        String me[]={"Buscar","Realiza una busqueda avanzada por campo"};
        String mi[]={"Search","Make an advanced search by field"};
        return (isIdioma())?mi:me;
    }
    
    public String[] ttips_estaciones(){
        String[] ttips_me = {"Seleccione país","Indica el país seleccionado",
            "Indica el estado dentro del país seleccionado","Muestra las estaciones del estado seleccionado",
            "Muestra todas las estaciones","Año inicial del período seleccionado",
            "Año final del período seleccionado", "Muestra los datos de la estación seleccionada"};
        String[] ttips_mi = {"Select country","Indicates the selected country",
            "Indicates status within the country selected","Shows stations in the selected state",
            "Shows all stations","Select the initial year",
            "Select the final year", "Show data of the selected station"};
        return (isIdioma())?ttips_mi:ttips_me;
    }
    
    public String[] tb_est(){
        // Eleven column headers. The trailing comma after the last Spanish entry adds no element,
        // so both arrays have the same length. The final header keeps its trailing spaces as part
        // of the string, and any comparison against it must include them.
        String me[] = {"#","Ref","Nombre","Latitud","Longitud","Altitud","País","Estado","Año inicial","Año final","M-MK   ",};
        String mi[] = {"#","Ref","Name","Latitude","Longitude","Altitude","Country","State","Start year","End year","MK-T   "};
        return (isIdioma())?mi:me;
    }
    
    
    public String[] ttips_est(){
        // One tooltip per column of tb_est, index for index, with 11 entries in each language.
        String[] ttips_me={"Número de registro","Referencia de la estación","Nombre completo de la estación",
            "Latitud de la estación","Longitud de la estación","Altitud de la estación",
            "País de la estación","Estado de la estación","Año incialo","Año final", "Prueba de Mann Kenndall"};
        String[] ttips_mi = {"Number of record","Reference station", "Full name of the station",
            "Latitude of the station","Length of the station","Altitude of the station",
            "Country of the station", "State of the station","Start year","End year", "Test Mann Kenndall"};
        return (isIdioma())?ttips_mi:ttips_me;
    }    
}
