package bravedor.software.framework.statemachine;

import bravedor.software.tools.compilation.lexer.LexerVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * A state machine over text: each element of the input is one character, handed on as a string.
 * With an EOL state set, a backslash right before a line break continues the line.
 */
public class StringStateMachine implements StateMachine<String> {
	
	private final List<State<String>> states = new ArrayList<State<String>>();
	private final List<LexerVisitor<String>> visitors = new ArrayList<LexerVisitor<String>>();
	private final StringBuilder token = new StringBuilder();
	private String input = "";
	private int position;
	private int nextState = -1;
	private int eolState = -1;
	private boolean eolUsed;
	private boolean ended;
	
	public void setEOLState(int state)
	{
		eolState = state;
	}
	
	public void setInput(String input)
	{
		this.input = input;
		position = 0;
		ended = false;
	}
	
	public void add(@SuppressWarnings("unchecked") State<String> ... states)
	{
		for (State<String> state : states)
		{
			state.setIndex(this.states.size());
			this.states.add(state);
		}
	}
	
	/**
	 * Runs until a state has read past the end of the input.
	 */
	public void run(int startState)
	{
		int current = startState;
		do
		{
			nextState = -1;
			eolUsed = false;
			states.get(current).run(this);
			if (eolUsed)
				current = eolState;
			else if (nextState >= 0)
				current = nextState;
		} while (!ended);
	}
	
	/**
	 * @return the next character, or null once the input is used up
	 */
	public String getNext()
	{
		int continuation = input.startsWith("\\\n", position) ? 2 : input.startsWith("\\\r\n", position) ? 3 : 0;
		if (eolState >= 0 && continuation > 0)
		{
			position += continuation;
			eolUsed = true;
		}
		if (position >= input.length())
		{
			ended = true;
			return null;
		}
		return String.valueOf(input.charAt(position++));
	}
	
	public void setNextState(State<String> nextState)
	{
		this.nextState = nextState.getIndex();
	}
	
	public void setNextState(int nextState)
	{
		this.nextState = nextState;
	}
	
	public State<String> getState(int state)
	{
		return states.get(state);
	}
	
	public int size()
	{
		return states.size();
	}
	
	public void callVisitor(int state, String data)
	{
		for (LexerVisitor<String> visitor : visitors)
			visitor.visit(this, state, data);
	}
	
	public void addVisitor(LexerVisitor<String> visitor)
	{
		visitors.add(visitor);
	}
	
	public void removeVisitor(LexerVisitor<String> visitor)
	{
		visitors.remove(visitor);
	}
	
	public void appendToken(String data)
	{
		token.append(data);
	}
	
	public String getToken()
	{
		return token.toString();
	}
	
	public void resetToken()
	{
		token.setLength(0);
	}
}
