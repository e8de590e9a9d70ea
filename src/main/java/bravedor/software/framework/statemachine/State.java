package bravedor.software.framework.statemachine;

// contains a single state used by a state machine
public interface State<T> {

	/**
	 * This method containing whole logic used to detmerine
	 * what to be done next and in what state
	 * @param machine current state machine calling this method
	 */
	void run(StateMachine<T> machine);
	
	/**
	 * returns the index assigned (set by state machine itself) to this state
	 * @return the index of this state
	 */
	int getIndex();
	
	/**
	 * assigns the index of this state; called by the state machine when the state is added
	 * @param index the index of this state
	 */
	void setIndex(int index);
}
