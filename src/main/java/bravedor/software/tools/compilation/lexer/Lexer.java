package bravedor.software.tools.compilation.lexer;

import bravedor.software.framework.statemachine.StateMachine;

/**
 * This interface provides properties and methods that can be used either
 * with fixed size stream or streams with unknown size such as a pipe
 * or socket stream.
 * Internally it holds a state machine of type &lt;T&gt; that is either
 * a character, a string or a binary array.
 * Depending on the type of data that needs to be processed, a state or
 * parse logic needs to be provided
 * @param <T> data type of the elements to be processed
 */
public interface Lexer<T> {
	
	/**
	 * returns the state machine used internally and most prbably
	 * set to run state machine
	 * @return an instance of a state machine
	 */
	StateMachine<T> getMachine();
	
	/**
	 * add a custom visitor to the current state to enable parsing and
	 * gathering information. There are some default visitors created by
	 * this framework and can be used in order to gain information about
	 * the input data stream depending on the context of processed data 
	 * @param visitor the new visitor
	 */
	void addVisitor(LexerVisitor<T> visitor);
}
