package bravedor.software.framework.table;

/**
 * One value of a table row, with the name of the header it stands under.
 */
public class Column<T> {
	
	private final String name;
	private final T value;
	
	public Column(String name, T value)
	{
		this.name = name;
		this.value = value;
	}
	
	public String getName()
	{
		return name;
	}
	
	public T getValue()
	{
		return value;
	}
}
