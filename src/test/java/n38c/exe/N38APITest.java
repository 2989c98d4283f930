/*
 * Runs N38API against a live session server that arrancarServidor starts in a background thread.
 * The server reads its host, port and keys from the loaded N38ConstantesWLToolkit constants. Each
 * test builds a mocked servlet request carrying the session cookies, creates N38API from it or
 * from a session document, and checks the result in one of three ways: the values joined by
 * valor(), the error code read by codigoError(), or the code of a thrown N38Excepcion. The
 * expected names, uids and values must match the XML data the session server reads, so changing
 * one without the other breaks these tests.
 */
package n38c.exe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import n38i.exe.N38Excepcion;
import n38i.exe.N38ParameterException;
import n38ss.N38ServidorSesiones;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class N38APITest
{
	// Arranca el stand-in del servidor de sesiones en el puerto configurado
	@BeforeClass
	public static void arrancarServidor() throws Exception
	{
		// Loads the n38c properties before anything below reads the static constants, such as the
		// host and port that the polling loop connects to.
		new N38ConstantesWLToolkit(N38ConstantesWLToolkit.n38PathN38c);
		// N38ServidorSesiones.main loops on accept and never returns, so it has to run in its own
		// thread.
		Thread servidor = new Thread()
		{
			public void run()
			{
				try
				{
					N38ServidorSesiones.main(new String[0]);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		};
		// As a daemon thread, the server does not keep the JVM alive once the tests finish.
		servidor.setDaemon(true);
		servidor.start();
		// Polls up to 100 times, 100 ms apart (about 10 seconds in all). The first successful
		// connect ends the setup; if none succeeds, the whole class fails.
		for (int i = 0; i < 100; i++)
		{
			try
			{
				new Socket(N38ConstantesWLToolkit.n38HostNameSS, Integer.parseInt(N38ConstantesWLToolkit.n38PortSS)).close();
				return;
			}
			catch (IOException e)
			{
				Thread.sleep(100);
			}
		}
		fail("el servidor de sesiones no arranca");
	}

	/**
	 * A null cookies array stands for a request with no cookies. The fixed URL is what
	 * logonAnonimo expects to see in the login redirect.
	 */
	private static HttpServletRequest peticion(Cookie[] cookies)
	{
		HttpServletRequest request = mock(HttpServletRequest.class);
		when(request.getCookies()).thenReturn(cookies);
		when(request.getRemoteAddr()).thenReturn("127.0.0.1");
		when(request.getRequestURL()).thenReturn(new StringBuffer("http://localhost:8080/app01/inicio"));
		return request;
	}

	private static HttpServletRequest peticion(String uid, String dominio, String firma)
	{
		// Cookies are given in the order uid, domain, signature, under the names the session
		// lookup expects.
		return peticion(new Cookie[] {new Cookie("n38UidSesion", uid), new Cookie("n38DominioUid", dominio), new Cookie("n38Firma", firma)});
	}

	private static N38API api()
	{
		// S0001/D1/H0001 is the valid session that most tests use; its cn is Ana Garcia.
		return new N38API(peticion("S0001", "D1", "H0001"));
	}

	private static Document documento(String xml) throws Exception
	{
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	private static String codigoError(Document documento)
	{
		// Takes the first attribute of the first error element as the code. It throws
		// NullPointerException when the document has no error element, which makes a test fail
		// rather than pass silently.
		return documento.getElementsByTagName("error").item(0).getAttributes().item(0).getNodeValue();
	}

	private static String valores(Document documento)
	{
		// Joins every valor text in document order, each followed by ';'. For example, LEER and
		// ESCRIBIR give "LEER;ESCRIBIR;", and a document with no values gives "".
		StringBuffer valores = new StringBuffer();
		NodeList lista = documento.getElementsByTagName("valor");
		for (int i = 0; i < lista.getLength(); i++)
		{
			valores.append(lista.item(i).getTextContent()).append(";");
		}
		return valores.toString();
	}

	@Test
	public void validaLaSesionDeLasCookies() throws Exception
	{
		N38API api = api();
		// A lookup by attribute name returns all of that attribute's values as an array, here a
		// single one.
		assertArrayEquals(new String[] {"Ana Garcia"}, api.n38ItemSesion("cn"));
		assertArrayEquals(new String[] {"20261231235959"}, api.n38ItemSesion("n38upExpiracion"));
		assertArrayEquals(new String[] {"H0001"}, api.n38ItemSesion("n38Firma"));
		// sin firma tambien es valida
		api = new N38API(peticion(new Cookie[] {new Cookie("n38UidSesion", "S0002"), new Cookie("n38DominioUid", "D2")}));
		assertArrayEquals(new String[] {"Jon Etxeberria"}, api.n38ItemSesion("cn"));
	}

	@Test
	public void tomaLaSesionDelAtributoSinLlamarAlServidor() throws Exception
	{
		// S9999 no existe en el servidor: solo es valida si no se le pregunta
		Document sesion = api().n38ItemSesion();
		sesion.getElementsByTagName("valor").item(0).setTextContent("S9999");
		HttpServletRequest request = peticion(null);
		// With peticion(null) there are no cookies, so the N38SesionXML request attribute is the
		// only source of the session.
		when(request.getAttribute("N38SesionXML")).thenReturn(sesion);
		N38API api = new N38API(request);
		assertSame(sesion, api.n38ItemSesion());
		assertArrayEquals(new String[] {"S9999"}, api.n38ItemSesion("n38UidSesion"));
		// a la sesion le faltan atributos: E002
		when(request.getAttribute("N38SesionXML")).thenReturn(documento("<n38><elementos tipo=\"sesion\"><elemento>"
				+ "<parametro id=\"n38uidsesion\"><valor>S9999</valor></parametro></elemento></elementos></n38>"));
		assertEquals("E002", codigoError(new N38API(request).n38ItemSesion()));
	}

	@Test
	public void validaLaSesionGlobal() throws Exception
	{
		// Template for a global session. The server looks it up by uid S0001 and takes the %s
		// value as n38valorhash. So H0001 matches the stored session, while H9999 finds none and
		// the server answers W001.
		String global = "<n38><elementos tipo=\"sesion\"><elemento><parametro id=\"n38dominiouid\"><valor>D1</valor></parametro>"
				+ "<parametro id=\"n38uidsesionglobal\"><valor>S0001</valor></parametro><parametro id=\"iphostnumber\"><valor>127.0.0.1</valor></parametro>"
				+ "<parametro id=\"n38cadenaconfianza\"><valor>%s</valor></parametro></elemento></elementos></n38>";
		N38API api = new N38API(documento(String.format(global, new Object[] {"H0001"})));
		// n38login does not appear in the global document, so agarcia can only come from the
		// session that the server returns.
		assertArrayEquals(new String[] {"agarcia"}, api.n38ItemSesion("n38login"));
		api = new N38API(documento(String.format(global, new Object[] {"H9999"})));
		assertEquals("W001", codigoError(api.n38ItemSesion()));
	}

	@Test
	public void logonAnonimo() throws Exception
	{
		HttpServletResponse response = mock(HttpServletResponse.class);
		// No cookies: the call returns null and redirects once to n38PathLogin, passing the
		// request URL in the Anonimo parameter. The example servlet stops on that null.
		assertNull(N38API.n38LogonAnonimo(peticion(null), response));
		verify(response).sendRedirect(N38ConstantesWLToolkit.n38PathLogin + "?Anonimo=http://localhost:8080/app01/inicio");

		response = mock(HttpServletResponse.class);
		N38API api = N38API.n38LogonAnonimo(peticion("S0001", "D1", "H0001"), response);
		assertArrayEquals(new String[] {"S0001"}, api.n38ItemSesion("n38UidSesion"));
		// With valid cookies, no redirect to any URL may happen.
		verify(response, never()).sendRedirect(org.mockito.ArgumentMatchers.anyString());
	}

	@Test
	public void documentoDeLaSesion()
	{
		Document sesion = api().n38ItemSesion();
		assertEquals("sesion", sesion.getElementsByTagName("elementos").item(0).getAttributes().getNamedItem("tipo").getNodeValue());
		// startsWith fixes the order of the first values: uid, domain, signature, then cn.
		assertTrue(valores(sesion).startsWith("S0001;D1;H0001;Ana Garcia;"));
	}

	@Test
	public void atributoDeLaSesion() throws Exception
	{
		N38API api = api();
		// A multivalued attribute returns every value, in order.
		assertArrayEquals(new String[] {"ADMIN", "CONSULTA"}, api.n38ItemSesion("n38Perfiles"));
		// Both an empty name and an unknown name must throw N38ParameterException with code E003
		// rather than return an empty array.
		String[] noValidos = {"", "n38NoExiste"};
		for (int i = 0; i < noValidos.length; i++)
		{
			try
			{
				api.n38ItemSesion(noValidos[i]);
				fail(noValidos[i]);
			}
			catch (N38ParameterException e)
			{
				assertEquals("E003", e.getCodigo());
			}
		}
	}

	@Test
	public void sesionDesconocidaEsElEstadoYNoSeEnviaNada() throws Exception
	{
		// The signature OTRA does not match the one stored for S0001, so the server answers W001,
		// and attribute lookups throw it as an N38Excepcion.
		N38API api = new N38API(peticion("S0001", "D1", "OTRA"));
		try
		{
			api.n38ItemSesion("cn");
			fail();
		}
		catch (N38Excepcion e)
		{
			assertEquals("W001", e.getCodigo());
		}
		// sin sesion valida las consultas responden el estado
		assertSame(api.n38ItemSesion(), api.n38ItemRecursos("APP01"));
		assertSame(api.n38ItemSesion(), api.n38ItemObtenerAutorizacion("APP01"));
	}

	@Test
	public void sinCookieDeSesionEsW009()
	{
		// Only the uid cookie is present; without the domain cookie the session document is the
		// W009 error.
		N38API api = new N38API(peticion(new Cookie[] {new Cookie("n38UidSesion", "S0001")}));
		assertEquals("W009", codigoError(api.n38ItemSesion()));
	}

	@Test
	public void autorizacionDeUnItem()
	{
		N38API api = api();
		// Expected values come from the server's respuesta for this function with entrada APP01.
		assertEquals("LEER;ESCRIBIR;", valores(api.n38ItemObtenerAutorizacion("APP01")));
		// '*' and null come back as an E115 error document; nothing is thrown.
		assertEquals("E115", codigoError(api.n38ItemObtenerAutorizacion("*")));
		assertEquals("E115", codigoError(api.n38ItemObtenerAutorizacion(null)));
	}

	@Test
	public void consultasDelDirectorio() throws Exception
	{
		N38API api = api();
		// For n38ItemOrganizacion the server joins its two entries with '/' to find the respuesta,
		// so both the type and the uid are set.
		N38Estructura puesto = new N38Estructura();
		puesto.setTipoEntrada("n38puesto");
		puesto.setUidEntrada("P001");
		assertEquals("/app01/inicio;/app01/informes;", valores(api.n38ItemRecursos("APP01")));
		assertEquals("Puesto de tecnico;UO01;", valores(api.n38ItemOrganizacion(puesto)));
		assertEquals("P001;P002;", valores(api.n38ItemGrupoPuestos("GO01")));
		assertEquals("GO01;", valores(api.n38ItemPuestoGrupos("P001")));
		assertEquals("http://localhost:8080/;", valores(api.n38ItemConfiguracion("inicio")));
		assertEquals("Castellano;Euskara;", valores(api.n38ItemDiccionario("idiomas")));
		assertEquals("PE001;Ana Garcia;", valores(api.n38ItemObtenerPersonas("Garcia")));
		assertEquals("P001;P002;", valores(api.n38ItemObtenerPuestos("UO01")));
		assertEquals("Edificio central;", valores(api.n38ItemObtenerEdificios("LOC01")));
		// LOC99 has no respuesta in the server data, so the server answers W002.
		assertEquals("W002", codigoError(api.n38ItemObtenerEdificios("LOC99")));
		// con n38Log=true cada llamada escribe en el log
		assertTrue(new String(Files.readAllBytes(Paths.get(N38ConstantesWLToolkit.n38FicheroLog)), "UTF-8").contains("Funcion n38ItemObtenerEdificios"));
	}

	@Test
	public void seguridadDevuelveLosValoresEnClaro()
	throws Exception
	{
		// The server sends n38ItemSeguridad values as the crypto mark followed by Base64 of the
		// RC4 output. The test expects them back in clear text.
		assertEquals("Gestores de APP01;Consultores de APP01;", valores(api().n38ItemSeguridad("APP01")));
		// un valor en claro que lleva la marca despues del principio no se descifra
		Document claro = documento("<n38><elementos><elemento><parametro id=\"cn\"><valor>Grupo "
				+ N38ConstantesWLToolkit.n38MarcaCrypto + "1</valor></parametro></elemento></elementos></n38>");
		assertEquals("Grupo " + N38ConstantesWLToolkit.n38MarcaCrypto + "1;", valores(new N38EncryptedDocument().n38ParsearEncriptado(claro)));
	}

	@Test
	public void entradaVaciaOAsteriscoEsE003()
	{
		N38API api = api();
		// For each of these queries, an empty string, '*' and null all produce E003 as a returned
		// error document, not as an exception.
		assertEquals("E003", codigoError(api.n38ItemRecursos("")));
		assertEquals("E003", codigoError(api.n38ItemSeguridad("*")));
		assertEquals("E003", codigoError(api.n38ItemOrganizacion(null)));
		assertEquals("E003", codigoError(api.n38ItemDiccionario("*")));
	}
}
