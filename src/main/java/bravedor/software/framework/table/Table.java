package bravedor.software.framework.table;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of headers and rows of columns; the header line is not a row.
 */
public class Table<T> {
	
	private final List<TableHeader> header = new ArrayList<TableHeader>();
	private final List<List<Column<T>>> rows = new ArrayList<List<Column<T>>>();
	
	public void addHeader(String name)
	{
		header.add(new TableHeader(name));
	}
	
	/**
	 * @return the index of the header with this name, or -1 when there is none
	 */
	public int getHeaderIndex(String name)
	{
		for (int i = 0; i < header.size(); i++)
		{
			if (header.get(i).getName().equals(name))
				return i;
		}
		return -1;
	}
	
	public List<TableHeader> getHeader()
	{
		return header;
	}
	
	/**
	 * Puts a value at a row and column; with create set, a row that does not exist yet is created.
	 */
	public void addColumn(int row, int col, T value, boolean create)
	{
		while (create && rows.size() <= row)
			rows.add(new ArrayList<Column<T>>());
		List<Column<T>> columns = rows.get(row);
		String name = col < header.size() ? header.get(col).getName() : null;
		while (columns.size() <= col)
			columns.add(null);
		columns.set(col, new Column<T>(name, value));
	}
	
	public Column<T> getColumn(int row, int col)
	{
		return rows.get(row).get(col);
	}
	
	/**
	 * @return the number of rows, the header line not counted
	 */
	public int size()
	{
		return rows.size();
	}
}
