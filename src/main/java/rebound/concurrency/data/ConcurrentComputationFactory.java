/*
 * Narrows the inherited factory so each computation it creates is a ConcurrentComputation yielding
 * Output.
 */
package rebound.concurrency.data;

import rebound.util.simplecomp.SimpleComputationFactory;

public interface ConcurrentComputationFactory<Input extends Object, Output extends Object> extends SimpleComputationFactory<Input, Output>
{
	@Override
	public ConcurrentComputation<Output> newComputation(Input input);
}
