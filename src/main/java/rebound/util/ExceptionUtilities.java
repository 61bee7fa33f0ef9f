package rebound.util;

import rebound.util.objectutil.Uninstantiateable;

public class ExceptionUtilities
implements Uninstantiateable
{
	/**
	 * Throws the given throwable itself, checked or not, without wrapping it and without the
	 * compiler asking callers to declare it; this never returns normally. T is inferred as
	 * RuntimeException at the call sites, and the cast to it is erased, so nothing checks it.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Throwable> void throwGeneralThrowableAttemptingUnverifiedThrow(Throwable t)
	throws T
	{
		throw (T) t;
	}
}
