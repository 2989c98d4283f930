// STAND-IN del servidor de sesiones N38: el servicio real de sesiones y directorio no se puede tener
// aqui. Valida las sesiones y responde las consultas n38Item... con los datos de un fichero XML
// (stubs/n38ss/sesiones.xml por defecto). Solo usa clases del JDK.
package n38ss;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class N38ServidorSesiones
{
	private Document datos;
	private String claveRC4;
	private String marcaCrypto;

	public N38ServidorSesiones(String fichero, String claveRC4, String marcaCrypto) throws Exception
	{
		this.datos = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(fichero);
		quitarBlancos(datos.getDocumentElement());
		this.claveRC4 = claveRC4;
		this.marcaCrypto = marcaCrypto;
	}

	public static void main(String[] args) throws Exception
	{
		Properties propiedades = new Properties();
		FileInputStream fichero = new FileInputStream("config/n38c/n38c.properties");
		propiedades.load(fichero);
		fichero.close();
		N38ServidorSesiones servidor = new N38ServidorSesiones(args.length > 0 ? args[0] : "stubs/n38ss/sesiones.xml",
				propiedades.getProperty("n38KeyRC4"), propiedades.getProperty("n38MarcaCrypto"));
		ServerSocket escucha = new ServerSocket(Integer.parseInt(propiedades.getProperty("n38PortSS").trim()));
		System.out.println("Servidor de sesiones N38 (stand-in) en el puerto " + escucha.getLocalPort());
		while (true)
		{
			Socket socket = escucha.accept();
			try
			{
				servidor.atender(socket);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				socket.close();
			}
		}
	}

	// Lee la funcion y sus parametros (uno por linea) y escribe el documento de respuesta
	private void atender(Socket socket) throws Exception
	{
		BufferedReader lector = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
		String funcion = lector.readLine();
		ArrayList parametros = new ArrayList();
		String linea;
		while ((linea = lector.readLine()) != null)
		{
			parametros.add(linea);
		}
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(responder(funcion, parametros)),
				new StreamResult(socket.getOutputStream()));
	}

	// Parametros: uid, ip, [firma], tipoSesion, entrada(s), dominio, key
	// (n38APISesionValida no lleva entrada; n38ItemOrganizacion lleva tipo y uid;
	// n38APISesionValidaGlobal: uid, valorhash, ip, tipoSesion, dominio, key)
	private Document responder(String funcion, ArrayList p) throws Exception
	{
		Document salida = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element n38 = salida.createElement("n38");
		salida.appendChild(n38);
		int n = p.size();
		try
		{
			if ("n38APISesionValidaGlobal".equals(funcion))
			{
				Element sesion = buscarSesion((String) p.get(0), (String) p.get(1), null);
				if (sesion == null) return error(salida, "W001", "Sesion no valida");
				n38.appendChild(elementos(salida, "sesion", sesion));
				return salida;
			}
			int entradas = "n38APISesionValida".equals(funcion) ? 0 : ("n38ItemOrganizacion".equals(funcion) ? 2 : 1);
			String firma = (n == 6 + entradas) ? (String) p.get(2) : null;
			Element sesion = buscarSesion((String) p.get(0), firma, (String) p.get(n - 2));
			if (sesion == null) return error(salida, "W001", "Sesion no valida");
			if (entradas == 0)
			{
				n38.appendChild(elementos(salida, "sesion", sesion));
				return salida;
			}
			String entrada = (entradas == 2) ? p.get(n - 4) + "/" + p.get(n - 3) : (String) p.get(n - 3);
			Element respuesta = buscarRespuesta(funcion, entrada);
			if (respuesta == null) return error(salida, "W002", "No hay datos de " + funcion + " para " + entrada);
			NodeList hijos = respuesta.getChildNodes();
			for (int i = 0; i < hijos.getLength(); i++)
			{
				n38.appendChild(salida.importNode(hijos.item(i), true));
			}
			if ("n38ItemSeguridad".equals(funcion)) encriptarValores(salida);
			return salida;
		}
		catch (IndexOutOfBoundsException e)
		{
			return error(salida, "W002", "Peticion no valida: " + funcion);
		}
	}

	private Element elementos(Document salida, String tipo, Element elemento)
	{
		Element elementos = salida.createElement("elementos");
		elementos.setAttribute("tipo", tipo);
		elementos.appendChild(salida.importNode(elemento, true));
		return elementos;
	}

	private Document error(Document salida, String codigo, String texto)
	{
		Element error = salida.createElement("error");
		error.setAttribute("Cod", codigo);
		error.appendChild(salida.createTextNode(texto));
		salida.getDocumentElement().appendChild(error);
		return salida;
	}

	// Elemento de la sesion con ese uid y, si se indican, esa firma y ese dominio
	private Element buscarSesion(String uid, String firma, String dominio)
	{
		NodeList sesiones = datos.getElementsByTagName("sesion");
		for (int i = 0; i < sesiones.getLength(); i++)
		{
			Element elemento = (Element) ((Element) sesiones.item(i)).getElementsByTagName("elemento").item(0);
			if (uid.equals(valor(elemento, "n38uidsesion"))
					&& (firma == null || firma.equals(valor(elemento, "n38valorhash")))
					&& (dominio == null || dominio.equals(valor(elemento, "n38dominiouid"))))
			{
				return elemento;
			}
		}
		return null;
	}

	private Element buscarRespuesta(String funcion, String entrada)
	{
		NodeList respuestas = datos.getElementsByTagName("respuesta");
		for (int i = 0; i < respuestas.getLength(); i++)
		{
			Element respuesta = (Element) respuestas.item(i);
			if (funcion.equals(respuesta.getAttribute("funcion")) && entrada.equals(respuesta.getAttribute("entrada")))
			{
				return respuesta;
			}
		}
		return null;
	}

	private String valor(Element elemento, String id)
	{
		NodeList parametros = elemento.getElementsByTagName("parametro");
		for (int i = 0; i < parametros.getLength(); i++)
		{
			Element parametro = (Element) parametros.item(i);
			if (id.equals(parametro.getAttribute("id")))
			{
				return parametro.getElementsByTagName("valor").item(0).getTextContent();
			}
		}
		return null;
	}

	// Cada valor se envia como marca + Base64(RC4(clave, valor))
	private void encriptarValores(Document salida) throws Exception
	{
		NodeList valores = salida.getElementsByTagName("valor");
		for (int i = 0; i < valores.getLength(); i++)
		{
			Cipher rc4 = Cipher.getInstance("ARCFOUR");
			rc4.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(claveRC4.getBytes("UTF-8"), "ARCFOUR"));
			Node valor = valores.item(i);
			valor.setTextContent(marcaCrypto + Base64.getEncoder().encodeToString(rc4.doFinal(valor.getTextContent().getBytes("UTF-8"))));
		}
	}

	private void quitarBlancos(Node nodo)
	{
		NodeList hijos = nodo.getChildNodes();
		for (int i = hijos.getLength() - 1; i >= 0; i--)
		{
			Node hijo = hijos.item(i);
			if (hijo.getNodeType() == Node.TEXT_NODE && hijo.getNodeValue().trim().length() == 0) nodo.removeChild(hijo);
			else quitarBlancos(hijo);
		}
	}
}
