package n38i.exe.constantesdist;

/**
 *
 * NOMBRES COMUNES DE N38 QUE IMPLEMENTA N38API (SIN MIEMBROS)
 *
 */
public interface N38NombresCookiesDominio
{
}
