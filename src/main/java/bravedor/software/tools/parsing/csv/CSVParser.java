package bravedor.software.tools.parsing.csv;

import bravedor.software.framework.statemachine.State;
import bravedor.software.framework.statemachine.StateMachine;
import bravedor.software.framework.statemachine.StringStateMachine;
import bravedor.software.framework.table.Table;
import bravedor.software.framework.table.TableHeader;
import bravedor.software.tools.compilation.parser.Parser;
import bravedor.software.tools.compilation.parser.ParserVisitor;
import bravedor.software.utils.CsvIOUtil;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Parses CSV text into a Table, the first record giving the headers, and writes a Table back as CSV.
 * Fields in double quotes may hold commas, line breaks and doubled quotes.
 */
public class CSVParser implements Parser<Table<String>> {
	
	// the CSV states, in the order they are added to the machine
	private static final int RECORD = 0, FIELD = 1, PLAIN = 2, QUOTED = 3, QUOTE = 4;
	// a value holding one of these is written in quotes
	private static final Pattern NEEDS_QUOTES = Pattern.compile("[,\"\r\n]");
	
	private final List<ParserVisitor> visitors = new ArrayList<ParserVisitor>();
	private Table<String> model = new Table<String>();
	// the record being read, -1 for the header line, and the field within it
	private int row;
	private int col;
	
	public void parse(InputStream input)
	{
		parse(CsvIOUtil.convert(input).toString(StandardCharsets.UTF_8));
	}
	
	public void parse(String input)
	{
		model = new Table<String>();
		row = -1;
		col = 0;
		StateMachine<String> machine = new StringStateMachine();
		machine.add(new CsvState(), new CsvState(), new CsvState(), new CsvState(), new CsvState());
		machine.addVisitor((lexer, state, field) -> {
			if (row < 0)
				model.addHeader(field);
			else
				model.addColumn(row, col++, field, true);
			for (ParserVisitor visitor : visitors)
				visitor.visit(lexer, state, field);
		});
		machine.setInput(input);
		machine.run(RECORD);
	}
	
	public void addVisitor(ParserVisitor ... visitor)
	{
		visitors.addAll(Arrays.asList(visitor));
	}
	
	public void setModel(Table<String> model)
	{
		this.model = model;
	}
	
	public Table<String> getModel()
	{
		return model;
	}
	
	/**
	 * The model as CSV, each line ending in a line break.
	 */
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		List<TableHeader> header = model.getHeader();
		for (int i = -1; i < model.size(); i++)
		{
			for (int j = 0; j < header.size(); j++)
			{
				String value = i < 0 ? header.get(j).getName() : model.getColumn(i, j).getValue();
				if (NEEDS_QUOTES.matcher(value).find())
					value = '"' + value.replace("\"", "\"\"") + '"';
				builder.append(j > 0 ? "," : "").append(value);
			}
			builder.append('\n');
		}
		return builder.toString();
	}
	
	/**
	 * One CSV state; what it does is chosen by its index: the start of a record, the start of a
	 * field, inside an unquoted field, inside a quoted field, or right after a quote in one.
	 */
	private class CsvState implements State<String> {
		
		private int index;
		
		public int getIndex()
		{
			return index;
		}
		
		public void setIndex(int index)
		{
			this.index = index;
		}
		
		public void run(StateMachine<String> machine)
		{
			String next = machine.getNext();
			switch (index)
			{
			case RECORD:
				// the end of the input after a line break adds no row
				if (next == null)
					return;
				// otherwise as at the start of a field
			case FIELD:
				if ("\"".equals(next))
				{
					machine.setNextState(QUOTED);
					return;
				}
				break;
			case QUOTED:
				if ("\"".equals(next))
					machine.setNextState(QUOTE);
				else if (next != null)
					machine.appendToken(next);
				else
					endField(machine, null);
				return;
			case QUOTE:
				// a doubled quote stands for one quote
				if ("\"".equals(next))
				{
					machine.appendToken(next);
					machine.setNextState(QUOTED);
					return;
				}
			}
			unquoted(machine, next);
		}
		
		// a character outside quotes: a comma ends the field, \n, \r\n and the end of input the record
		private void unquoted(StateMachine<String> machine, String next)
		{
			if ("\r".equals(next))
			{
				next = machine.getNext();
				if (!"\n".equals(next))
					machine.appendToken("\r");
			}
			if (next == null || ",".equals(next) || "\n".equals(next))
				endField(machine, next);
			else
			{
				machine.appendToken(next);
				machine.setNextState(PLAIN);
			}
		}
		
		private void endField(StateMachine<String> machine, String next)
		{
			machine.callVisitor(index, machine.getToken());
			machine.resetToken();
			if (",".equals(next))
				machine.setNextState(FIELD);
			else
			{
				row++;
				col = 0;
				machine.setNextState(RECORD);
			}
		}
	}
}
