package com.norvobex.xmlsax;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * Feeds an XML text to a MyXmlSax handler with a namespace-aware SAX parser.
 */
public class ReaderXml {
	public void myRead(MyXmlSax myXmlSax, String xml) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(new InputSource(new StringReader(xml)),
					myXmlSax);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
