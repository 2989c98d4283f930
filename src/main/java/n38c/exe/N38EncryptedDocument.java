/*
 * Decrypts marked text values inside a DOM document in place. The constructor loads the static
 * configuration when the service type is unset, empty or "GS", which supplies the marker prefix
 * and RC4 key that decrypt reads. n38ParsearEncriptado walks each "elemento" down two child
 * levels, tests each leaf's text with checkParametroEncriptado, replaces matching values with
 * decrypt's output and returns the same document object.
 */
package n38c.exe;

import n38i.exe.Rc4Cipher;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import stec.net.Codecs;

/**
 *
 * DOCUMENTO CON CARACTERISTICAS PARA PROCESAR PAQUETES ENCRIPTADOS
 *
 *
 */
public class N38EncryptedDocument
{
  // Atributos
  Document documento;

  public N38EncryptedDocument()
  {
	try
	{
	  // Proceso de inicializacion de las Constantes
	  if ((N38ConstantesWLToolkit.n38TipoServicio==null) ||
	  	  (N38ConstantesWLToolkit.n38TipoServicio.equals("")) ||
		  (N38ConstantesWLToolkit.n38TipoServicio.equals("GS")))
	  {
		// Building the constants object fills the static fields as a side effect; the instance
		// itself is discarded.
		new N38ConstantesWLToolkit(N38ConstantesWLToolkit.n38PathN38c);
	  }
	     
	}
    catch (Exception e)
	{
	  // Load failures are only printed, so the static fields may stay null.
	  e.printStackTrace();
	}
  }

  private String decrypt(String cadena)
  {
	  int n38Desplazamiento;
	  byte b[];
     String textcifrado;	  
	  
	  n38Desplazamiento = N38ConstantesWLToolkit.n38MarcaCrypto.length();
		
	  // Drops the marker prefix; with marker "XY", "XYabc" leaves "abc".
	  textcifrado = cadena.substring(n38Desplazamiento,cadena.length());
	  b = new Codecs().base64Decode(textcifrado.getBytes());
     Rc4Cipher crypt = new Rc4Cipher(N38ConstantesWLToolkit.n38KeyRC4);
     // The buffer is sized to the base64 text, which is longer than the decoded bytes, so the
     // trailing zero bytes left in it become characters that trim removes.
     byte result[] = new byte[textcifrado.length()];
     crypt.decrypt(b,0,result,0,b.length);
     return(new String(result)).trim();	  
  }

  private boolean checkParametroEncriptado(String marca, String valor)
  {
      try
      {	  	  	 
		// A value shorter than the marker makes substring throw, which is reported below as not
		// encrypted.
		if (!marca.equals(valor.substring(0,marca.length())))
		{
			return false;
		}		
	  }
	  catch(StringIndexOutOfBoundsException e)
	  {
		return false;	
	  }
	  
	  return true;  
  }
	
  //Metodo de parseo de Documento de Encriptacion	
  public Document n38ParsearEncriptado(Document documentoIn)
  {
	NodeList elementos,listaNodos,listaNodosHijos;
	Node nodo,nodoHijo;

    //seleccion de elementos
	elementos = documentoIn.getElementsByTagName("elemento");
	  
    //ciclo de parseo del documento
    for (int i = 0; i < elementos.getLength(); i++)
    {
      //obtencion de lista de nodos hijos (campos)
      listaNodos = elementos.item(i).getChildNodes();
	  
      for (int j = 0; j < listaNodos.getLength(); j++)
      {
        listaNodosHijos = listaNodos.item(j).getChildNodes();

        for (int k = 0; k < listaNodosHijos.getLength(); k++)
        {
		  try
		  {	
		    nodo = listaNodosHijos.item(k);
		    // A field's text is its first child; a missing child or null value raises
		    // NullPointerException, which the catch below ignores.
		    nodoHijo = nodo.getFirstChild();
		    
		    if (this.checkParametroEncriptado(N38ConstantesWLToolkit.n38MarcaCrypto,nodoHijo.getNodeValue()))
		    {
			  nodoHijo.setNodeValue(this.decrypt(nodoHijo.getNodeValue()));
			}
		  }
		  catch(NullPointerException e)
		  {
		    // Nodos sin valor: se ignoran
		  }  
        }
      }
    }
    return documentoIn;
  }
}
