/*
 * Checks that TableFactory turns objects into CSV by their ColumnName fields and back again,
 * through strings and streams. Typed values, quoted text, non-ASCII text and a null string are
 * round-tripped, and a value that cannot be read makes the whole result null.
 */
package bravedor.software.framework.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class TableFactoryTest {
	
	public static class Item {
		@ColumnName(name = "count") private int count;
		@ColumnName(name = "id") private long id;
		@ColumnName(name = "price") private double price;
		@ColumnName(name = "rate") private float rate;
		@ColumnName(name = "active") private boolean active;
		@ColumnName(name = "text") private String text;
		/**
		 * It has no ColumnName, so the test expects it to be left out of the CSV and to be null
		 * after reading back.
		 */
		private String note;
		
		public Item() {}
		
		Item(int count, String text)
		{
			this.count = count;
			// This is above the int range, so a narrowing of id would show up.
			this.id = 10000000000L + count;
			// Fractions of 0.25 and 0.5 are exact in binary, which lets the asserts use a zero
			// delta.
			this.price = count + 0.25;
			this.rate = count + 0.5f;
			this.active = count > 1;
			this.text = text;
			this.note = "not a column";
		}
	}
	
	/**
	 * The first text holds a comma, quotes and a line break, and the second a non-ASCII letter, so
	 * each survives only if quoting or UTF-8 handling works.
	 */
	private final List<Item> items = Arrays.asList(new Item(1, "a, \"quoted\"\nline"), new Item(2, "plain é"));
	
	@Test
	public void objectsToCsvAndBack() throws Exception
	{
		String csv = TableFactory.toCsv(items, Item.class);
		// The header is compared as a set because the test fixes no column order.
		assertEquals(new HashSet<String>(Arrays.asList("count", "id", "price", "rate", "active", "text")),
				new HashSet<String>(Arrays.asList(csv.split("\n")[0].split(","))));
		
		List<Item> back = TableFactory.fromCsv(csv, Item.class);
		assertEquals(2, back.size());
		Item first = back.get(0), second = back.get(1);
		assertEquals(1, first.count);
		assertEquals(10000000002L, second.id);
		assertEquals(2.25, second.price, 0);
		assertEquals(2.5f, second.rate, 0);
		assertTrue(second.active && !first.active);
		assertEquals("a, \"quoted\"\nline", first.text);
		assertNull(first.note);
		assertEquals(csv, TableFactory.toCsv(back, Item.class));
		
		// A null text is expected back as an empty string, not as null.
		Item empty = TableFactory.fromCsv(TableFactory.toCsv(Arrays.asList(new Item(3, null)), Item.class), Item.class).get(0);
		assertEquals("", empty.text);
	}
	
	@Test
	public void streamsCarryUtf8AndInputIsClosed() throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TableFactory.toCsv(out, items, Item.class);
		assertEquals(TableFactory.toCsv(items, Item.class), out.toString(StandardCharsets.UTF_8));
		
		boolean[] closed = { false };
		// close is overridden only to record that fromCsv closes the stream it is given.
		ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray()) {
			@Override
			public void close()
			{
				closed[0] = true;
			}
		};
		List<Item> back = TableFactory.fromCsv(in, Item.class);
		assertEquals("plain é", back.get(1).text);
		assertTrue(closed[0]);
	}
	
	@Test
	public void valueThatDoesNotParseGivesNull()
	{
		// "many" does not parse as the int count, and the expected result is null rather than a
		// partial list.
		assertNull(TableFactory.fromCsv("count,text\nmany,x\n", Item.class));
	}
}
