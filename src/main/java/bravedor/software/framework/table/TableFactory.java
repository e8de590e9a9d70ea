/*
 * Converts lists of objects to CSV text and back by reflection, using only fields marked with
 * ColumnName as columns. Writing builds a string Table with one header per annotated field and one
 * cell per object and field, then gives it to a CSVParser as its model and returns the parser's
 * text. Reading parses CSV into a Table, creates each object with its no-argument constructor, and
 * fills the annotated field whose name matches each cell's column name. Only fields declared on
 * the given class count, not inherited ones.
 */
package bravedor.software.framework.table;

import bravedor.software.tools.parsing.csv.CSVParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class TableFactory {
	
	private TableFactory() {}
	
	/**
	 * Errors are printed and swallowed, so the caller is not told of a failed write, and the
	 * stream is left open.
	 */
	public static <T> void toCsv(OutputStream out, List<T> list, Class<T> clazz)
	{
		try {
			String result = toCsv(list, clazz);
			out.write(result.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static <T> String toCsv(List<T> list, Class<T> clazz) throws Exception
	{
		Table<String> table = new Table<String>();
		// getDeclaredFields returns no particular order, so column order follows whatever the JVM
		// returns.
		Field[] fields = clazz.getDeclaredFields();
		List<Field> columnFields = new ArrayList<Field>();
		for (Field nextField : fields)
		{
			if (nextField.isAnnotationPresent(ColumnName.class))
			{
				ColumnName columnName = nextField.getAnnotation(ColumnName.class);
				String name = columnName.name();
				table.addHeader(name);
				columnFields.add(nextField);
			}
		}
		
		int colIndex;
		for (int i = 0; i < list.size(); i++)
		{
			for (Field nextField : columnFields)
			{
				ColumnName columnName = nextField.getAnnotation(ColumnName.class);
				String name = columnName.name();
				colIndex = table.getHeaderIndex(name);
				if (colIndex >= 0)
				{
					nextField.setAccessible(true);
					Object value = nextField.get(list.get(i));
					// A null field value becomes an empty cell.
					String strVal = value == null ? "" : value.toString();
					table.addColumn(i, colIndex, strVal, true);
					nextField.setAccessible(false);
				}
			}
		}
		
		CSVParser parser = new CSVParser();
		parser.setModel(table);
		
		return parser.toString();
	}
	
	/**
	 * The stream is closed only after parsing; any conversion error is printed and null is
	 * returned.
	 */
	public static <T> List<T> fromCsv(InputStream in, Class<T> clazz)
	{
		CSVParser parser = new CSVParser();
		parser.parse(in);
		Table<String> table = parser.getModel();
		try {
			in.close();
			return interprete(table, clazz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static <T> List<T> fromCsv(String csv, Class<T> clazz)
	{
		CSVParser parser = new CSVParser();
		parser.parse(csv);
		Table<String> table = parser.getModel();
		try {
			return interprete(table, clazz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private static <T> List<T> interprete(Table<String> table, Class<T> clazz) throws Exception
	{
		List<T> list = new ArrayList<T>();
		List<TableHeader> headers = table.getHeader();
		Field[] fields = clazz.getDeclaredFields();
		
		for (int i = 0; i < table.size(); i++)
		{
			// Needs an accessible no-argument constructor, or the exception ends the whole read
			// with null.
			T obj = clazz.newInstance();
			for (int j = 0; j < headers.size(); j++)
			{
				Column<String> col = table.getColumn(i, j);
				String value = col.getValue();
				String header = col.getName();
				
				// The labeled break stops at the first matching field, so each cell fills at most
				// one field; cells whose header matches no field are skipped.
				next:
				for (Field field : fields)
				{
					if (field.isAnnotationPresent(ColumnName.class))
					{
						ColumnName columnName = field.getAnnotation(ColumnName.class);
						String name = columnName.name();
						if (name.equals(header))
						{
							Class<?> typeField = field.getType();
							field.setAccessible(true);
							// Empty or malformed numbers throw NumberFormatException, e.g. "" into
							// an int field. Any other type receives the raw string, so only
							// String-typed fields suit that branch.
							if (typeField == int.class)
								field.setInt(obj, Integer.parseInt(value));
							else if (typeField == long.class)
								field.setLong(obj, Long.parseLong(value));
							else if (typeField == double.class)
								field.setDouble(obj, Double.parseDouble(value));
							else if (typeField == float.class)
								field.setFloat(obj, Float.parseFloat(value));
							else if (typeField == boolean.class)
								field.setBoolean(obj, Boolean.parseBoolean(value));
							else
								field.set(obj, value);
							field.setAccessible(false);
							break next;
						}
					}
				}
			}
			
			list.add(obj);
		}
		
		return list;
	}
}
