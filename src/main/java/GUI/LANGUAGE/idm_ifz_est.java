/*
 * Holds the Spanish and English text for the station screens: the station table, deletion prompts,
 * the tab caption, the station entry form with its tooltips and validation messages, and the
 * country and state entry and edit dialogs. One boolean chosen through setIdioma decides the
 * language. Each text method builds a Spanish and an English array of equal length and returns the
 * English one only when isIdioma is true. Because the choice is made on every call, strings
 * fetched after a setIdioma call follow the new language. Positions within each array carry
 * meaning, so callers pick entries by index.
 */
package GUI.LANGUAGE;

/**
 * Contiene la accesibilidad de todas las subsubpestañas de Estaciones
 */
public class idm_ifz_est
{
    /**
     * False, the initial value, yields Spanish text and true yields English.
     */
    private boolean idioma;

    public boolean isIdioma()
    {
        return idioma;
    }

    public void setIdioma(boolean idioma)
    {
        this.idioma = idioma;
    }

    //***********PANEL DE ESTACIONES*************
    public String[] estaciones()
    {
        // Column headers for the stations table, index 0 being the record number column "#".
        String[] me = {"#", "Referencia", "Nombre", "Latitud", "Longitud", "Altitud", "País", "Estado"};
        String[] mi = {"#", "Reference", "Name", "Latitude", "Longitude", "Altitude", "Country", "State"};

        if(isIdioma())
            return mi;

        return me;
    }

    public String[] ttips_estaciones()
    {
        // One tooltip per column of estaciones, in the same order, so tooltip i describes header
        // i.
        String[] ttips_me = {"Indica el número de registro", "Indica el código de referencia",
                             "Muestra el nombre completo de la estación", "Muestra la latitud",
                             "Muestra la longitud", "Muestra la altitud", "Muestra el país", "Muestra el estado"};

        String[] ttips_mi = {"Indicates the number of record", "Indicate the reference code",
                             "Shows the full name of the station", "Shows the latitude", "Shows the length",
                             "Shows the altitude", "Showing country", "Shows the country"};
        
        if(isIdioma())
            return ttips_mi;

        return ttips_me;
    }

    public String[] eliminar()
    {
        // Index 0 is the confirmation question, 1 its title, 2 the prompt shown when no station is
        // chosen and 3 the error title.
        String[] me = {"Desea eliminar la estación permanentemente", "Eliminar", "Seleccione una estación", "Error"};
        String[] mi = {"Want to permanently delete the station", "Delete", "Select a station", "Error"};

        if(isIdioma())
            return mi;

        return me;
    }

    public String[] pestaña()
    {
        // Index 0 is the tab caption and index 1 its longer description.
        String[] me = {"Estaciones", "Muestra todos los registro de las estaciones almacenadas en la base de datos"};
        String[] mi = {"Stations", "Show all registration stations stored in the database"};

        if(isIdioma())
            return mi;

        return me;
    }

    //***********ALTA ESTACION**************
    public String[] alta_estacion()
    {
        // Index 0 is the window title and 1 a section title. Indexes 2 to 5 label reference, name,
        // country and state, and 6 heads the location group with latitude, longitude and altitude
        // at 7 to 9. The three buttons come last: cancel, save and new.
        String[] me = {"Alta de estaciones", "Datos estación", "Ref", "Nombre", "País", "Estado",
                       "Ubicación geográfica", "Latitud", "Longitud", "Altitud", "Cancelar", "Guardar", "Nuevo"};
        String[] mi = {"New station", "Station data", "Ref", "Name", "Country", "State", "Geographic location",
                       "Latitude", "Longitude", "Altitude", "Cancel", "Save", "New"};

        if(isIdioma())
            return mi;

        return me;
    }

    public String[] modificar_estacion()
    {
        // A single entry, the edit caption used in place of the entry form's wording.
        String[] me = {"Modificar"};
        String[] mi = {"Edit"};

        if(isIdioma())
            return mi;

        return me;
    }

