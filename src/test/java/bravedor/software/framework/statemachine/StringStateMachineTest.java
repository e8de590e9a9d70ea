/*
 * Runs StringStateMachine with two caller-written states that split input into runs of letters and
 * digits, and records each token with the state index the visitor receives; the EOL tests show
 * where a backslash followed by a line break sends the machine.
 */
package bravedor.software.framework.statemachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import bravedor.software.tools.compilation.lexer.LexerVisitor;

public class StringStateMachineTest {
	
	// a caller's state: collects the characters that match its pattern; at any other one it hands
	// the token to the visitors and goes on in the other state, by object from state 0, by index from 1
	private static class Collect implements State<String> {
		private final String pattern;
		private int index;
		
		Collect(String pattern)
		{
			this.pattern = pattern;
		}
		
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
			if (next != null && next.matches(pattern))
			{
				machine.appendToken(next);
				return;
			}
			machine.callVisitor(index, machine.getToken());
			machine.resetToken();
			// The last token is still reported at the end of input, and no next state is set
			// because getNext has already ended the run.
			if (next == null)
				return;
			// The character that broke the run starts the next token, so it is reported under the
			// other state.
			machine.appendToken(next);
			if (index == 0)
				machine.setNextState(machine.getState(1));
			else
				machine.setNextState(0);
		}
	}
	
	private final List<String> seen = new ArrayList<String>();
	private final StateMachine<String> machine = new StringStateMachine();
	
	private List<String> run(String input)
	{
		// JUnit makes a fresh instance for each test, so these two states always get indexes 0 and
		// 1.
		machine.add(new Collect("[a-z]"), new Collect("[0-9]"));
		machine.addVisitor((lexer, state, data) -> seen.add(state + ":" + data));
		machine.setInput(input);
		machine.run(0);
		return seen;
	}
	
	@Test
	public void runsCallersStates()
	{
		List<String> removedSaw = new ArrayList<String>();
		LexerVisitor<String> removed = (lexer, state, data) -> removedSaw.add(data);
		machine.addVisitor(removed);
		machine.removeVisitor(removed);
		
		// Trace: 1 reports "ab" from state 0 and switches to state 1, c reports "12" and switches
		// back, and the end of input reports "c".
		assertEquals(Arrays.asList("0:ab", "1:12", "0:c"), run("ab12c"));
		assertEquals(2, machine.size());
		assertEquals(1, machine.getState(1).getIndex());
		assertEquals("", machine.getToken());
		assertNull(machine.getNext());
		assertEquals(0, removedSaw.size());
	}
	
	@Test
	public void continuesInEolStateAfterBackslashAndLineBreak()
	{
		machine.setEOLState(1);
		// getNext skips the backslash and line break and returns c, which joins "ab"; the machine
		// then moves to state 1, where d reports "abc" under index 1.
		assertEquals(Arrays.asList("1:abc", "0:d"), run("ab\\\ncd"));
	}
	
	@Test
	public void readsBackslashAsTextWithoutEolState()
	{
		assertEquals(Arrays.asList("0:a", "1:\\", "0:b"), run("a\\b"));
	}
}
