package n38i.exe;

/**
 *
 * EXCEPCION DE N38: LLEVA EL CODIGO DEL ERROR Y UNA INFORMACION ADICIONAL
 *
 */
public class N38Excepcion extends Exception
{
	private String codigo;
	private String info = "";

	public N38Excepcion(String codigo)
	{
		super(codigo);
		this.codigo = codigo;
	}

	public String getCodigo()
	{
		return codigo;
	}

	public void setInfo(String info)
	{
		this.info = info;
	}

	public String toString()
	{
		return codigo + " " + info;
	}
}
