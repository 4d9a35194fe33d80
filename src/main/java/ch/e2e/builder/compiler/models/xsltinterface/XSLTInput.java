/*
 * Reads a file from the classpath images folder and returns its bytes as lowercase hex, each
 * followed by a space, for use from XSLT; a missing resource prints a message and yields an empty
 * string.
 */
package ch.e2e.builder.compiler.models.xsltinterface;

import java.io.IOException;
import java.io.InputStream;

public class XSLTInput {
	
  public static String readHexImage(String fileName) throws IOException {
  	StringBuilder stringBuilder = new StringBuilder();
    InputStream is = XSLTInput.class.getClassLoader().getResourceAsStream("ch/e2e/builder/compiler/models/images/"+fileName);
    if (is!=null) {
	    // Reads one byte at a time while available() reports more; byte 10 is written as 'a '.
	    while (is.available()>0) {
	    	stringBuilder.append(String.format("%x ", is.read()));
	    }
    }
    else {
    	System.out.println(fileName+" image not found");
    }
    return stringBuilder.toString();
  }
  
}
