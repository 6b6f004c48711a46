/*
 * Checked exception that carries an optional message and holds no extra state.
 */
package cn.albevex.util.choosecity;

public class ContactItemException extends Exception
{
	public ContactItemException()
	{
		super();
	}
	
	public ContactItemException(String msg)
	{
		super(msg);
	}
}
