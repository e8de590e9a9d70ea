/*
 * Exercises CSVParser on quoted fields, both line endings, empty input and UTF-8 streams. It also
 * checks that toString output parses back to the same model, and that visitors get each field in
 * order while the token is still set.
 */
package bravedor.software.tools.parsing.csv;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import bravedor.software.framework.table.Table;

public class CSVParserTest {
	
	@Test
	public void parsesQuotedFieldsAndLineEndings()
	{
		CSVParser parser = new CSVParser();
		// The header ends in \r\n; row 0 holds a quoted comma and a quoted field with doubled
		// quotes and a line break; row 1 ends in an empty field; the final \n adds no third row.
		parser.parse("name,note\r\n\"a,b\",\"say \"\"hi\"\"\nthere\"\r\nc,\n");
		Table<String> table = parser.getModel();
		assertEquals(2, table.getHeader().size());
		assertEquals("note", table.getHeader().get(1).getName());
		assertEquals(2, table.size());
		assertEquals("a,b", table.getColumn(0, 0).getValue());
		assertEquals("say \"hi\"\nthere", table.getColumn(0, 1).getValue());
		assertEquals("note", table.getColumn(0, 1).getName());
		assertEquals("c", table.getColumn(1, 0).getValue());
		assertEquals("", table.getColumn(1, 1).getValue());
		
		// Reparsing replaces the model, and empty input ends in the record state at once, so
		// nothing is added.
		parser.parse("");
		assertEquals(0, parser.getModel().getHeader().size());
		assertEquals(0, parser.getModel().size());
	}
	
	@Test
	public void parsesUtf8Stream()
	{
		CSVParser parser = new CSVParser();
		// There is no trailing line break, so the end of input ends the last record.
		parser.parse(new ByteArrayInputStream("h\nvalü".getBytes(StandardCharsets.UTF_8)));
		assertEquals("valü", parser.getModel().getColumn(0, 0).getValue());
	}
	
	@Test
	public void writesModelThatParsesBack()
	{
		Table<String> table = new Table<String>();
		table.addHeader("a");
		table.addHeader("b");
		table.addColumn(0, 0, "x,y", true);
		table.addColumn(0, 1, "q\"\r\nz", true);
		CSVParser parser = new CSVParser();
		parser.setModel(table);
		String csv = parser.toString();
		// The comma, the quote and the \r\n each force quotes; the quote is doubled, and \r\n is
		// kept inside the quotes.
		assertEquals("a,b\n\"x,y\",\"q\"\"\r\nz\"\n", csv);
		
		parser.parse(csv);
		assertEquals("q\"\r\nz", parser.getModel().getColumn(0, 1).getValue());
		assertEquals(csv, parser.toString());
	}
	
	@Test
	public void visitorsSeeEachFieldInOrder()
	{
		List<String> seen = new ArrayList<String>();
		CSVParser parser = new CSVParser();
		parser.addVisitor((machine, index, current) -> {
			assertEquals(current, machine.getToken());
			assertEquals(index, machine.getState(index).getIndex());
			seen.add(current.toString());
		});
		// The last field is quoted and ends at the end of input, so it passes from the quote state
		// into the unquoted handling, which ends the record.
		parser.parse("a,b\n1,\"2\"");
		assertEquals(Arrays.asList("a", "b", "1", "2"), seen);
	}
}
