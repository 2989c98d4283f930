package n38c.exe;

import java.util.Properties;

import n38i.exe.N38Constantes;
import n38i.exe.N38Excepcion;

/**
 *
 * CONSTANTES PARTICULARIZADAS PARA APLICACIONES WEBS Y SERVICIOS ASOCIADOS DESARROLLADOS
 * UTILIZANDO EL TOOLKIT DE BEA
 *
 */
public class N38ConstantesWLToolkit extends N38Constantes
{
	public static String n38HostNameSS;			// Host del servidor de sesiones
	public static String n38PortSS;				// Puerto del servidor de sesiones
	public static String n38ParserXML;			// Parser del N38Documento
	public static String n38TipoSesion;			// Tipo de Sesion
    public static String n38TipoServicio;		// Tipo de Servicio

	public static String n38PathN38c = "config/n38c/n38c.properties";
	
    public static String n38PathLogin;          // Ruta del login del Usuario
	public static String n38MarcaCrypto;		// Caracteres que indican que el parametro del documento esta encriptado

  // Constructor
  public N38ConstantesWLToolkit(String n38Ruta) throws N38Excepcion
  {
    super(n38Ruta);

	// Constantes particularizadas Toolkit Bea WebLogic
	n38HostNameSS = ((String[]) n38GetConstante("n38HostNameSS"))[0];
	n38PortSS = ((String[]) n38GetConstante("n38PortSS"))[0];
	n38ParserXML = ((String[])n38GetConstante("n38ParserXML"))[0];
	n38TipoSesion = ((String[])n38GetConstante("n38TipoSesion"))[0];
	n38TipoServicio = ((String[])n38GetConstante("n38TipoServicio"))[0];
	n38PathLogin = ((String[])n38GetConstante("n38PathLogin"))[0];
	n38FicheroLog = ((String[])n38GetConstante("n38FicheroLog"))[0];
	n38MarcaCrypto = ((String[])n38GetConstante("n38MarcaCrypto"))[0];

     propiedades.cerrarFicheros();
  }

  private static String cargarPropiedadesSistema()
  {
    // Cargamos las propiedades del Sistema
    Properties prop = System.getProperties();
    n38SeparadorFichero = prop.getProperty("n38SeparadorFichero");
    n38Root = prop.getProperty("n38Root");

    String n38PathN38c = n38Root + "n38c" + n38SeparadorFichero;

    return n38PathN38c;
  }
}