    public String[] ttips_alta_estacion()
    {
        // Fifteen entries laid out as pairs of an input-format hint and a field description for
        // reference (0, 1) and name (2, 3). Single tips follow for country (4) and state (5), then
        // pairs for latitude (6, 7), longitude (8, 9) and altitude (10, 11), and finally the
        // cancel, save and new buttons at 12 to 14. The length rules exist only as text here;
        // nothing in this class checks input.
        String[] ttips_me = {"10 caracteres pueden ser números o letras",
                             "Código o referencia de la estación climática. Limitado a 10 caracteres",
                             "Pueden ser máximo 100 caracteres sean números o letras con espacios o sin ellos",
                             "Nombre de la estación climática. Limitado a 100 caracteres",
                             "País donde se encuentra la estación", "Estado donde se encuentra la estación",
                             "Debe ser una letra y 6 dígitos seguidos",
                             "Latitud de la estación climática. Limitado a 1 letra y 6 dígitos en notación sexagesimal",
                             "Debe ser una letra y 6 o 7 dígitos seguidos como máximo",
                             "Longitud de la estación climática. Limitado a 1 letra y 6 o 7 dígitos en notación sexagesimal",
                             "Debe ser 4 dígitos seguidos",
                             "Altitud de la estación climática. Limitado a 4 dígitos", "Cancela la operación y cierra la ventana",
                             "Guarda la estación ingresada en la base de datos",
                             "Guarda el contenido de la estación y limpia los campos para ingresa una nueva estación"};

        String[] ttips_mi = {"10 characters can be numbers or letters",
                             "Reference Code or weather station. Limited to 10 characters",
                             "Can be 100 characters max are numbers or letters with or without spaces",
                             "Name climatic station. Limited to 100 characters", "Country where the station",
                             "State where the Station", "You must be a letter and 6-digit followed",
                             "Latitude of weather station. Limited to 1 letter and 6 digits in sexagesimal notation",
                             "It should be a letter and 6 or 7 digits followed at most",
                             "Longitude of weather station. Limited to 1 letter and 6 or 7 digit sexagesimal notation",
                             "Should be 4 digits followed", "Altitude in meters. Limited to 4 digits",
                             "Cancels the operation and closes the window", "Save the station entered in the database",
                             "Saves the contents of the station and clean the fields to enter a new station"};

        if(isIdioma())
            return ttips_mi;

        return ttips_me;
    }

    public String[] ttips_focus_alta()
    {
        // Seven prompts in the field order reference, name, country, state, latitude, longitude
        // and altitude.
        String[] ttips_me = {"Revisar referencia", "Revisar nombre", "Revisar país", "Revisar estado", "Revisar latitud",
                             "Revisar longitud", "Revisar altitud"};

        String[] ttips_mi = {"Check reference", "Check name", "Check country", "Check state", "Check latitude",
                             "Check longitude", "Check altitude"};

        if(isIdioma())
            return ttips_mi;

        return ttips_me;
    }

    public String[] KeyEvt()
    {
        // Index 0 is the too-many-characters message, 1 its title and 2 an "other" choice.
        String[] me = {"Error demasiados caracteres", "Error", "Otro..."};
        String[] mi = {"Error are too many characters", "Error", "Other..."};

        if(isIdioma())
            return mi;

        return me;
    }

    public String[] validar()
    {
        // Index 0 covers the all-empty case. Indexes 1 to 7 follow the same field order as
        // ttips_focus_alta, so the message for field i is at i + 1. For example, latitude, index 4
        // in ttips_focus_alta, maps to entry 5 here.
        String[] me = {"Todos los campos están vacíos", "El campo ref esta vacío", "El campo nombre esta vacío", "El campo país esta vacío",
                       "El campo estado esta vacío", "El campo latitud esta vacío", "El campo longitud esta vacío", "El campo altitud esta vacío"};

        String[] mi = {"All fields are empty", "The ref field is empty", "The name field is empty", "The country field is empty",
                         "The state field is empty", "The latitude field is empty", "The length field is empty", "The altitude field is empty"};

        if(isIdioma())
            return mi;

        return me;
    }

