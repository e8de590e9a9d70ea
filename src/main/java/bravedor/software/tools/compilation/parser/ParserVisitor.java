/*
 * Callback taking a state machine, an index and the current character sequence.
 */
package bravedor.software.tools.compilation.parser;

import bravedor.software.framework.statemachine.StateMachine;

public interface ParserVisitor {
	
	void visit(StateMachine state, int index, CharSequence current);
	
}
