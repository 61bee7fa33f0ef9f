package rebound.util.simplecomp;

/**
 * Makes a SimpleComputation bound to a given input.
 */
public interface SimpleComputationFactory<Input, Output>
{
	public SimpleComputation<Output> newComputation(Input input);
}
