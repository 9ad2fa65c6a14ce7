/*
 * Supplies Spanish or English text for an annual Mann Kendall trend screen: the names of four
 * climate variables plus a data heading, and the station, period and button labels. The idioma
 * flag, false by default, selects Spanish; true selects English.
 */
package GUI.LANGUAGE;

public class idm_mk_an {
    private boolean idioma;

    public boolean isIdioma() {
        return idioma;
    }

    public void setIdioma(boolean idioma) {
        this.idioma = idioma;
    }
    
    public String[] variables(){
        String me[]={"Temperatura máxima","Temperatura media",
            "Temperatura mínima", "Precipitación","Datos"};
        String mi[]={"Maximum temperature","Average temperature",
            "Minimum temperature", "Precipitation","Data"};
        return (isIdioma())?mi:me;
    }

    public String[] datos(){
        // Label/description pairs at even and odd indices. Ref, start year, end year and Calcular
        // each carry a description, while Limpiar at index 8 and Exportar at index 10 are followed
        // by null, meaning no description.
        String me[]={"Ref","Referencia de la estación seleccionada",
                    "Año inicial","Año inicial del período seleccionado",
                    "Año final","Año final del período seleccionado",
                    "Calcular","Aplica el prueba de Mann Kenndall de manera anual",
                    "Limpiar",null,"Exportar",null
                    };
        String mi[]={"Ref","Reference of the selected station",
                    "Start year","Start year of selected perid",
                    "End year","End year of selected perid",
                    "Calculate","Apply the test annually Mann Kendall",
                    "Clean",null,"Export",null
                    };
        return (isIdioma())?mi:me;
    }
}
