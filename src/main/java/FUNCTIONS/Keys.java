package FUNCTIONS;

/**
 * El mismo registro local de la licencia que FUCTIONSCONTRL.Keys, con el nombre que usa el
 * actualizador.
 */
public class Keys extends FUCTIONSCONTRL.Keys {

}
