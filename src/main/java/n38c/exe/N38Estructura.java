package n38c.exe;

/**
 *
 * CARACTERISTICAS DE LOS NODOS DEL DOCUMENTO (TIPO ENTRADA Y UID ENTRADA)
 *
 *
 */
public class N38Estructura
{
	private String tipoEntrada;
	private String uidEntrada;
	
	public String getTipoEntrada()
	{
		return tipoEntrada;
	}
	
	public String getUidEntrada()
	{
		return uidEntrada;
	}

	public void setTipoEntrada(String tipoEntrada)
	{
		this.tipoEntrada = tipoEntrada;
		 
	}
	public void setUidEntrada(String uidEntrada)
	{
		this.uidEntrada = uidEntrada;
	}
}
