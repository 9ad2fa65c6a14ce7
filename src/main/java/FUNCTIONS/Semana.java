package FUNCTIONS;

/**
 * Marca de las tareas que corren por semana (SH.Timer).
 */
public interface Semana {

}
