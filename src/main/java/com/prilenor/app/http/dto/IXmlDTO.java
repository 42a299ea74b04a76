package com.prilenor.app.http.dto;

/**
 * DTO filled from parsed XML
 * 
 */
public interface IXmlDTO {

	/**
	 * Fill the value of specified field
	 * 
	 * @param field
	 * @param value
	 */
	public void fillFieldValue(String field, String value);

	/**
	 * Receives only the attribute's value, without its name. ArticleDTO ignores it.
	 */
	public void fillAttrValue(String value);

	/**
	 * Get root attribute key for xml feet.
	 * 
	 * @return
	 */
	public String getRootAttrKey();

	/**
	 * Get root key for xml feet.
	 * 
	 * @return
	 */
	public String getRootKey();

	/**
	 * Get the key field for xml feet parse.
	 * 
	 * @return
	 */
	public String getDTOKey();

	/**
	 * Get the tag fields for xml feet parse.
	 * 
	 * @return
	 */
	public String[] getXMLFields();
}
