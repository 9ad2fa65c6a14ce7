/*
 * Supplies Spanish or English text for a station search dialog that offers a single-record search
 * and a search within a selection by field. Its methods return the dialog labels and their
 * tooltips, the result table's column headers with one tooltip per column, and the list of
 * searchable fields. Every method reads the one idioma flag, false by default for Spanish and true
 * for English, and builds new arrays on each call.
 */
package GUI.LANGUAGE;

public class idm_ifz_selec_est {
    private boolean idioma;

    public boolean isIdioma() {
        return idioma;
    }

    public void setIdioma(boolean idioma) {
        this.idioma = idioma;
    }

    public String[] seleccion(){
        String me[] ={"Estaciones","Busqueda por campo","Único", "Selección","Buscar"};
        String mi[] ={"Stations","Search by field","Only", "Selection","Search"};
        return (isIdioma())?mi:me;
    }
    
    public String[] ttips_seleccion(){
        String[] ttips_me ={"Busquedad por Ref,nombre,latitud,longitud,altitud,estado",
                       "Realiza una busquedad única del registro deseado",
                       "Realiza una busquedad por selección dentro del conjunto de registros",
                       "Escriba la referencia o nombre de estación a buscar",
                       "Parámetro mediante el cual se realiza la busquedad",
                       "Realiza la busquedad por selección"};
        String[] ttips_mi ={"Search by ref,name,latitude,longitude,altitude,state",
                       "Only search the desired record",
                       "Search for selection within the set of records",
                       "Write the reference or station name to search",
                       "Parameter by which the search is performed",
                       "Search by selection"};
        return (isIdioma())?ttips_mi:ttips_me;
    }
    
    public String[] tb_busq(){
        // Seven headers: a record-number column followed by the six fields of campos in the same
        // order, so column i+1 shows field i. For example, campos()[0], Ref, is column 1.
        String me[] ={"#","Ref","Nombre","Latitud","Longitud","Altitud","Estado"};
        String mi[] ={"#","Ref","Name","Latitude","Longitude","Altitude","State"};
        return (isIdioma())?mi:me;
    }
    
    public String[] ttips_tb_busq(){
        // Seven tooltips, one per header of tb_busq at the same index, in both languages.
        String[] ttips_me ={"Indica el número de registro","Indica codigo de referencia de la estación",
                        "Indica el nombre de la estación","Indica la latitud de la estación",
                        "Indica la longitud de la estación","Indica la altitud de la estación",
                        "Indica el estado de la estación"};
        String[] ttips_mi ={"Indicates the number of record","Indicates code reference station",
                        "Indicates the name of the station","Indicates the latitude of the station",
                        "Indicates the longitude of the station","Indicates the altitude of the station",
                        "Indicates the status of the station"};
        return (isIdioma())?ttips_mi:ttips_me;
    }
    
    public String[] campos(){
        // Field names a user can search by. The English array keeps the same order, so an index
        // chosen from either list means the same field in both languages.
        String me[] ={"Ref","Nombre","Latitud","Longitud","Altitud","Estado"};
        String mi[] ={"Ref","Name","Latitude","Longitude","Altitude","State"};
        return (isIdioma())?mi:me;
    }
    
}
