package ICONBASE;

/**
 * Los iconos de la interfaz, entre ellos los de validar/ (shop, load, ok, copy, paste).
 */
public class Iconos extends GUI.ICON.Iconos {

}
