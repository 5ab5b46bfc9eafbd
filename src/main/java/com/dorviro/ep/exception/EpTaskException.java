/*
 * Checked exception that BaseTask.call uses to wrap throwables which are not Exceptions.
 */
package com.dorviro.ep.exception;

public class EpTaskException extends Exception
{

	private static final long serialVersionUID = 5004875085697425071L;
	
	public EpTaskException(Throwable t)
	{
		super(t);
	}

}
