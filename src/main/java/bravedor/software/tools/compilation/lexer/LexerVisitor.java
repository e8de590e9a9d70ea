package bravedor.software.tools.compilation.lexer;

import bravedor.software.framework.statemachine.StateMachine;

/**
 * Receives the machine, the current state index and the input element on each call.
 */
public interface LexerVisitor<T> {
	
	// called by the state machine with the current state index and input
	void visit(StateMachine<T> machine, int state, T input);
}