    //***********ALTA PAISES********************
    public String[] alta_pais()
    {
        // Nine entries in this order: window title, name label, save, table column, modify,
        // delete, the duplicate-name message, the error title and the empty-name message.
        String[] me = {"Alta de país", "Nombre:", "Guardar", "País", "Modificar", "Eliminar", "El país ingresado ya existe",
                       "Error", "No ha ingresado ningún nombre"};

        String[] mi = {"New country", "Name:", "Save", "Country", "Modify", "Delete", "The country entered exists", "Error",
                         "You have not entered any name"};

        if(isIdioma())
            return mi;

        return me;
    }

    public String[] ttips_tb_alta_pais()
    {
        // Tooltips for the two columns of the country table: record number, then name.
        String[] me = {"Indica el número de registro", "Muestra el nombre del país"};
        String[] mi = {"Indicates the number of record", "Shows the name of the country"};

        if(isIdioma())
            return mi;

        return me;
    }
    
    public String[] ttips_alta_pais()
    {
        // Tips for the name field and then for the save, modify and delete entries, matching
        // alta_pais indexes 1, 2, 4 and 5.
        String[] ttips_me = {"Insertar el nombre del país", "Inserta el país en la base de datos", "Permite modificar el nombre del país",
                             "Permite eliminar el país seleccionado"};
        String[] ttips_mi = {"Insert name of country", "Insert the country in database", "Modifies the name of the country",
                             "Delete the selected country"};

        if(isIdioma())
            return ttips_mi;

        return ttips_me;
    }

    //***********ALTA ESTADOS******************
    public String[] alta_estado()
    {
        // Same nine-entry layout as alta_pais, so a caller can index both arrays the same way.
        String[] me = {"Alta de estados", "Nombre:", "Guardar", "Estado", "Modificar", "Eliminar", "El estado ingresado ya existe",
                       "Error", "No ha ingresado ningún nombre"};

        String[] mi = {"New state", "Name:", "Save", "State", "Modify", "Delete", "The state entered already exists", "Error",
                         "You have not entered any name"};

        if(isIdioma())
            return mi;

        return me;
    }

    public String[] ttips_tb_alta_estado()
    {
        // Tooltips for the state table columns: record number, then name.
        String[] me = {"Indica el número de registro", "Muestra el nombre del estado"};
        String[] mi = {"Indicates the number of record", "Shows the name of the state"};

        if(isIdioma())
            return mi;

        return me;
    }

    public String[] ttips_alta_estado()
    {
        // Ordered like ttips_alta_pais: name field, save, modify and delete.
        String[] ttips_me = {"Insertar el nombre del estado", "Inserta el estado en la base de datos", "Permite modificar el nombre del estado",
                             "Permite eliminar el estado seleccionado"};
        String[] ttips_mi = {"Insert name of state", "Insert state the database", "Modifies the name of the state", 
                             "Delete the selected state"};

        if(isIdioma())
            return ttips_mi;

        return ttips_me;
    }

    //*************MODIFICAR ESTADOS**************
    public String[] modificar_estado()
    {
        // Index 0 is the dialog title, 1 the name label, 2 the save button, 3 the empty-name
        // message and 4 the error title.
        String[] me = {"Modificación estado", "Nombre: ", "Guardar", "No ha ingresado ningún nombre", "Error"};
        String[] mi = {"Edit state", "Name: ", "Save", "You have not entered any name", "Error"};

        if(isIdioma())
            return mi;

        return me;
    }

    //*************MODIFICAR PAISES**************
    public String[] modificar_pais()
    {
        // Same five-entry layout as modificar_estado.
        String[] me = {"Modificación estado", "Nombre: ", "Guardar", "No ha ingresado ningún nombre", "Error"};
        String[] mi = {"Modifying state", "Name: ", "Save", "You have not entered any name", "Error"};

        if(isIdioma())
            return mi;

        return me;
    }
}
