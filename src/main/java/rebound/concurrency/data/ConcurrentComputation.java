package rebound.concurrency.data;

import rebound.util.simplecomp.SimpleComputation;

/**
 * A SimpleComputation meant to be shared between threads; ConcurrentComputationFactory makes them.
 */
public interface ConcurrentComputation<Output extends Object> extends SimpleComputation<Output>
{
}
