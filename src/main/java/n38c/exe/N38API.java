package n38c.exe;

import java.util.ArrayList;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import n38i.exe.Log;
import n38i.exe.N38DocumentPrinter;
import n38i.exe.N38Excepcion;
import n38i.exe.N38FachadaInterpreteParser;
import n38i.exe.N38GeneradorXMLError;
import n38i.exe.N38ManejoXML;
import n38i.exe.N38ParameterException;
import n38i.exe.N38ParametroXML;
import n38i.exe.N38ParametrosInterprete;
import n38i.exe.Request2;
import n38i.exe.constantesdist.N38NombresCookiesDominio;
import n38i.exe.constantesdist.N38NombresFunciones;
import n38i.exe.constantesdist.N38NombresParametrosSesionLDAP;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Clase N38API
 * Esta clase recoge la sesion Url encapsulada y desde ella se pueden
 * invocar todos los métodos de N38c. Consultar el API para ver la
 * descripcion de los métodos.
 */

public class N38API
implements N38NombresParametrosSesionLDAP,
		   N38NombresCookiesDominio,
N38NombresFunciones
{

	/**
	 * A new facade is created on every call, and this field keeps only the last one.
	 */
	private N38FachadaInterpreteParser interpreteParser;


	/**
	 * Documento DOM que contiene el error si lo hubiese, en caso contrario será nulo.
	 */
	private Document estado=null;
	/**
	 * Documento DOM que contiene el resultado de las invocaciones.
	 */
	private Document documento=null;

	/**
	 * Documento DOM que contiene la sesion recogida de la URL encapsulada.
	 */

	private Document docSesion=null;

	/**
	 * Identificador de la sesión.
	 */
	private String n38UidSesion;
	private String cn;
	private String n38Organizacion;
	private String ipHostNumber;
	private String ipRequestHostNumber;
	private String n38fhum;
	private String n38sexpiracion;
	private String n38PuestoUid;
	private String n38PersonasUid;
	private String n38valorHash;
	private String n38fechaInicio;

	private String n38reintentosSesion;

	private String [] n38Contexto;
	private String n38fechaCreacion;
	private String n38upExpiracion;
	private String n38fechaLogOff;
	private String n38TipoSesion;
	private String [] n38Perfiles;
	private String n38Firma;
	private String n38Idioma;
	private String n38LoginAsociado;

	private String  n38RangoIP [];
	private String n38Exclusivo;
	private String n38ComportamientoIP;
	private String n38UrlsRedireccion[];
	private String n38ListaGS[];
	private String n38ListaCEDE [];
	private String n38ComportamientoFirma;
	private String n38DominioUid;
	private String n38login;
	private String dni;

	private String n38listamsservidores[]	;
	private String n38servidoraudit	;
	private String n38certificadopoliticas	;
	private String n38oleserver	;
	private String n38cadescripciondominio;
	private String n38eudescripciondominio	;
	private String n38crearsesionapp;
	private String n38grupoorganicouid	;
	private String n38orgunituid	;
	private String n38urlfinal;
	private String key;
	/**
	 * Identificador de la sesión en la cookie.
	 */
	private String n38UidSesionCookie;
	/**
	 * Identificador del dominio en la cookie.
	 */
	private String n38DominioUidCookie;
	/**
	 * Firma como cookie, como parámetro de sesión es n38valorHash.
	 */
	private String n38FirmaCookie;

	/**
	 * This field is static, so every instance that reloads constants replaces the same shared
	 * reference. The code reads the constants themselves through static members of
	 * N38ConstantesWLToolkit.
	 */
	private static N38ConstantesWLToolkit constantes;
	/**
	 * Logger para esta clase;
	 */
	private Log miLog;

	/**
	 * Constructor con la sesion en XML simple.
	 */
	public N38API(Document docSesion)
	{
		// This path validates the document as a global session, which includes an interpreter
		// call.
		initXMLSesion(docSesion);

	}

	/************************************************************************************************************************************************************************************
	* Inicializa el Log, carga las constantes y valida la sesion global recibida en XML.
	*************************************************************************************************************************************************************************************/

	private void initXMLSesion(Document docSesion)
	{
		try
		{
			// Carga las constantes si no hay tipo de servicio o es una invocación de GS.
			if ((N38ConstantesWLToolkit.n38TipoServicio==null) ||
					(N38ConstantesWLToolkit.n38TipoServicio.equals("GS"))||
					(N38ConstantesWLToolkit.n38TipoServicio.equals(" "))
			   )

			{
				// Constants are reloaded only when the service type is null, "GS" or a single
				// space. Any other service type keeps the values already loaded.
				constantes=new N38ConstantesWLToolkit(N38ConstantesWLToolkit.n38PathN38c);
			}
			// miLog is created only when n38Log is "true", so every later use keeps the same guard
			// to avoid touching a null logger. n38Log itself must be set before any instance is
			// built, because each guard calls equalsIgnoreCase on it.
			if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))
				miLog=new Log(this.getClass().getName(),N38ConstantesWLToolkit.n38FicheroLog);
			if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0,"Constructor de N38API");

			key=N38ConstantesWLToolkit.n38TipoServicio;


			// This must be assigned before the validity check because the else branch passes
			// this.documento to casoSesionErronea. Whatever the field holds after
			// validarSesionGlobal becomes the stored estado.
			this.documento=docSesion;
			// Short-circuit order: the interpreter is asked about the global session only when the
			// input already holds at least one "elementos" element. Both the input and the reply
			// need one for the session to count as valid.
			if (sesionValidaGlobal(this.documento))
			{
				if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0,"Sesion Valida");
				// By the time this runs, validarSesionGlobal has replaced this.documento with the
				// interpreter's reply whenever that call completed. The session attributes are
				// therefore read from that reply, not from the document passed to the constructor.
				casoSesionValida(this.documento);
				// On the XML paths the signature, the cookie domain and the cookie signature are
				// all taken from the validated session, because no cookies were read.
				n38Firma=n38valorHash;
				n38DominioUidCookie=n38DominioUid;
				n38FirmaCookie=this.n38valorHash;
				ipRequestHostNumber=ipHostNumber;

				// The key is the service type followed by the domain uid. For example, service
				// type "X" and domain "D1" give "XD1".
				key=N38ConstantesWLToolkit.n38TipoServicio+this.n38DominioUidCookie;
				/* Comprueba si está ya asignado el key para no asignarle los cedes de nuevo */

			   	if(!(N38ConstantesWLToolkit.contieneKEY(key)))
			   	{
		   		   // The CEDE list is registered only the first time a key is seen. Later sessions
		   		   // with the same key do not overwrite it, and a session without n38listacede
		   		   // registers nothing.
		   		   if (this.n38ListaCEDE!=null)
		   		   {
		   		   		N38ConstantesWLToolkit.setItemHashServidores(key,n38ListaCEDE);
		   		   }
				}
			}
			else
			{
				if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0,"Sesion Erronea");
				casoSesionErronea(this.documento);
			}
		}
		catch(N38Excepcion e)
		{
			// A construction failure is kept as an error document in estado. Every public method
			// then returns it, or throws its code, instead of querying the interpreter.
			if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(3,"Excepcion en el constructor de N38API:"+e);
			N38GeneradorXMLError generador= new N38GeneradorXMLError("n38c.exe.N38ConstantesWLToolkit",N38ConstantesWLToolkit.n38NombreFicheroPropiedades,0);
			estado=generador.n38getXMLError(e.getCodigo());
		}
	}

	/**
	 * If the request carries an N38SesionXML attribute, it must be a Document and the cookies are
	 * ignored. Otherwise the session is rebuilt from the cookies and checked with the interpreter.
	 */
	public N38API(HttpServletRequest req)
	{
		// Si la sesión viene en el atributo N38SesionXML se inicializa desde ese documento;
		// en caso contrario se valida a partir de las cookies.

		if (req.getAttribute("N38SesionXML")==null)
			inicializaN38API(req);
		else
			initXMLSesionReq((Document)req.getAttribute("N38SesionXML"));
	}
	/************************************************************************************************************************************************************************************
	* Inicializa el Log, carga las constantes y valida la sesion recibida en XML en la request.
	*************************************************************************************************************************************************************************************/

	private void initXMLSesionReq(Document docSesion)
	{
		// Unlike initXMLSesion, this path only checks the document's structure through
		// sesionValida. No interpreter call is made to confirm the session.
		try
		{
			// Carga las constantes si no hay tipo de servicio o es una invocación de GS.
			if ((N38ConstantesWLToolkit.n38TipoServicio==null) ||
					(N38ConstantesWLToolkit.n38TipoServicio.equals("GS"))||
					(N38ConstantesWLToolkit.n38TipoServicio.equals(" "))
			   )

			{
				constantes=new N38ConstantesWLToolkit(N38ConstantesWLToolkit.n38PathN38c);
			}
			if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))
				miLog=new Log(this.getClass().getName(),N38ConstantesWLToolkit.n38FicheroLog);
			if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0,"Constructor de N38API");

			key=N38ConstantesWLToolkit.n38TipoServicio;


			this.documento=docSesion;
			if (sesionValida(this.documento))
			{
				if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0,"Sesion Valida");
				casoSesionValida(this.documento);
				n38Firma=n38valorHash;
				n38DominioUidCookie=n38DominioUid;
				n38FirmaCookie=this.n38valorHash;
				ipRequestHostNumber=ipHostNumber;

				key=N38ConstantesWLToolkit.n38TipoServicio+this.n38DominioUidCookie;
				/* Comprueba si está ya asignado el key para no asignarle los cedes de nuevo */

			   	if(!(N38ConstantesWLToolkit.contieneKEY(key)))
			   	{
		   		   if (this.n38ListaCEDE!=null)
		   		   {
		   		   		N38ConstantesWLToolkit.setItemHashServidores(key,n38ListaCEDE);
		   		   }
				}
			}
			else
			{
				if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0,"Sesion Erronea");
				casoSesionErronea(this.documento);
			}
		}
		catch(N38Excepcion e)
		{
			if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(3,"Excepcion en el constructor de N38API:"+e);
			N38GeneradorXMLError generador= new N38GeneradorXMLError("n38c.exe.N38ConstantesWLToolkit",N38ConstantesWLToolkit.n38NombreFicheroPropiedades,0);
			estado=generador.n38getXMLError(e.getCodigo());
		}
	}


	/************************************************************************************************************************************************************************************
	 * Inicializa el Log, carga las constantes y valida la sesion de acceso a partir de las cookies de la request.
	*************************************************************************************************************************************************************************************/

	private void inicializaN38API(HttpServletRequest request)
	{

		Document ficheroSalida=null;
	// This is set before anything else because validarSesion sends it to the interpreter as the
	// client address. On this path it is the request's remote address. On the two XML paths it is
	// copied from the session's iphostnumber after validation.
	ipRequestHostNumber=request.getRemoteAddr();
		try
		{
			// Carga las constantes si no hay tipo de servicio o es una invocación de GS.
			if ((N38ConstantesWLToolkit.n38TipoServicio==null) ||
					(N38ConstantesWLToolkit.n38TipoServicio.equals("GS"))||
					(N38ConstantesWLToolkit.n38TipoServicio.equals(" "))
			   )

			{
				constantes=new N38ConstantesWLToolkit(N38ConstantesWLToolkit.n38PathN38c);
			}
			if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))
				miLog=new Log(this.getClass().getName(),N38ConstantesWLToolkit.n38FicheroLog);
			if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0,"Constructor de N38API");

			key=N38ConstantesWLToolkit.n38TipoServicio;


			ficheroSalida=validarSesion(request);
			if (sesionValida(ficheroSalida))
			{
				if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0,"Sesion Valida");
				casoSesionValida(ficheroSalida);

				// On the cookie path the signature sent in later calls comes from the n38Firma
				// cookie, not from the session's n38valorhash. With no such cookie n38Firma stays
				// null and every later call omits that parameter.
				Cookie [] cookies = request.getCookies();

				if ( cookies != null )
				{
						for ( int i = 0; i < cookies.length; i ++ )
						{

						if (cookies[i].getName().equals("n38Firma"))

						{


							this.n38Firma=cookies[i].getValue();


						}



						}
				}
				// Here the domain comes from the n38DominioUid cookie read in cargarCookies, not
				// from the session document.
				key=N38ConstantesWLToolkit.n38TipoServicio+this.n38DominioUidCookie;
				/* Comprueba si está ya asignado el key para no asignarle los cedes de nuevo */

			   	if(!(N38ConstantesWLToolkit.contieneKEY(key)))
			   	{
		   		   if (this.n38ListaCEDE!=null)
		   		   {
		   		   		N38ConstantesWLToolkit.setItemHashServidores(key,n38ListaCEDE);
		   		   }
				}
			}
			else
			{
				if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0,"Sesion Erronea");
				casoSesionErronea(ficheroSalida);
			}
		}
		catch(N38Excepcion e)
		{
			if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(3,"Excepcion en el constructor de N38API:"+e);
			N38GeneradorXMLError generador= new N38GeneradorXMLError("n38c.exe.N38ConstantesWLToolkit",N38ConstantesWLToolkit.n38NombreFicheroPropiedades,0);
			// Unlike the two XML paths, this path also passes the original exception text to the
			// error document.
			estado=generador.n38getXMLError(e.getCodigo(),new Exception(e.toString()));
		}
	}


	private void cargarCookies(HttpServletRequest request)
	throws N38Excepcion
	{
		boolean n38UidSesionCookieEncontrada=false;
		boolean n38DominioUidCookieEncontrada=false;
		boolean n38FirmaCookieEncontrada=false;

		// A request with no cookies leaves both flags false and ends in W009.
		Cookie [] cookies = request.getCookies();
		if ( cookies != null )
		{
			for ( int i = 0; i < cookies.length; i ++ )
				{
				if (cookies[i].getName().equals("n38UidSesion"))
				{
					n38UidSesionCookieEncontrada=true;
					// With duplicate cookie names, the last one in the array wins.
					this.n38UidSesionCookie=cookies[i].getValue();
				}
				if (cookies[i].getName().equals("n38DominioUid"))
				{
					n38DominioUidCookieEncontrada=true;
					this.n38DominioUidCookie=cookies[i].getValue();
				}


				if (cookies[i].getName().equals("n38Firma"))
				{
					n38FirmaCookieEncontrada=true;
					this.n38FirmaCookie=cookies[i].getValue();
				}

				}
		}


		// COMPROBACION FUERA DEL BUCLE: la firma no es obligatoria.

			if ((n38UidSesionCookieEncontrada==false) || (n38DominioUidCookieEncontrada==false))
							throw new N38Excepcion("W009");

	}

	/************************************************************************************************************************************************************************************
	 * Método checkCookiesLogonAnonimo que comprueba si el usuario tiene inciada una sesión. Su misión es comprobar si existen cookies propias de N38.
	 * return -> Devuelve true si existen las cookies de inicio de sesión y falso si no existen.
	*************************************************************************************************************************************************************************************/
	private static boolean checkCookiesLogonAnonimo(HttpServletRequest request)
	{
		// This applies the same rule as cargarCookies, session uid and domain required and
		// signature optional, without reading any values.
		boolean n38UidSesionCookieEncontrada=false;
		boolean n38DominioUidCookieEncontrada=false;
		boolean n38FirmaCookieEncontrada=false;

		Cookie [] cookies = request.getCookies();
		if ( cookies != null )
		{
			for ( int i = 0; i < cookies.length; i ++ )
				{
				if (cookies[i].getName().equals("n38UidSesion"))
				{
					n38UidSesionCookieEncontrada=true;

				}
				if (cookies[i].getName().equals("n38DominioUid"))
				{
					n38DominioUidCookieEncontrada=true;

				}


				if (cookies[i].getName().equals("n38Firma"))
				{
					n38FirmaCookieEncontrada=true;

				}

				}
		}


		// COMPROBACION FUERA DEL BUCLE: la firma no es obligatoria.

			if ((n38UidSesionCookieEncontrada==false) || (n38DominioUidCookieEncontrada==false))
							return false;
			else 	return true;

	}

	/************************************************************************************************************************************************************************************
	 * Método validarSesionGlobal que invoca al interprete para saber si el uidsesionglobal es válido.
	 * No arroja excepción: en caso de error devuelve el documento de error.
	*************************************************************************************************************************************************************************************/

	private Document validarSesionGlobal(Document doc)

	{
		if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0,"Funcion Validar Sesion Global con sesion");

			try
			{
			N38ManejoXML n38ManejoXML= new N38ManejoXML();

			/* Como sabemos que únicamente va a aparecer uno por cada elemento no nos preocupamos de
			 * recorrer todo el array */
			/* n38dominiouid se usa para el key y se pasa al interprete */
			String dominio =(String)n38ManejoXML.obtenerAtributoDeXMLSimple(doc,"n38dominiouid").get(0);
			// Only the first value of each attribute is used. An absent attribute makes get(0)
			// throw, which is returned as E115.
			String n38uidsesion=(String)n38ManejoXML.obtenerAtributoDeXMLSimple(doc,"n38uidsesionglobal").get(0);
			String iphostnumber =(String)n38ManejoXML.obtenerAtributoDeXMLSimple(doc,"iphostnumber").get(0);
			ArrayList atributoSimpleMultiValor =n38ManejoXML.obtenerAtributoDeXMLSimple(doc,"n38cadenaconfianza");

			// The chain values are joined with '#'. For example, ["a","b","c"] gives "a#b#c". With
			// no values the hash stays null and is still passed as a parameter.
			String n38valorhash = null;
			/* Los valores de n38cadenaconfianza se unen en una cadena separada por #'s */
		    for (int i = 0; i < atributoSimpleMultiValor.size();i++)
				 if(i==0)
					n38valorhash = (String)atributoSimpleMultiValor.get(i);
				else
			   		n38valorhash = n38valorhash+"#"+atributoSimpleMultiValor.get(i);


			/* En el key de servidores hashtable de servidores hay que poner este dominio */

			this.key=N38ConstantesWLToolkit.n38TipoServicio+dominio;
				/* Cuando no existe entrada en la ps o en este caso la property contiene otro tipo
				 * de servicio, no tiene una llave valida y por tanto el Key es el tipo de servicio
				 * por defecto.*/

			if(!(N38ConstantesWLToolkit.contieneKEY(this.key)))
			{
				// When no entry is registered for service type plus domain, the key falls back to
				// the bare service type.
				this.key=N38ConstantesWLToolkit.n38TipoServicio;
			}


			/* Los parametros de un interprete los recojo en un array. Es decir se pueden
			 * mandar al interprete tantos parametros como se quiera. n38ParametrosInterprete
			 * es la clase que se encarga de hacer esto, existe el método addParametro
			 * que nos permite añadir un parametro sin conocer cuantos existen ya en ese
			 * momento. */
			N38ParametrosInterprete parametros= new
			N38ParametrosInterprete("n38APISesionValidaGlobal");

			// The interpreter reads these positionally: global session uid, hash, IP from the
			// document, session type, domain, key.
			parametros.addParametro(n38uidsesion);
			parametros.addParametro(n38valorhash);
			parametros.addParametro(iphostnumber);

			parametros.addParametro(N38ConstantesWLToolkit.n38TipoSesion);

			// HAY QUE PASAR EL DOMINIO.
			parametros.addParametro(dominio);


			parametros.addParametro(this.key);

			// CREAMOS EL PROCESADOR, PARSER.
			this.interpreteParser=new N38FachadaInterpreteParser();

			// PASAMOS A PARSEAR Y EJECUTAR.
			documento=this.interpreteParser.n38Peticion(parametros);


			}catch( Exception e)
			{
				if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(3,"Excepcion en validar Sesion:"+e);
				N38GeneradorXMLError n38GeneradorXMLError=new N38GeneradorXMLError("n38c.exe.N38ConstantesWLToolkit",N38ConstantesWLToolkit.n38NombreFicheroPropiedades,0);
				return n38GeneradorXMLError.n38getXMLError("E115",e);
			}

			return documento;
	}

	/************************************************************************************************************************************************************************************
	 * Método validarSesion que invoca al interprete para saber cual es la sesión del usuario. El interprete devolverá todos los atributos ligados
	 * a la sesión devueltos en .xml
	 * No arroja excepción: en caso de error devuelve el documento de error.

	*************************************************************************************************************************************************************************************/


	private Document validarSesion(HttpServletRequest request)

	{
		if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0,"Funcion Validar Sesion");
			try
			{
				// When the session uid or domain cookie is missing, this throws W009. That becomes
				// the stored estado and the returned document.
				cargarCookies(request);
				// En el key hashtable de servidores hay que poner dominio
				// Además el dominio viene en el key
				this.key=N38ConstantesWLToolkit.n38TipoServicio+this.n38DominioUidCookie;
				/* Cuando no existe entrada en la ps o en este caso la property contiene otro tipo
				 * de servicio, no tiene una llave valida y por tanto el Key es el tipo de servicio
				 * por defecto.*/

			   	if(!(N38ConstantesWLToolkit.contieneKEY(this.key)))
			   	{
				   // The same fallback as in validarSesionGlobal: an unregistered domain key
				   // becomes the bare service type.
				   this.key=N38ConstantesWLToolkit.n38TipoServicio;
				}

				N38ParametrosInterprete parametros= new
				N38ParametrosInterprete("n38APISesionValida");


				// Positional order: cookie session uid, request IP, [cookie signature], session
				// type, cookie domain, key. The signature is included only when its cookie exists.
				parametros.addParametro(this.n38UidSesionCookie);
				parametros.addParametro(this.ipRequestHostNumber);

			   	//Si hemos recibido la firma se la pasamos al Interprete
				if (this.n38FirmaCookie != null)
				{

					parametros.addParametro(this.n38FirmaCookie);
				}


				parametros.addParametro(N38ConstantesWLToolkit.n38TipoSesion);
				parametros.addParametro(this.n38DominioUidCookie);
				parametros.addParametro(this.key);

				this.interpreteParser=new N38FachadaInterpreteParser();
				documento=this.interpreteParser.n38Peticion(parametros);
			}catch( N38Excepcion ex)
				{
				    // Se guarda el error en el parametro estado
				    this.estado=new N38GeneradorXMLError("n38c.exe.N38ConstantesWLToolkit",N38ConstantesWLToolkit.n38NombreFicheroPropiedades,0).n38getXMLError(ex.getCodigo());
				    // Only this branch writes estado directly. The E115 branch below returns an
				    // error document that the caller stores through casoSesionErronea.
				    return estado;
		    	 }

			catch( Exception e)
			{
				if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(3,"Excepcion en validar Sesion:"+e);
				N38GeneradorXMLError n38GeneradorXMLError=new N38GeneradorXMLError("n38c.exe.N38ConstantesWLToolkit",N38ConstantesWLToolkit.n38NombreFicheroPropiedades,0);
				return n38GeneradorXMLError.n38getXMLError("E115",e);
			}

			return documento;
	}


	private NodeList obtenerNodos(Document doc, String tagName)
	{
		return doc.getElementsByTagName(tagName);
	}

	/**
	 * Método que genera un objeto de la clase n38ParametroXML a partir del
	 * arbol URL pasado.
	 * @see n38ParametroXML
	 * @return ArrayList. (Va cargando los n38ParametroXML en un ArrayList)
	 * @param arbol Node
	 */
	private ArrayList obtenerParametros(Node arbol)
	{
		// Each child of arbol becomes one N38ParametroXML, with the name from its first attribute
		// and one value per grandchild.
		N38ParametroXML parametroXML=null;
		int i=0;
		NodeList NNodosHijos=null;
		Node nodoParametro=null;
		NodeList NNodosNietos=null;
		Node nodoValor=null;
		NNodosHijos = arbol.getChildNodes();
		ArrayList atributosSimples=new ArrayList(NNodosHijos.getLength());

		for (i=0;i+1<=NNodosHijos.getLength();i++)
		{
			parametroXML= new N38ParametroXML();
			nodoParametro=NNodosHijos.item(i);
			// Every child of arbol must be an element whose first attribute holds the parameter
			// name. A child without attributes, such as a whitespace text node, has null
			// attributes and throws here.
			parametroXML.n38setParametro(nodoParametro.getAttributes().item(0).getNodeValue());
			NNodosNietos = nodoParametro.getChildNodes();
			// A CADA PARAMETRO SE LE AÑADE SU VALOR.
			// LOS VALORES SIN NODO HIJO SE GUARDAN COMO CADENA VACIA.
			for (int j=0;j+1<=NNodosNietos.getLength();j++)
			{
				nodoValor=NNodosNietos.item(j);
				// A value node with content contributes the value of its first child. An empty
				// node contributes "", so the value count always equals the node count.
				if (nodoValor.hasChildNodes())
				parametroXML.n38addValor(nodoValor.getChildNodes().item(0).getNodeValue());
				else
					parametroXML.n38addValor("");
			}
			// Since i always equals the list size at this point, add(i, ...) appends in document
			// order.
			atributosSimples.add(i,parametroXML);

		}
		return atributosSimples;
	}


	/**
	 * Método sesionValida que comprueba si se ha enviado una sesion valida
	 * a partir del XML.
	 * @param doc Document.
	 * @return boolean true. En el caso de ser una sesion valida
	 */
	private boolean sesionValida(Document doc)
	{

		// A document counts as a valid session only if it contains at least one "elementos"
		// element. No other content is checked here.
		if (doc.getElementsByTagName("elementos").getLength()>0) return true;
		else return false;

	}
	/************************************************************************************************************************************************************************************
	 * Método sesionValidaGlobal que comprueba si se ha enviado una sesión GLOBAL válida.
	 * @param doc Document entrada.
	 * @return boolean
	 *			true. En el caso de ser una sesion valida
	 *			false. Si no es una sesión válida.
	*************************************************************************************************************************************************************************************/

	private boolean sesionValidaGlobal(Document doc)
	{
		/**
		 * 1º) Comprueba si es un xml simple.
		 * 2º) Comprueba ante el interprete si la sesion global es valida.
		 *
		 */

		if ((doc.getElementsByTagName("elementos").getLength()>0)&&(validarSesionGlobal(doc).getElementsByTagName("elementos").getLength()>0))
				return true;
		else
				return false;
	}

	/************************************************************************************************************************************************************************************
	 * Guarda el documento indicativo de que hubo algún error como estado.
	 * @param estado Document
	*************************************************************************************************************************************************************************************/
	private void casoSesionErronea(Document estado)
	{

		this.estado=estado;
	}


	/**
	 * A partir de un ArrayList y recorriendolo hasta encontrar el valor
	 * del parámetro n38Parametro correspondiente y lo retorna.
	 * @param parametros ArrayList.
	 * @param n38Parametro String.
	 * @return String[].
	 * @see n38ParametroXML
	 */
	private String [] encuentraValorParam(ArrayList parametros,String n38Parametro)
	{	 String [] valor = null;
		 int i=0;
		 N38ParametroXML n38ParametroXML;
		 while(i+1<=parametros.size())
		 {
					n38ParametroXML=(N38ParametroXML)parametros.get(i);
				// Names match case-insensitively and the first match wins. Setting i to the size
				// ends the loop after that match.
				if (n38Parametro.equalsIgnoreCase(n38ParametroXML.n38getName()))
				{
					valor = new String[(n38ParametroXML.n38getValores()).size()];
					for (int j=0;j<(n38ParametroXML.n38getValores()).size();j++)
						valor[j]=(String)(n38ParametroXML.n38getValores()).get(j);
					i=parametros.size();
				}
				i=i+1;
		 }

		 // The result is null when the name is absent and zero-length when the parameter has no
		 // values. Callers that index [0] then throw, and insertaATRIBsesion reports that through
		 // its generic catch.
		 return valor;
	}

	/************************************************************************************************************************************************************************************
	 * Inserta los atributos de la sesion.
	 * @param arrayParametros atributos de la sesión.
	 * @see N38API
	*************************************************************************************************************************************************************************************/

	private void insertaATRIBsesion(ArrayList arrayParametros)
	throws N38NullSesionException, Exception
	{
		// LA VARIABLE ULTIMO PARAMETRO PERMITE SABER QUE PARAMETRO SE ESTA PROCESANDO CUANDO
		// SE PRODUCE UNA EXCEPCION
		String ultimoParametro="";

		try
		{
		// ultimoParametro is updated before each lookup so that the log and console messages name
		// the attribute being read when a lookup throws. Any single-valued attribute missing from
		// the session fails this way.
		ultimoParametro="n38uidsesion";
		this.n38UidSesion=encuentraValorParam(arrayParametros,"n38uidsesion")[0];

		ultimoParametro="n38organizacion";
		this.n38Organizacion=encuentraValorParam(arrayParametros,"n38organizacion")[0];

		ultimoParametro="iphostnumber";
		this.ipHostNumber=encuentraValorParam(arrayParametros,"iphostnumber")[0];

		ultimoParametro="n38fhum";
		this.n38fhum=encuentraValorParam(arrayParametros,"n38fhum")[0];

		ultimoParametro="n38sexpiracion";
		this.n38sexpiracion=encuentraValorParam(arrayParametros,"n38sexpiracion")[0];

		ultimoParametro="n38puestouid";
		this.n38PuestoUid=encuentraValorParam(arrayParametros,"n38puestouid")[0];

		ultimoParametro="n38personauid";
		this.n38PersonasUid=encuentraValorParam(arrayParametros,"n38personauid")[0];

		ultimoParametro="n38valorhash";
		this.n38valorHash=encuentraValorParam(arrayParametros,"n38valorhash")[0];

		ultimoParametro="n38fechainicio";
		this.n38fechaInicio=encuentraValorParam(arrayParametros,"n38fechainicio")[0];


		ultimoParametro="n38tiposesion";
		this.n38TipoSesion=encuentraValorParam(arrayParametros,"n38tiposesion")[0];

		ultimoParametro="n38fechalogoff";
		this.n38fechaLogOff=encuentraValorParam(arrayParametros,"n38fechalogoff")[0];

		ultimoParametro="n38fechacreacion";
		this.n38fechaCreacion=encuentraValorParam(arrayParametros,"n38fechacreacion")[0];

		ultimoParametro="n38upexpiracion";
		this.n38upExpiracion=encuentraValorParam(arrayParametros,"n38upexpiracion")[0];

		ultimoParametro="cn";
		this.cn=encuentraValorParam(arrayParametros,"cn")[0];

		ultimoParametro="n38reintentossesion";
		this.n38reintentosSesion=encuentraValorParam(arrayParametros,"n38reintentossesion")[0];

		ultimoParametro="n38idioma";
		this.n38Idioma=encuentraValorParam(arrayParametros,"n38idioma")[0];

		ultimoParametro="n38idcontexto";
		// Multi-valued attributes are stored as whole arrays. n38rangoip, n38urlsredireccion,
		// n38listaGS and n38listacede may be null, because nothing below indexes or checks them.
		this.n38Contexto=encuentraValorParam(arrayParametros,"n38idcontexto");

		ultimoParametro="n38perfiles";
		this.n38Perfiles=encuentraValorParam(arrayParametros,"n38perfiles");
			ultimoParametro="n38loginasociado";
			this.n38LoginAsociado=encuentraValorParam(arrayParametros,"n38loginasociado")[0];

			ultimoParametro="n38rangoip";
			this.n38RangoIP=encuentraValorParam(arrayParametros,"n38rangoip");

			ultimoParametro="n38exclusivo";
			this.n38Exclusivo=encuentraValorParam(arrayParametros,"n38exclusivo")[0];

			ultimoParametro="n38comportamientoip";
			this.n38ComportamientoIP=encuentraValorParam(arrayParametros,"n38comportamientoip")[0];

			ultimoParametro="n38urlsredireccion";
			this.n38UrlsRedireccion=encuentraValorParam(arrayParametros,"n38urlsredireccion");

			ultimoParametro="n38listaGS";
			this.n38ListaGS=encuentraValorParam(arrayParametros,"n38listaGS");

			ultimoParametro="n38listacede";
			this.n38ListaCEDE=encuentraValorParam(arrayParametros,"n38listacede");

			ultimoParametro="n38comportamientofirma";
			this.n38ComportamientoFirma=encuentraValorParam(arrayParametros,"n38comportamientofirma")[0];

			ultimoParametro="n38dominiouid";
			this.n38DominioUid=encuentraValorParam(arrayParametros,"n38dominiouid")[0];

			ultimoParametro="n38login";
			this.n38login=encuentraValorParam(arrayParametros,"n38login")[0];

			ultimoParametro="dni";
			this.dni=encuentraValorParam(arrayParametros,"dni")[0];

			ultimoParametro="n38listamsservidores";
			this.n38listamsservidores=this.encuentraValorParam(arrayParametros,"n38listamsservidores");

			ultimoParametro="n38servidoraudit";
			this.n38servidoraudit=encuentraValorParam(arrayParametros,"n38servidoraudit")[0];

			ultimoParametro="n38certificadopoliticas";
			this.n38certificadopoliticas=encuentraValorParam(arrayParametros,"n38certificadopoliticas")[0];

			ultimoParametro="n38oleserver";
			this.n38oleserver=encuentraValorParam(arrayParametros,"n38oleserver")[0];

			ultimoParametro="n38cadescripciondominio";
			this.n38cadescripciondominio=encuentraValorParam(arrayParametros,"n38cadescripciondominio")[0];

			ultimoParametro="n38eudescripciondominio";
			this.n38eudescripciondominio=encuentraValorParam(arrayParametros,"n38eudescripciondominio")[0];

			ultimoParametro="n38crearsesionapp";
			this.n38crearsesionapp=encuentraValorParam(arrayParametros,"n38crearsesionapp")[0];

			ultimoParametro="n38grupoorganicouid";
			this.n38grupoorganicouid=encuentraValorParam(arrayParametros,"n38grupoorganicouid")[0];

			ultimoParametro="n38orgunituid";
			this.n38orgunituid=encuentraValorParam(arrayParametros,"n38orgunituid")[0];

			ultimoParametro="n38urlfinal";
			this.n38urlfinal=encuentraValorParam(arrayParametros,"n38urlfinal")[0];
			if ((this.n38UidSesion == "") || (this.n38Organizacion == "") || (this.ipHostNumber == "") || (this.n38fhum == "")
				|| (this.n38sexpiracion == "") || (this.n38PuestoUid == "") || (this.n38PersonasUid == "") || (this.n38valorHash == "")
				|| (this.n38fechaInicio == "") || (this.cn == "") || (Esvacio(n38Contexto))
				|| (this.n38fechaCreacion == "") || (this.n38upExpiracion == "") || (this.n38TipoSesion == "")
				|| (Esvacio(n38Perfiles)) || (this.n38reintentosSesion == "")
				|| (this.n38login=="") || (this.dni=="") || (Esvacio(this.n38listamsservidores))
				|| (this.n38servidoraudit=="") || (this.n38certificadopoliticas=="") || (this.n38oleserver=="")
				|| (this.n38cadescripciondominio=="") || (this.n38eudescripciondominio=="") || (this.n38crearsesionapp=="") || (this.n38grupoorganicouid=="")
				|| (this.n38urlfinal=="") || (this.n38DominioUid==""))
			{
				if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(3,"Se debiera arrojar N38NullSesionException en insertaATRIBsesion. Algún atributo está vacío.");
				throw new N38NullSesionException(" -> Algún atributo de la sesión está vacío");
			}

		}
		catch (N38NullSesionException nullex)
		{
			if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(3," Procesando atributo -> "+ultimoParametro +"  Se debiera arrojar Exception en insertaATRIBsesion. Exception -> " +nullex.getMessage());
			// Both failure kinds are rethrown unchanged after logging. casoSesionValida turns them
			// into E002.
			System.out.println("Ultimo parámetro procesado -> "+ultimoParametro + " " +nullex.getMessage());
			throw nullex;
		}
		catch (Exception ex)
		{
			if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(3," Excepción genérica. Ultimo parámetro procesado -> "+ultimoParametro +"  Se debiera arrojar Exception en insertaATRIBsesion. Exception -> " +ex.getMessage());
			System.out.println("Excepción genérica. Ultimo parámetro procesado -> "+ultimoParametro + " " +ex.getMessage());
			throw ex;
		}

	}

	/************************************************************************************************************************************************************************************
	 * Lógica de la sesión válida.
	 * @param docSesion Document.
	*************************************************************************************************************************************************************************************/

	private void casoSesionValida(Document docSesion) throws N38Excepcion
	{
		// This takes the first "elemento" element, which is a different tag from the "elementos"
		// tested in sesionValida.
		NodeList nodos = obtenerNodos(docSesion,"elemento");

		// This call is outside the try, so a failure while reading the nodes, such as a missing
		// "elemento", reaches the constructor as a runtime exception rather than E002.
		ArrayList arrayAtributosSesion= this.obtenerParametros(nodos.item(0));

		try
		{
	   		insertaATRIBsesion(arrayAtributosSesion);

	   		// docSesion is set and estado cleared only after every attribute has been read. A
	   		// partial failure leaves both untouched.
	   		this.docSesion=docSesion;
	 		this.estado=null;
		}
		catch(N38NullSesionException ex1)
		{
			if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(3,"N38NullSesionException en casoSesionValida -> "+ex1.getMessage());
			// Both an empty attribute and any other failure become E002, with the original message
			// appended as info.
			N38Excepcion ex2= new N38Excepcion("E002");
			ex2.setInfo(" "+ex1.getMessage());
			throw ex2;

		}
		catch(Exception ex1)
		{
			ex1.printStackTrace();
			if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(3,"Exception en casoSesionValida -> "+ex1.getMessage());
			N38Excepcion ex2= new N38Excepcion("E002");
			ex2.setInfo(" "+ex1.getMessage());
			throw ex2;

		}

	}

	/************************************************************************************************************************************************************************************
	 * Método que invoca al interprete y recoge los datos de autorización sobre un Item de una estructura de recursos.
	 * @param uidItem String -> Uid del elemento de la estructura al que se quieren obtener los objetivos.
	 * @return doc Document	 	-> En caso de que sea correcto
									Documento con los objetivos del elemento consultado.
		  		<error> Documento con el error.
			Error	  ---> <error Cod="E115"/> -> Si el parámetro es null, vacío o "*"
	*************************************************************************************************************************************************************************************/

	public Document n38ItemObtenerAutorizacion(String uidItem)
	{

		if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0,"Funcion n38ItemObtenerAutorizacion ");

		// Every public query begins with this estado check, so a failed construction never reaches
		// the interpreter.
		if (this.estado!=null)
		{
			return this.estado;
		}
		else
		{
			try
			{
				// An empty, null or "*" item is rejected with E115 here, while the other item
				// queries use E003 for the same inputs.
				if ((uidItem==null) || (uidItem.equals("")) || (uidItem.equals("*")))
				{
					throw new N38ParameterException("E115");
				}
				else
				{
					N38ParametrosInterprete parametros= new
					N38ParametrosInterprete("n38ItemObtenerAutorizacion");

					parametros.addParametro(this.n38UidSesion);
					parametros.addParametro(ipRequestHostNumber);

					// Parameters are positional. When there is no signature the list is one entry
					// shorter, so the order is session uid, request IP, [signature], session type,
					// item, cookie domain, key. Every other item query below uses the same order.
					if (this.n38Firma!=null)
					{

			  			parametros.addParametro(this.n38Firma);
		 	 		}
			  		parametros.addParametro(N38ConstantesWLToolkit.n38TipoSesion);
			  		parametros.addParametro(uidItem);
			  		parametros.addParametro(this.n38DominioUidCookie);
			  		// Unlike the other item queries, the key is not rebuilt here. It keeps
			  		// whatever value the constructor or a previous call left, including the bare
			  		// service type when validarSesion fell back to it.
			  		parametros.addParametro(this.key);
			  		this.interpreteParser=new N38FachadaInterpreteParser();
			  		documento=this.interpreteParser.n38Peticion(parametros);

			 	}

			}
			catch(N38Excepcion e){
				if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(3,"Excepcion en n38ItemObtenerAutorizacion"+e);
				N38GeneradorXMLError generador=
				new N38GeneradorXMLError("n38c.exe.N38ConstantesWLToolkit",N38ConstantesWLToolkit.n38NombreFicheroPropiedades,0);
				return generador.n38getXMLError(e.getCodigo());
			}
			catch(Exception e){
				if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(3,"Excepcion en n38ItemObtenerAutorizacion"+e);
				N38GeneradorXMLError generador=
				new N38GeneradorXMLError("n38c.exe.N38ConstantesWLToolkit",N38ConstantesWLToolkit.n38NombreFicheroPropiedades,0);
				return generador.n38getXMLError("E115");
			}
		}
		if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0," Documento devuelto en n38ItemObtenerAutorizacion -> "+N38DocumentPrinter.print(documento));
		return documento;
	}



	/************************************************************************************************************************************************************************************
	 * Devuelve el documento de la sesion.
	 * @return Document	 	-> En caso de que sea correcto el documento de la sesión.
		  		<error> Documento con el error.
			Error	  ---> <error Cod="E115"/>
	*************************************************************************************************************************************************************************************/
	public Document n38ItemSesion()
	{

		if (this.estado!=null)
			{
					return this.estado;
			}
		else
		{
			try
			{
				if (this.docSesion!=null)
				{
					if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0," Documento en n38ItemSesion -> "+N38DocumentPrinter.print(docSesion));
			   		return this.docSesion;
				}
				else
				{
					System.out.println(" Documento en n38ItemSesion -> NULO");
					// docSesion stays null unless casoSesionValida finished. That case returns
					// E115 instead of a null document.
					N38GeneradorXMLError salida = new  N38GeneradorXMLError("n38c.exe.N38ConstantesWLToolkit",N38ConstantesWLToolkit.n38NombreFicheroPropiedades,0);
					return salida.n38getXMLError("E115", new Exception(" Documento en n38ItemSesion -> NULO"));
				}
			}
			catch(Exception e){
				if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(3,"Exception en n38ItemSesion -> "+e);
				N38GeneradorXMLError salida = new  N38GeneradorXMLError("n38c.exe.N38ConstantesWLToolkit",N38ConstantesWLToolkit.n38NombreFicheroPropiedades,0);
			   	return salida.n38getXMLError("E115", new Exception("Excepción Genérica en n38ItemSesion"));
			}
		}



	 }


	/************************************************************************************************************************************************************************************
	* Devuelve el parametro de la sesion que se le indique.
	* @param String param (n38UidSesion, n38DominioUid, n38PuestoUid, n38uidOrg, iphostnumber, n38Firma, n38reintentosSesion,
	* 							n38fhum, n38sexpiracion, n38PersonasUid, n38valorHash, n38fechaInicio, cn, n38fechaCreacion,
	*							n38upExpiracion, n38fechaLogOff, n38TipoSesion, n38Idioma, n38Perfiles, n38idContexto, n38login, dni,
							n38listamsservidores, n38servidoraudit, n38certificadopoliticas, n38oleserver, n38cadescripciondominio,
							n38eudescripciondominio, n38crearsesionapp, n38grupoorganicouid, n38orgunituid, n38urlfinal)
	* @return String[] -> En caso de que sea correcto
	*
				errores.<br>
	* Error	  ---> <code>Hemos recibido un parametro no válido.</code><p>
	*		    Cod="E003" Hipotesis ---">El paramentro pasado no existe, no tiene valor o se recibió nulo<p>
	*
	*************************************************************************************************************************************************************************************/
	public String[] n38ItemSesion(String param)
	throws N38ParameterException, N38Excepcion
	{
		if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0,"Funcion n38ItemSesion");
		String[] valores=null;
		String [] valor = {""};
		if (this.estado!=null)
		{
			// estado is read as an error document, and the code is the first attribute of the
			// first error element. A stored estado without an error element would fail here with a
			// NullPointerException, not an N38Excepcion.
			String codigoError=this.estado.getElementsByTagName("error").item(0).getAttributes().item(0).getNodeValue();

			throw new N38Excepcion (codigoError);
		}
		else
		{
			if ((param==null) || (param.equals("")))
			{
				throw new N38ParameterException("E003");
			}
			else
			{
				// Names match case-insensitively. "n38uidOrg" returns the organization.
				// n38Perfiles, n38idContexto and n38listamsservidores return the whole array;
				// every other name returns a one-element array.
				if (param.equalsIgnoreCase("n38UidSesion")) valor[0]=this.n38UidSesion;
				if (param.equalsIgnoreCase("n38DominioUid")) valor[0]=this.n38DominioUid;
				if (param.equalsIgnoreCase("n38PuestoUid")) valor[0]=this.n38PuestoUid;
				if (param.equalsIgnoreCase("n38uidOrg")) valor[0]=this.n38Organizacion;
				if (param.equalsIgnoreCase("iphostnumber")) valor[0]=this.ipHostNumber;
				if (param.equalsIgnoreCase("n38Firma")) valor[0]=this.n38Firma;
				if (param.equalsIgnoreCase("n38reintentosSesion")) valor[0]=this.n38reintentosSesion;

				if (param.equalsIgnoreCase("n38fhum")) valor[0]=this.n38fhum;
				if (param.equalsIgnoreCase("n38sexpiracion")) valor[0]=this.n38sexpiracion;

				if (param.equalsIgnoreCase("n38PersonasUid")) valor[0]=this.n38PersonasUid;
				if (param.equalsIgnoreCase("n38valorHash")) valor[0]=this.n38valorHash;
				if (param.equalsIgnoreCase("n38fechaInicio")) valor[0]=this.n38fechaInicio;
				if (param.equalsIgnoreCase("cn")) valor[0]=this.cn;
				if (param.equalsIgnoreCase("n38fechaCreacion")) valor[0]=this.n38fechaCreacion;

				if (param.equalsIgnoreCase("n38upExpiracion")) valor[0]=this.n38upExpiracion;
				if (param.equalsIgnoreCase("n38fechaLogOff")) valor[0]=this.n38fechaLogOff;
				if (param.equalsIgnoreCase("n38TipoSesion")) valor[0]=this.n38TipoSesion;
				if (param.equalsIgnoreCase("n38Idioma")) valor[0]=this.n38Idioma;
				if (param.equalsIgnoreCase("n38Perfiles")) valores=this.n38Perfiles;
				if (param.equalsIgnoreCase("n38idContexto")) valores = this.n38Contexto;
				if (param.equalsIgnoreCase("n38login")) valor[0]=this.n38login;
				if (param.equalsIgnoreCase("dni")) valor[0]=this.dni;
				if (param.equalsIgnoreCase("n38listamsservidores")) valores = this.n38listamsservidores;
				if (param.equalsIgnoreCase("n38servidoraudit")) valor[0]=this.n38servidoraudit;
				if (param.equalsIgnoreCase("n38certificadopoliticas")) valor[0]=this.n38certificadopoliticas;
				if (param.equalsIgnoreCase("n38oleserver")) valor[0]=this.n38oleserver;
				if (param.equalsIgnoreCase("n38cadescripciondominio")) valor[0]=this.n38cadescripciondominio;
				if (param.equalsIgnoreCase("n38eudescripciondominio")) valor[0]=this.n38eudescripciondominio;
				if (param.equalsIgnoreCase("n38crearsesionapp")) valor[0]=this.n38crearsesionapp;
				if (param.equalsIgnoreCase("n38grupoorganicouid")) valor[0]=this.n38grupoorganicouid;
				if (param.equalsIgnoreCase("n38orgunituid")) valor[0]=this.n38orgunituid;
				if (param.equalsIgnoreCase("n38urlfinal")) valor[0]=this.n38urlfinal;

				// An unknown name, a null single value or an empty single value all end here as
				// E003, with the requested name in the info.
				if ((valores==null) && ((valor==null) || (valor[0]==null) || (valor[0].equals(""))))
				{
						N38ParameterException pe= new N38ParameterException("E003");
						pe.setInfo("Excepcion al recoger el parámetro -> "+param);
						throw pe;
				}
				else
				{
					// A multi-valued match leaves valor[0] as "", so valores keeps the array. A
					// single-valued match replaces valores with the one-element array.
					if (valor[0]!=null && !valor[0].equals(""))
					{
						valores=valor;
					}
				}
			}
		}
		// The returned array is the field itself for multi-valued names, so changes to it also
		// change this object's state.
		return valores;

	}



	/************************************************************************************************************************************************************************************
	 * Devuelve los resources de la estructura de recursos de un  Item de un conjunto de usuarios.
	 * @param entrada String.
	 * @return doc Document	 	-> En caso de que sea correcto
									Documento con los resources del elemento consultado.
		  		<error> Documento con el error.
			Error	  <error Cod="E003"/> -> Si el parámetro es null o vacío
	*************************************************************************************************************************************************************************************/
	public Document n38ItemRecursos(String entrada)
	{
		if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0,"Funcion n38ItemRecursos");

		if (this.estado!=null)
		{
			return this.estado;
		}
		else
		{
			try
			{
				// FIJA LA CLAVE
				this.key=N38ConstantesWLToolkit.n38TipoServicio+this.n38DominioUidCookie;

				// The key is rebuilt from the cookie domain before the argument is checked, so
				// even a rejected call resets it, and without the fallback used during validation.
				if ((entrada==null) || (entrada.equals("")))
				{
					throw new N38ParameterException("E003");
				}
				else
				{
					N38ParametrosInterprete parametros= new
					N38ParametrosInterprete("n38ItemRecursos");

					parametros.addParametro(this.n38UidSesion);
					parametros.addParametro(this.ipRequestHostNumber);
					if (this.n38Firma!=null)parametros.addParametro(this.n38Firma);
					parametros.addParametro(N38ConstantesWLToolkit.n38TipoSesion);
					parametros.addParametro(entrada);

					parametros.addParametro(this.n38DominioUidCookie);
					parametros.addParametro(this.key);
					// CREAMOS EL PROCESADOR, PARSER
					this.interpreteParser=new N38FachadaInterpreteParser();
					documento=this.interpreteParser.n38Peticion(parametros);

				}
			}
						catch(N38Excepcion e){
				if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(3,"Excepcion en la funcion n38ItemRecursos:"+e);
				N38GeneradorXMLError generador=new N38GeneradorXMLError("n38c.exe.N38ConstantesWLToolkit",N38ConstantesWLToolkit.n38NombreFicheroPropiedades,0);
				return generador.n38getXMLError(e.getCodigo());
			}
			catch(Exception e){
				if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(3,"Excepcion en la funcion n38ItemRecursos:"+e);
				e.printStackTrace();
				N38GeneradorXMLError generador=new N38GeneradorXMLError("n38c.exe.N38ConstantesWLToolkit",N38ConstantesWLToolkit.n38NombreFicheroPropiedades,0);
				// Only this query passes the caught exception to the error document; the other
				// queries pass just the code.
				return generador.n38getXMLError("E115",e);
			}

		}
		if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0," Documento devuelto en n38ItemRecursos -> "+N38DocumentPrinter.print(documento));
		return documento;
	}


	/**
	 * Devuelve las listas de seguridad de un  Item de un conjunto de usuarios.
	 * El documento devuelto por el interprete se desencripta antes de devolverlo.
	 * @param entrada String.
	 * @return doc Document	 	-> En caso de que sea correcto
									Documento con las listas de seguirdad del elemento consultado.
		  		<error> Documento con el error.
		  		Error	  <error Cod="E003"/> -> Si el parámetro es null, vacío o "*"
	*/
	public Document n38ItemSeguridad(String entrada)
	{
	Document normal=null;
		if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0,"Funcion n38ItemSeguridad");

		if (this.estado!=null)
		{
			return this.estado;
		}
		else
		{
			try
			{
				// FIJA LA CLAVE
				this.key=N38ConstantesWLToolkit.n38TipoServicio+this.n38DominioUidCookie;

				if ((entrada==null) || (entrada.equals("")) || (entrada.equals("*")))
				{
					throw new N38ParameterException("E003");
				}
				else
				{
					// CREAMOS EL PROCESADOR, PARSER
					this.interpreteParser=new N38FachadaInterpreteParser();
					N38ParametrosInterprete parametros= new
					N38ParametrosInterprete("n38ItemSeguridad");

					parametros.addParametro(this.n38UidSesion);
					parametros.addParametro(this.ipRequestHostNumber);
					if (this.n38Firma!=null)parametros.addParametro(this.n38Firma);
					parametros.addParametro(N38ConstantesWLToolkit.n38TipoSesion);
					parametros.addParametro(entrada);

					parametros.addParametro(this.n38DominioUidCookie);
					parametros.addParametro(this.key);
					// PASAMOS A PARSEAR Y EJECUTAR.
					documento=this.interpreteParser.n38Peticion(parametros);

					// PARSEANDO, ELIMINANDO ENCRIPTACION.
					N38EncryptedDocument encrip=new N38EncryptedDocument();
					// The caller receives the decrypted document. The raw interpreter reply is
					// kept only in the documento field.
					normal=encrip.n38ParsearEncriptado(documento);

				}
			}
				catch(N38Excepcion e){
				if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(3,"Excepcion en la funcion n38ItemSeguridad:"+e);
				N38GeneradorXMLError generador=new N38GeneradorXMLError("n38c.exe.N38ConstantesWLToolkit",N38ConstantesWLToolkit.n38NombreFicheroPropiedades,0);
				return generador.n38getXMLError(e.getCodigo());
			}
			catch(Exception e){
				if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(3,"Excepcion en la funcion n38ItemSeguridad:"+e);
				N38GeneradorXMLError generador=new N38GeneradorXMLError("n38c.exe.N38ConstantesWLToolkit",N38ConstantesWLToolkit.n38NombreFicheroPropiedades,0);
				return generador.n38getXMLError("E115");
			}

		}
		if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0," Documento devuelto en n38ItemSeguridad -> "+N38DocumentPrinter.print(normal));
		// normal stays null only if the interpreter call or decryption returned null, because
		// every exception returns earlier.
		return normal;


	}


	/************************************************************************************************************************************************************************************
	 * Devuelve la estructura organizativa de la entrada indicada.
	 * @param opciones N38Estructura con el tipo y el uid de la entrada.
	 * @return doc Document	 	-> En caso de que sea correcto
									 Documento con el elemento consultado.
								<br>
		  		<error> Documento con el error.
		  	Error
		  					<ul><lh>Excepciones propias del API:
				  	<li><code>E003</code></li>
				  			</ul>
*/
	public Document n38ItemOrganizacion(N38Estructura opciones)
	{
			if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0,"Funcion n38ItemOrganizacion");
			if (this.estado!=null)
			{
				return this.estado;
			}
			else
			{
				try
				{
					// FIJA LA CLAVE
					this.key=N38ConstantesWLToolkit.n38TipoServicio+this.n38DominioUidCookie;

					// A null opciones is rejected with E003 before getTipoEntrada is called.
					if ((opciones==null) || (opciones.equals("*")))
					{
						throw new N38ParameterException("E003");
					}
					else
					{
						// CREAMOS EL PROCESADOR, PARSER
						this.interpreteParser=new N38FachadaInterpreteParser();
						N38ParametrosInterprete parametros= new
						N38ParametrosInterprete("n38ItemOrganizacion");

						parametros.addParametro(this.n38UidSesion);
						parametros.addParametro(this.ipRequestHostNumber);
						if (this.n38Firma!=null)parametros.addParametro(this.n38Firma);
						parametros.addParametro(N38ConstantesWLToolkit.n38TipoSesion);
						// This query sends two values, entry type and entry uid, where the others
						// send one.
						parametros.addParametro(opciones.getTipoEntrada());
						parametros.addParametro(opciones.getUidEntrada());

						parametros.addParametro(this.n38DominioUidCookie);
						parametros.addParametro(this.key);
						// PASAMOS A PARSEAR Y EJECUTAR.
						documento=this.interpreteParser.n38Peticion(parametros);

					}
				}
								catch(N38Excepcion e){
					if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(3,"Excepcion en la funcion n38ItemOrganizacion:"+e);
					N38GeneradorXMLError generador=new N38GeneradorXMLError("n38c.exe.N38ConstantesWLToolkit",N38ConstantesWLToolkit.n38NombreFicheroPropiedades,0);
					return generador.n38getXMLError(e.getCodigo());
				}
				catch(Exception e){
					if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(3,"Excepcion en la funcion n38ItemOrganizacion:"+e);
					N38GeneradorXMLError generador=new N38GeneradorXMLError("n38c.exe.N38ConstantesWLToolkit",N38ConstantesWLToolkit.n38NombreFicheroPropiedades,0);
					return generador.n38getXMLError("E115");
				}

			}
			if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0," Documento devuelto en n38ItemOrganizacion -> "+N38DocumentPrinter.print(documento));
			return documento;
		}



	/************************************************************************************************************************************************************************************
	 * Obtiene los puestos de los que forma parte una entidad de la estructura organizativa.
	 * @param entrada String.
	 * @return doc Document	 	-> En caso de que sea correcto
									Documento con el elemento consultado.
	*************************************************************************************************************************************************************************************/
	public Document n38ItemGrupoPuestos(String entrada)
	{
		if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0,"Funcion n38ItemGrupoPuestos");

			if (this.estado!=null)
			{
				return this.estado;
			}
			else
			{
				try
				{
					// FIJA LA CLAVE
					this.key=N38ConstantesWLToolkit.n38TipoServicio+this.n38DominioUidCookie;

					if ((entrada==null) || (entrada.equals("")) || (entrada.equals("*")))
					{
						throw new N38ParameterException("E003");
					}
					else
					{
						// CREAMOS EL PROCESADOR, PARSER
						this.interpreteParser=new N38FachadaInterpreteParser();
						N38ParametrosInterprete parametros= new
						N38ParametrosInterprete("n38ItemGrupoPuestos");

						parametros.addParametro(this.n38UidSesion);
						parametros.addParametro(this.ipRequestHostNumber);
						if (this.n38Firma!=null)parametros.addParametro(this.n38Firma);
						parametros.addParametro(N38ConstantesWLToolkit.n38TipoSesion);
						parametros.addParametro(entrada);

						parametros.addParametro(this.n38DominioUidCookie);
						parametros.addParametro(this.key);
						// PASAMOS A PARSEAR Y EJECUTAR.
						documento=this.interpreteParser.n38Peticion(parametros);

					}
				}
								catch(N38Excepcion e){
					if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(3,"Excepcion en la funcion n38ItemGrupoPuestos:"+e);
					N38GeneradorXMLError generador=new N38GeneradorXMLError("n38c.exe.N38ConstantesWLToolkit",N38ConstantesWLToolkit.n38NombreFicheroPropiedades,0);
					return generador.n38getXMLError(e.getCodigo());
				}
				catch(Exception e){
					if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(3,"Excepcion en la funcion n38ItemGrupoPuestos:"+e);
					N38GeneradorXMLError generador=new N38GeneradorXMLError("n38c.exe.N38ConstantesWLToolkit",N38ConstantesWLToolkit.n38NombreFicheroPropiedades,0);
					return generador.n38getXMLError("E115");
				}

			}
			if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0," Documento devuelto en n38ItemGrupoPuestos -> "+N38DocumentPrinter.print(documento));
			return documento;
	}



	/************************************************************************************************************************************************************************************
	 * Obtiene los grupos organicos de un puesto.
	 * @param entrada String.
	 * @return doc Document	 	-> En caso de que sea correcto
									Documento con el elemento consultado.
	*************************************************************************************************************************************************************************************/
	public Document n38ItemPuestoGrupos(String entrada)
	{
	if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0,"Funcion n38ItemPuestoGrupos");

			if (this.estado!=null)
			{
				return this.estado;
			}
			else
			{
				try
				{
					// FIJA LA CLAVE
					this.key=N38ConstantesWLToolkit.n38TipoServicio+this.n38DominioUidCookie;

					if ((entrada==null) || (entrada.equals("")) || (entrada.equals("*")))
					{
						throw new N38ParameterException("E003");
					}
					else
					{
						// CREAMOS EL PROCESADOR, PARSER
						this.interpreteParser=new N38FachadaInterpreteParser();
						N38ParametrosInterprete parametros= new
						N38ParametrosInterprete("n38ItemPuestoGrupos");

						parametros.addParametro(this.n38UidSesion);
						parametros.addParametro(this.ipRequestHostNumber);
						if (this.n38Firma!=null)parametros.addParametro(this.n38Firma);
						parametros.addParametro(N38ConstantesWLToolkit.n38TipoSesion);
						parametros.addParametro(entrada);

						parametros.addParametro(this.n38DominioUidCookie);
						parametros.addParametro(this.key);
						// PASAMOS A PARSEAR Y EJECUTAR.
						documento=this.interpreteParser.n38Peticion(parametros);

					}
				}
								catch(N38Excepcion e){
					if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(3,"Excepcion en la funcion n38ItemPuestoGrupos:"+e);
					N38GeneradorXMLError generador=new N38GeneradorXMLError("n38c.exe.N38ConstantesWLToolkit",N38ConstantesWLToolkit.n38NombreFicheroPropiedades,0);
					return generador.n38getXMLError(e.getCodigo());
				}
				catch(Exception e){
					if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(3,"Excepcion en la funcion n38ItemPuestoGrupos:"+e);
					N38GeneradorXMLError generador=new N38GeneradorXMLError("n38c.exe.N38ConstantesWLToolkit",N38ConstantesWLToolkit.n38NombreFicheroPropiedades,0);
					return generador.n38getXMLError("E115");
				}

			}
			if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0," Documento devuelto en n38ItemPuestoGrupos -> "+N38DocumentPrinter.print(documento));
			return documento;
	}


	/************************************************************************************************************************************************************************************
	 * Obtiene una página de la configuración.
	 * @param String entrada  Este atributo el nombre de la página.
	 <p>
	 * @return doc Document	 	-> En caso de que sea correcto
									Documento con la página consultada.
		  		<error> Documento con el error.
			Error	 <error Cod="E003"/> -> Si el parámetro es null, vacío o "*"
	*************************************************************************************************************************************************************************************/

	public Document n38ItemConfiguracion(String entrada)
	{
		if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0,"Funcion n38ItemConfiguracion");

		if (this.estado!=null)
		{
			return this.estado;
		}
		else
		{
			try
			{
				// FIJA LA CLAVE
				this.key=N38ConstantesWLToolkit.n38TipoServicio+this.n38DominioUidCookie;

				if ((entrada==null) || (entrada.equals("")) || (entrada.equals("*")))
				{
					throw new N38ParameterException("E003");
				}
				else
				{
					// CREAMOS EL PROCESADOR, PARSER
					this.interpreteParser=new N38FachadaInterpreteParser();
					N38ParametrosInterprete parametros= new
					N38ParametrosInterprete("n38ItemConfiguracion");

					parametros.addParametro(this.n38UidSesion);
					parametros.addParametro(this.ipRequestHostNumber);
					if (this.n38Firma!=null)parametros.addParametro(this.n38Firma);
					parametros.addParametro(N38ConstantesWLToolkit.n38TipoSesion);
					parametros.addParametro(entrada);

					parametros.addParametro(this.n38DominioUidCookie);
					parametros.addParametro(this.key);
					// PASAMOS A PARSEAR Y EJECUTAR.
					documento=this.interpreteParser.n38Peticion(parametros);

				}
			}
				catch(N38Excepcion e){
				if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(3,"Excepcion en la funcion n38ItemConfiguracion:"+e);
				N38GeneradorXMLError generador=new N38GeneradorXMLError("n38c.exe.N38ConstantesWLToolkit",N38ConstantesWLToolkit.n38NombreFicheroPropiedades,0);
				return generador.n38getXMLError(e.getCodigo());
			}
			catch(Exception e){
				if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(3,"Excepcion en la funcion n38ItemConfiguracion:"+e);
				N38GeneradorXMLError generador=new N38GeneradorXMLError("n38c.exe.N38ConstantesWLToolkit",N38ConstantesWLToolkit.n38NombreFicheroPropiedades,0);
				return generador.n38getXMLError("E115");
			}

		}
		if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0," Documento devuelto en n38ItemConfiguracion -> "+N38DocumentPrinter.print(documento));
		return documento;
	}

	/************************************************************************************************************************************************************************************
	 * Obtiene una página de diccionario
	 * @param String entrada  Este atributo el nombre de la página.
	 <p>
	 * @return doc Document	 	-> En caso de que sea correcto
									Documento con la página consultada.
		  		<error> Documento con el error.
		  	Error ---> <error Cod="E003"/> -> Si el parámetro es null, vacío o "*"
	*************************************************************************************************************************************************************************************/
	public Document n38ItemDiccionario(String entrada)
	{
		if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0,"Funcion n38ItemDiccionario");

		if (this.estado!=null)
		{
			return this.estado;
		}
		else
		{
			try
			{
				// FIJA LA CLAVE
				this.key=N38ConstantesWLToolkit.n38TipoServicio+this.n38DominioUidCookie;

				if ((entrada==null) || (entrada.equals("")) || (entrada.equals("*")))
				{
					throw new N38ParameterException("E003");
				}
				else
				{
					// CREAMOS EL PROCESADOR, PARSER
					this.interpreteParser=new N38FachadaInterpreteParser();
					N38ParametrosInterprete parametros= new
					N38ParametrosInterprete("n38ItemDiccionario");

					parametros.addParametro(this.n38UidSesion);
					parametros.addParametro(this.ipRequestHostNumber);
					if (this.n38Firma!=null)parametros.addParametro(this.n38Firma);
					parametros.addParametro(N38ConstantesWLToolkit.n38TipoSesion);
					parametros.addParametro(entrada);

					parametros.addParametro(this.n38DominioUidCookie);
					parametros.addParametro(this.key);
					// PASAMOS A PARSEAR Y EJECUTAR.
					documento=this.interpreteParser.n38Peticion(parametros);

				}
			}
				catch(N38Excepcion e){
				if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(3,"Excepcion en la funcion n38ItemDiccionario:"+e);
				N38GeneradorXMLError generador=new N38GeneradorXMLError("n38c.exe.N38ConstantesWLToolkit",N38ConstantesWLToolkit.n38NombreFicheroPropiedades,0);
				return generador.n38getXMLError(e.getCodigo());
			}
			catch(Exception e){
				if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(3,"Excepcion en la funcion n38ItemDiccionario:"+e);
				N38GeneradorXMLError generador=new N38GeneradorXMLError("n38c.exe.N38ConstantesWLToolkit",N38ConstantesWLToolkit.n38NombreFicheroPropiedades,0);
				return generador.n38getXMLError("E115");
			}

		}
		if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0," Documento devuelto en n38ItemDiccionario -> "+N38DocumentPrinter.print(documento));
		return documento;
	}

	/************************************************************************************************************************************************************************************
	 * Obtiene las personas a partir del valor indicado.
	 * @param String valor <p>
	 * @return doc Document	 	-> En caso de que sea correcto
									Documento
		  		<error> Documento con el error.
			Error
									<li><code>E003</code></li>  Si el parámetro es null, vacío o "*".
									<li><code>E115</code></li>  Excepción genérica.
	*************************************************************************************************************************************************************************************/

	public Document n38ItemObtenerPersonas(String valor)
	{
		if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0,"Funcion n38ItemObtenerPersonas");

		if (this.estado!=null)
		{
			return this.estado;
		}
		else
		{
			try
			{
				// FIJA LA CLAVE
				this.key=N38ConstantesWLToolkit.n38TipoServicio+this.n38DominioUidCookie;

				if ((valor==null) || (valor.equals("")) || (valor.equals("*")))
				{
					throw new N38ParameterException("E003");
				}
				else
				{
					// CREAMOS EL PROCESADOR, PARSER
					this.interpreteParser=new N38FachadaInterpreteParser();
					N38ParametrosInterprete parametros= new
					N38ParametrosInterprete("n38ItemObtenerPersonas");

					parametros.addParametro(this.n38UidSesion);
					parametros.addParametro(this.ipRequestHostNumber);
					if (this.n38Firma!=null)parametros.addParametro(this.n38Firma);
					parametros.addParametro(N38ConstantesWLToolkit.n38TipoSesion);
					parametros.addParametro(valor);

					parametros.addParametro(this.n38DominioUidCookie);
					parametros.addParametro(this.key);
					// PASAMOS A PARSEAR Y EJECUTAR.
					documento=this.interpreteParser.n38Peticion(parametros);

				}
			}
				catch(N38Excepcion e){
				if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(3,"Excepcion en la funcion n38ItemObtenerPersonas:"+e);
				N38GeneradorXMLError generador=new N38GeneradorXMLError("n38c.exe.N38ConstantesWLToolkit",N38ConstantesWLToolkit.n38NombreFicheroPropiedades,0);
				return generador.n38getXMLError(e.getCodigo());
			}
			catch(Exception e){
				if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(3,"Excepcion en la funcion n38ItemObtenerPersonas:"+e);
				N38GeneradorXMLError generador=new N38GeneradorXMLError("n38c.exe.N38ConstantesWLToolkit",N38ConstantesWLToolkit.n38NombreFicheroPropiedades,0);
				return generador.n38getXMLError("E115");
			}

		}
		if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0," Documento devuelto en n38ItemObtenerPersonas -> "+N38DocumentPrinter.print(documento));
		return documento;
	}



	/************************************************************************************************************************************************************************************
	 * A partir de un array comprueba si existen valores vacios en el array.
	 * @param valores String[]
	 * @return boolean
			true. En el caso de array nulo o atributos vacíos.
	*************************************************************************************************************************************************************************************/
	private  boolean Esvacio(String [] valores)
	{
		boolean vacio = false;
		// A null array counts as empty.
		if(valores == null) return true;
		for(int ii = 0; ii < valores.length; ii++)
			if(valores[ii].equals("")) {
				vacio  = true;
				// Setting ii to the length stops at the first empty value. A null element throws
				// instead.
				ii = valores.length;
			}
		return vacio;
	}


	/************************************************************************************************************************************************************************************
	 * Obtiene los puestos dependientes de la entrada indicada.
	 * @param String entrada
	 * @return doc Document	 	-> En caso de que sea correcto
									Documento con la entrada aportada en el parámetro y sus puestos asociados.
	*************************************************************************************************************************************************************************************/

	public Document n38ItemObtenerPuestos(String entrada)
	{
		if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0,"Funcion n38ItemObtenerPuestos:");

		if (this.estado!=null)
		{
			return this.estado;
		}
		else
		{
			try
			{
				// FIJA LA CLAVE
				this.key=N38ConstantesWLToolkit.n38TipoServicio+this.n38DominioUidCookie;

				if ((entrada==null) || (entrada.equals("")) || (entrada.equals("*")))
				{
					throw new N38ParameterException("E003");
				}
				else
				{
					// CREAMOS EL PROCESADOR, PARSER
					this.interpreteParser=new N38FachadaInterpreteParser();
					N38ParametrosInterprete parametros= new
					N38ParametrosInterprete("n38ItemObtenerPuestos");

					parametros.addParametro(this.n38UidSesion);
					parametros.addParametro(this.ipRequestHostNumber);
					if (this.n38Firma!=null)parametros.addParametro(this.n38Firma);
					parametros.addParametro(N38ConstantesWLToolkit.n38TipoSesion);
					parametros.addParametro(entrada);

					parametros.addParametro(this.n38DominioUidCookie);
					parametros.addParametro(this.key);
					// PASAMOS A PARSEAR Y EJECUTAR.
					documento=this.interpreteParser.n38Peticion(parametros);

				}
			}
				catch(N38Excepcion e){
				if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(3,"Excepcion en la funcion n38ItemObtenerPuestos:"+e);
				N38GeneradorXMLError generador=new N38GeneradorXMLError("n38c.exe.N38ConstantesWLToolkit",N38ConstantesWLToolkit.n38NombreFicheroPropiedades,0);
				return generador.n38getXMLError(e.getCodigo());
			}
			catch(Exception e){
				if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(3,"Excepcion en la funcion n38ItemObtenerPuestos:"+e);
				N38GeneradorXMLError generador=new N38GeneradorXMLError("n38c.exe.N38ConstantesWLToolkit",N38ConstantesWLToolkit.n38NombreFicheroPropiedades,0);
				return generador.n38getXMLError("E115");
			}

		}
		if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0," Documento devuelto en n38ItemObtenerPuestos -> "+N38DocumentPrinter.print(documento));
		return documento;
	}

	/************************************************************************************************************************************************************************************
	 * Obtiene los edificios pertenecientes a una localización.
	 * @param String entrada
	 * @return doc Document	 	-> En caso de que sea correcto
									Documento con la localización aportada en el parámetro y sus edificios asociados.
	*************************************************************************************************************************************************************************************/

	public Document n38ItemObtenerEdificios(String entrada)
	{
		if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0,"Funcion n38ItemObtenerEdificios");

		if (this.estado!=null)
		{
			return this.estado;
		}
		else
		{
			try
			{
				// FIJA LA CLAVE
				this.key=N38ConstantesWLToolkit.n38TipoServicio+this.n38DominioUidCookie;

				if ((entrada==null) || (entrada.equals("")) || (entrada.equals("*")))
				{
					throw new N38ParameterException("E003");
				}
				else
				{
					// CREAMOS EL PROCESADOR, PARSER
					this.interpreteParser=new N38FachadaInterpreteParser();
					N38ParametrosInterprete parametros= new
					N38ParametrosInterprete("n38ItemObtenerEdificios");

					parametros.addParametro(this.n38UidSesion);
					parametros.addParametro(this.ipRequestHostNumber);
					if (this.n38Firma!=null)parametros.addParametro(this.n38Firma);
					parametros.addParametro(N38ConstantesWLToolkit.n38TipoSesion);
					parametros.addParametro(entrada);

					parametros.addParametro(this.n38DominioUidCookie);
					parametros.addParametro(this.key);
					// PASAMOS A PARSEAR Y EJECUTAR.
					documento=this.interpreteParser.n38Peticion(parametros);

				}
			}
				catch(N38Excepcion e){
				if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(3,"Excepcion en la funcion n38ItemObtenerEdificios:"+e);
				N38GeneradorXMLError generador=new N38GeneradorXMLError("n38c.exe.N38ConstantesWLToolkit",N38ConstantesWLToolkit.n38NombreFicheroPropiedades,0);
				return generador.n38getXMLError(e.getCodigo());
			}
			catch(Exception e){
				if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(3,"Excepcion en la funcion n38ItemObtenerEdificios:"+e);
				N38GeneradorXMLError generador=new N38GeneradorXMLError("n38c.exe.N38ConstantesWLToolkit",N38ConstantesWLToolkit.n38NombreFicheroPropiedades,0);
				return generador.n38getXMLError("E115");
			}

		}
		if (N38ConstantesWLToolkit.n38Log.equalsIgnoreCase("true"))miLog.getCat(0," Documento devuelto en n38ItemObtenerEdificios -> "+N38DocumentPrinter.print(documento));
		return documento;
	}


	/************************************************************************************************************************************************************************************
	 * LOGIN SIN SESIÓN VÁLIDA
	 * @param HttpServletRequest -> request
	 * 				1.- Si existen las cookies de sesión se crea el objeto N38API a partir de la request.
	 * 				2.- Si no existen se le redirecciona hacia la página de autenticación de NODO 38 y se devuelve null.
	 * @param HttpServletResponse -> para enviar la respuesta del servidor.
	 * @return n38API (para poder continuar invocando los métodos se debe crear un objeto n38API. Los métodos siguen siendo los del API.
	 * <code>E115</code> Excepción genérica no controlada.
	*************************************************************************************************************************************************************************************/

	public static N38API n38LogonAnonimo(HttpServletRequest request, HttpServletResponse response)
	throws N38Excepcion
	{

		// Cargo las constantes si no hay tipo de servicio o es una invocación de GS.
		if ((N38ConstantesWLToolkit.n38TipoServicio==null) || (N38ConstantesWLToolkit.n38TipoServicio.equals("GS"))
				|| (N38ConstantesWLToolkit.n38TipoServicio.equals(" ")))
		{
			// Constants are loaded here as well, because this static method can run before any
			// instance exists.
			constantes=new N38ConstantesWLToolkit(N38ConstantesWLToolkit.n38PathN38c);
		}

		N38API n38=null;

		// Si no existen las cookies de sesión se redirige a la página de login:
		if (!checkCookiesLogonAnonimo(request)) {

			try {
				response.sendRedirect(N38ConstantesWLToolkit.n38PathLogin+"?Anonimo="+Request2.getRequestURL(request).toString());
			} catch( Exception ex) {
				N38Excepcion n38Ex=new N38Excepcion("E115");
				n38Ex.setInfo("Excepcion en Logon Anonimo");
				throw n38Ex;
			}
		}

		// Si existen las cookies, se crea el objeto N38API.
		else {
			n38=new N38API(request);
		}
		// After a redirect this is null, so callers must check for null and stop writing the
		// response.
		return n38;
	}
}
