package bravedor.software.tools.compilation.parser;

import java.io.InputStream;

/**
 * Callers read the result through getModel after parse; setModel lets a prepared model be
 * supplied, as TableFactory does before calling toString.
 */
public interface Parser<T> {
	
	/**
	 * Parses an inputstream to a readable model
	 * @param input the inputstream to be parsed
	 */
	public void parse(InputStream input);
	
	/**
	 * Parses text to a readable model
	 * @param input the text to be parsed
	 */
	public void parse(String input);
	
	/**
	 * Adds visitors to react on events when a new token has been found
	 * or a state changed ...
	 * @param visitor one or many visitors
	 */
	public void addVisitor(ParserVisitor ... visitor);
	
	/**
	 * Sets a custom model that can either be a selfdeclared model (less less)
	 * or a model from standards such as KMZ for Google Maps
	 * @param model the model used by this parser
	 */
	public void setModel(T model);
	
	/**
	 * Returns the model the parser is working with
	 * @return the model
	 */
	public T getModel();
	
}
