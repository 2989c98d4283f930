package n38ejemplo;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import n38c.exe.N38API;
import n38i.exe.N38DocumentPrinter;
import n38i.exe.N38Excepcion;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.w3c.dom.Document;

/**
 *
 * EJEMPLO: SERVLET QUE USA N38API, EN JETTY EMBEBIDO.
 * Sin cookies de sesion redirige al login; con ellas escribe la sesion o, con el parametro
 * item, la autorizacion de ese item.
 *
 */
public class N38ServletEjemplo extends HttpServlet
{
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException
	{
		N38API n38;
		try
		{
			n38 = N38API.n38LogonAnonimo(request, response);
		}
		catch (N38Excepcion e)
		{
			throw new ServletException(e.toString());
		}
		// Sin cookies de sesion ya se ha redirigido al login
		if (n38 == null) return;

		String item = request.getParameter("item");
		Document documento = (item != null) ? n38.n38ItemObtenerAutorizacion(item) : n38.n38ItemSesion();
		response.setContentType("text/xml;charset=UTF-8");
		response.getWriter().write(N38DocumentPrinter.print(documento));
	}

	public static void main(String[] args) throws Exception
	{
		Server servidor = new Server(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		ServletContextHandler contexto = new ServletContextHandler();
		contexto.addServlet(N38ServletEjemplo.class, "/*");
		servidor.setHandler(contexto);
		servidor.start();
		servidor.join();
	}
}
