/*
 * Turns SAX parse events for bookmark XML into BookMark objects appended to a list owned by the
 * caller. startElement records the current element name and opens a new BookMark at each bookmark
 * tag, characters routes text into that object by element name, and endElement adds the finished
 * object to the list. Title and url values reach the object only when the next element's text
 * arrives, so the handler relies on title, url, timestamp order inside each bookmark.
 */
package com.norvobex.xmlsax;

import com.norvobex.tool.BookMark;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MyXmlSax extends DefaultHandler {

	public List<BookMark> bookMarks = null;
	public String TagOneName = "";
	public BookMark gbmBookMark = null;
	public StringBuilder sBuilder = new StringBuilder();
	public StringBuilder urlBuilder=new StringBuilder();
	public StringBuilder textBuilder=new StringBuilder();

	/**
	 * The list is filled in place, so the caller reads its results from the same list after
	 * parsing.
	 */
	public MyXmlSax(List<BookMark> bookMarks) {
		super();
		this.bookMarks = bookMarks;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		TagOneName = localName;
		// Reset per element so joined chunks of timestamp, id, label or pic never carry text from
		// an earlier element.
		textBuilder = new StringBuilder();
		if (localName.equals("bookmark")) {
			gbmBookMark = new BookMark();
		}
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		String infoString = new String(ch, start, length);
		// Title and url text may arrive in several chunks; each is stored
		// once the text of the following element starts.
		if (TagOneName.equals("title")) {
			sBuilder.append(infoString);
		} else if (TagOneName.equals("url")) {
			if (sBuilder.length() > 0) {
				gbmBookMark.setTitle(sBuilder.toString());
			}
			sBuilder = new StringBuilder();
			urlBuilder.append(infoString);
		} else if (TagOneName.equals("timestamp")) {
			if (urlBuilder.length() > 0) {
				gbmBookMark.setUrl(urlBuilder.toString());
			}
			urlBuilder=new StringBuilder();
			// Timestamp, id, label and pic text is joined over its chunks in textBuilder.
			gbmBookMark.setTimestamp(textBuilder.append(infoString).toString());
		} else if (TagOneName.equals("id")) {
			gbmBookMark.setId(textBuilder.append(infoString).toString());
		} else if (TagOneName.equals("label")) {
			gbmBookMark.setLabel(textBuilder.append(infoString).toString());
		} else if (TagOneName.equals("pic")) {
			// Keeps only the part after the last slash: "img/cat.png" gives "cat.png", and with no
			// slash lastIndexOf gives -1 so the whole string is kept.
			infoString = textBuilder.append(infoString).toString();
			gbmBookMark.setPicturename(infoString
					.substring(infoString.lastIndexOf("/") + 1,
							infoString.length()));
		}
		super.characters(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equals("bookmark")) {
			bookMarks.add(gbmBookMark);
		}
		// Clearing the name makes whitespace between elements fall through every branch of
		// characters.
		TagOneName = "";
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

}
