package n38i.exe;

import javax.servlet.http.HttpServletRequest;

/**
 *
 * UTILIDADES DE LA REQUEST
 *
 */
public class Request2
{
	// URL de la request
	public static StringBuffer getRequestURL(HttpServletRequest request)
	{
		return request.getRequestURL();
	}
}
