package bravedor.software.framework.table;

/**
 * The name of one column of a Table.
 */
public class TableHeader {
	
	private final String name;
	
	public TableHeader(String name)
	{
		this.name = name;
	}
	
	public String getName()
	{
		return name;
	}
}
