package bravedor.software.framework.statemachine;

import bravedor.software.tools.compilation.lexer.LexerVisitor;

// used to create a state machine
public interface StateMachine<T> {
	
	/**
	 * defines which state to use when the the EOL continuation char was used 
	 * @param state index of the state to be used as EOL continuation state
	 */
	public void setEOLState(int state);
	
	/**
	 * sets an input used by the state machine
	 * @param input the input to be used
	 */
	void setInput(T input);
	
	/**
	 * adds a state to the state machine
	 * @param states the state to be added
	 */
	void add(@SuppressWarnings("unchecked") State<T> ... states);
	
	/**
	 * starts the state machine at a particular state index.
	 * This index holds an instance of a valid state object
	 * @param startState a valid state index
	 */
	void run(int startState);
	
	/**
	 * returns the next element from the input stream
	 * @return the next element from the input stream
	 */
	T getNext();
	
	/**
	 * Signals that the current state is to be cancelled after
	 * completion and the next state has to be a particular one.
	 * @param nextState the next state to jump into
	 */
	void setNextState(State<T> nextState);
	
	/**
	 * Signals that the current state is to be cancelled after
	 * completion and the next state has to be a particular one.
	 * @param nextState the next state to jump into
	 */
	void setNextState(int nextState);
	
	/**
	 * Returns a particular state by index
	 * @param state the index to be used to fetch a state
	 * @return a valid state object
	 */
	State<T> getState(int state);
	
	/**
	 * Returns the current size of the states held by this machine
	 * @return the number of state instances
	 */
	int size();
	
	// call all visitors registered to a state
	void callVisitor(int state, T data);
	
	// add a visitor
	void addVisitor(LexerVisitor<T> visitor);
	
	// remove a visitor
	void removeVisitor(LexerVisitor<T> visitor);
	
	// adds a particular token to the current token created
	// this usually is accessed by the states having knowledge about
	// the type of token as well as by the visitor object
	void appendToken(T data);
	
	// returns the current token
	T getToken();
	
	// reset the current token
	void resetToken();
}
